package com.britelio.jrjia.activity.mine;

/**
 * Runnable that asks the amount field, through its own method, to show the soft keyboard.
 */
class BuyFocusTask implements Runnable {

    final BuyActivity activity ;

    BuyFocusTask(BuyActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.moneyEdit.setEditSoftInputShow();
	}
}
