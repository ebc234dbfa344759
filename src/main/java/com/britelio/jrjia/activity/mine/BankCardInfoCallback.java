package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.R;
import com.britelio.jrjia.dialog.BankSelectListener;

class BankCardInfoCallback implements BankSelectListener {

    final MyBankCardActivity activity ;

    BankCardInfoCallback(MyBankCardActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onBankSelected(String branchName, String branchCode,
			boolean dummy) {
		if (branchName != null && !branchName.equals(activity.lastBranchName)) {
            activity.refreshBankInfo();
            activity.lastBranchName = branchName;
		}
        activity.hasBranchLoaded = true;
        activity.branchCode = branchCode;
        activity.cardLayout.setEnabled(true);
        activity.branchNameText.setText(branchName);
        activity.branchNameText.setTextColor(activity.getResources().getColor(R.color.c4c4c4c));
	}
}
