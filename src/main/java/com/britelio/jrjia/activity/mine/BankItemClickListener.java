/*
 * Returns the tapped branch bank to the calling screen: it looks up the row in the adapter by
 * position, packs that entry's prcptcd code and short name into a result intent with result code
 * 1000, and closes.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britelio.jrjia.common.models.SearchBankSuggest;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final SelectSubBankActivity activity ;

    BankItemClickListener(SelectSubBankActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        SearchBankSuggest.BranBankListEntity entity = activity.adapter.getBank(position);

		Intent data = new Intent();
		data.putExtra("prcptcd", entity.prcptcd);
		data.putExtra("branBankName", entity.shortName);
        activity.setResult(1000, data);
        activity.finish();

	}
}
