/*
 * Runnable that re-enables the balance screen's out button; it touches a view, so it belongs on
 * the UI thread.
 */
package com.britelio.jrjia.activity.mine;

class MyAccountBalanceResetTask implements Runnable {

    final MyAccountBalanceActivity activity ;

    MyAccountBalanceResetTask(MyAccountBalanceActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.outButton.setEnabled(true);
	}
}
