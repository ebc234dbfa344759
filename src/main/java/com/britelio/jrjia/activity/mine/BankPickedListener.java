/*
 * Applies a bank choice from the bank selector dialog to the bank card form. It shows or hides the
 * city and sub-branch rows, clears both when the bank changes, stores the bank code and marks the
 * bank as chosen. It then re-enables the card field and shows the bank name in the selector text.
 */
package com.britelio.jrjia.activity.mine;

import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.dialog.BankSelectListener;

class BankPickedListener implements BankSelectListener {

    final MyBankCardActivity activity ;

    BankPickedListener(MyBankCardActivity activity ){
        this.activity =activity;

    }

    @Override
	public void onBankSelected(String bankName, String bankCode,
			boolean noCityNeeded) {
        activity.cityNotNeeded = noCityNeeded;
		if (noCityNeeded) {
            activity.cityLayout.setVisibility(View.GONE);
            activity.subBankLayout.setVisibility(View.GONE);

		} else {
            activity.cityLayout.setVisibility(View.VISIBLE);
            activity.subBankLayout.setVisibility(View.VISIBLE);
			// 如果选择的银行发生变化，需要重新刷新支行输入内容
            if (bankName != null && !bankName.equals(activity.lastBankName)) {
                activity.resetCity();
                activity.resetSubBank();
                // Updated only after the resets, so choosing the same bank again keeps the picked
                // city and sub-branch.
                activity.lastBankName = bankName;
			}
		}
        activity.bankSelected = true;
        activity.bankCode = bankCode;
        activity.cardEdit.setEditEnable();
        activity.bankLayout.setEnabled(true);
        activity.bankSelectorText.setText(bankName);
        activity.bankSelectorText.setTextColor(activity.getResources().getColor(R.color.c4c4c4c));
	}
}
