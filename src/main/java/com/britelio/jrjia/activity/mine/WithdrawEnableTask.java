/*
 * Runnable that re-enables the withdraw button on the withdraw screen; it touches a view, so it
 * belongs on the UI thread.
 */
package com.britelio.jrjia.activity.mine;

class WithdrawEnableTask implements Runnable {

    final WithdrawCashActivity activity ;

    WithdrawEnableTask(WithdrawCashActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.withdrawButton.setEnabled(true);
	}
}
