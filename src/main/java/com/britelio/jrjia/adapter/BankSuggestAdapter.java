/*
 * Filters a full bank list, held in a SearchBankSuggest set from outside, down to the entries
 * whose short name contains a query, and shows each match's short name as one suggestion row.
 * Callers must call setBankSuggest before filterBanks, which rebuilds the visible entries and
 * notifies the list, while clear empties them. The view holder keeps the row's TextView so a
 * reused row skips the findViewById lookup.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.models.SearchBankSuggest;
import com.britelio.jrjia.common.utils.DebugLog;

import java.util.ArrayList;

public class BankSuggestAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds only the current matches. getCount, getItem, getItemId and getView all index into this
     * list, not into the full bank list.
     */
    private ArrayList<SearchBankSuggest.BranBankListEntity> entries;
    SearchBankSuggest bankSuggest;

    public BankSuggestAdapter(Context context) {
        this.entries = new ArrayList<>();
        this.context = context;
    }

    public void setBankSuggest(SearchBankSuggest bankSuggest) {
        this.bankSuggest = bankSuggest;
    }

    public void clear() {
        this.entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getBank(position);
    }

    public SearchBankSuggest.BranBankListEntity getBank(int position) {
        return this.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each bank entry's own id field, not from its position.
        return this.entries.get(position).id;

    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_search_suggest, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.suggest_item);
            view.setTag(viewHolder);
        } else {
            // A reused row already carries its holder as the tag set when it was first inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(this.getBank(position).shortName);

        return view;
    }

    public void filterBanks(String query) {
        this.entries.clear();
        for (int i = 0; i < bankSuggest.branBankList.size(); i++) {
            SearchBankSuggest.BranBankListEntity bankNameEntry = bankSuggest.branBankList.get(i);
            // Matching is a case-sensitive substring test. An empty query matches every bank, so
            // the whole list is shown.
            if (bankNameEntry.shortName.contains(query)) {
                DebugLog.logMessage(bankNameEntry.shortName);
                this.entries.add(bankNameEntry);
            }
        }

        this.notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView nameView;
    }
}
