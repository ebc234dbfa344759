/*
 * Click handler for the withdraw-finish screen: when type is "1" it first opens the balance
 * screen, and in every case it then closes itself; a null type counts as not "1".
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.view.View;

class WithdrawFinishClickListener implements View.OnClickListener {

    final WithdrawCashFinishActivity activity ;

    WithdrawFinishClickListener(WithdrawCashFinishActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onClick(View v) {
        if ("1".equals(activity.type)) {
            Intent intent = new Intent(activity, MyAccountBalanceActivity.class);
            activity.startActivity(intent);
        }
		activity.finish();
	}
}
