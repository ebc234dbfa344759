/*
 * Opens the detail screen for a tapped row of the roll-out list. It passes the record's
 * isExcapital flag and its id, sent as a string.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britelio.jrjia.activity.mine.OutOfMoneyDetailActivity;
import com.britelio.jrjia.common.models.UsrgetInvestLogInfo;

class RecordsItemDetailClickListener implements AdapterView.OnItemClickListener {

    final RecordsActivity activity;

    RecordsItemDetailClickListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // List positions run one ahead of the adapter, so position 1 maps to adapter item 0.
        UsrgetInvestLogInfo.LogInfo logInfo = (UsrgetInvestLogInfo.LogInfo) activity.rollOutAdapter.getItem(position - 1);
        Intent intent = new Intent(activity, OutOfMoneyDetailActivity.class);
        intent.putExtra("isExcapital", logInfo.isExcapital);
        // Adding the id to an empty string sends it as a string extra, not a number.
        intent.putExtra("id", "" + logInfo.id);
        activity.startActivity(intent);
    }
}
