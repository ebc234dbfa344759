/*
 * Runnable that re-enables the recharge screen's recharge button; it touches a view, so it belongs
 * on the UI thread.
 */
package com.britelio.jrjia.activity.mine;

class RechargeEnableTask implements Runnable {

    final RechargeActivity activity ;

   RechargeEnableTask(RechargeActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.rechargeButton.setEnabled(true);
	}
}
