/*
 * Runnable that asks the screen's edit view to show the soft keyboard through its own
 * setEditSoftInputShow.
 */
package com.britelio.jrjia.activity.mine;

class OutOfMoneyFocusTask implements Runnable {

    final OutOfMoneyActivity activity ;

    OutOfMoneyFocusTask(OutOfMoneyActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.editView.setEditSoftInputShow();
	}
}
