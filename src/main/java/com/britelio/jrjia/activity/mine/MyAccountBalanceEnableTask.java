/*
 * Runnable that re-enables the balance screen's in button; MyAccountBalanceResetTask does the same
 * for the out button.
 */
package com.britelio.jrjia.activity.mine;

class MyAccountBalanceEnableTask implements Runnable {

    final MyAccountBalanceActivity activity ;

    MyAccountBalanceEnableTask(MyAccountBalanceActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.inButton.setEnabled(true);
	}
}
