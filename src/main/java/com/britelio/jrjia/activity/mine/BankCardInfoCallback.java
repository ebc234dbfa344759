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
		if (branchName != null && !branchName.equals(activity.spareValue2)) {
            activity.resetSubBank();
            activity.spareValue2 = branchName;
		}
        activity.citySelected = true;
        activity.cityCode = branchCode;
        activity.cityLayout.setEnabled(true);
        activity.citySelectorText.setText(branchName);
        activity.citySelectorText.setTextColor(activity.getResources().getColor(R.color.c4c4c4c));
	}
}
