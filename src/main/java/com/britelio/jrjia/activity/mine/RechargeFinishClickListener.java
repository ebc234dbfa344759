/*
 * Click handler for the recharge-finish screen that opens the balance screen and then closes
 * itself, so pressing back does not return to the finish page.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.view.View;

class RechargeFinishClickListener implements View.OnClickListener {

    final RechargeFinishActivity activity ;

    RechargeFinishClickListener(RechargeFinishActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, MyAccountBalanceActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}
}
