package com.britelio.jrjia.activity.mine;

import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.dialog.BankSelectListener;

class BankCardResponseCallback implements BankSelectListener {

    final MyBankCardActivity activity ;

    BankCardResponseCallback(MyBankCardActivity activity ){
        this.activity =activity;

    }

    @Override
	public void onBankSelected(String bankName, String bankCode,
			boolean needBranchBank) {
        activity.noBankFlag = needBranchBank;
		if (needBranchBank) {
            activity.bankLayout.setVisibility(View.GONE);
            activity.cardLayout.setVisibility(View.GONE);

		} else {
            activity.bankLayout.setVisibility(View.VISIBLE);
            activity.cardLayout.setVisibility(View.VISIBLE);
			// 如果选择的银行发生变化，需要重新刷新支行输入内容
            if (bankName != null && !bankName.equals(activity.lastBankName)) {
                activity.resetBankFields();
                activity.refreshBankInfo();
                activity.lastBankName = bankName;
			}
		}
        activity.hasBankLoaded = true;
        activity.bankCode = bankCode;
        activity.editView.setEditEnable();
        activity.bankLayout.setEnabled(true);
        activity.bankNameText.setText(bankName);
        activity.bankNameText.setTextColor(activity.getResources().getColor(R.color.c4c4c4c));
	}
}
