/*
 * Runnable that re-enables the bank layout of the bank-card screen; it touches a view, so it
 * belongs on the UI thread.
 */
package com.britelio.jrjia.activity.mine;

class BankCardEnableTask implements Runnable {

    final MyBankCardActivity activity ;

    BankCardEnableTask(MyBankCardActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.bankLayout.setEnabled(true);
	}
}
