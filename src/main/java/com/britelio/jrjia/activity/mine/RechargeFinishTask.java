/*
 * Completes the recharge-finish screen: it posts a balance-update event carrying true on the bus
 * for its subscribers, sets the finished tips text and enables the back button.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.models.event.MyAccountBalanceUpdateEcent;
import com.britelio.jrjia.common.utils.BusProvider;

class RechargeFinishTask implements Runnable {

    final RechargeFinishActivity activity ;

    RechargeFinishTask(RechargeFinishActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {

		BusProvider.post(new MyAccountBalanceUpdateEcent(true));
        activity.doingTips.setText(activity.getString(R.string.txt_recharge_finish_tips));
        activity.backButton.setEnabled(true);
	}
}
