/*
 * Clear-button handler for the branch search: once the adapter exists it empties the search box
 * and re-filters the banks with empty text; before that it does nothing.
 */
package com.britelio.jrjia.activity.mine;

import android.view.View;

class SelectSubBankClearListener implements View.OnClickListener {

    final SelectSubBankActivity activity ;

    SelectSubBankClearListener(SelectSubBankActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onClick(View v) {
		if (activity.adapter != null) {
            activity.searchEdit.getEditText().getText().clear();
            activity.adapter.filterBanks("");
		}
	}
}
