/*
 * Runnable that re-enables the out-of-money screen's submit button; it touches a view, so it
 * belongs on the UI thread.
 */
package com.britelio.jrjia.activity.mine;

class OutOfMoneyEnableTask implements Runnable {

    final OutOfMoneyActivity activity ;

    OutOfMoneyEnableTask(OutOfMoneyActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.submitButton.setEnabled(true);
	}
}
