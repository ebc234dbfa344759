package com.britelio.jrjia.activity.mine;

class BuyInputFocusTask implements Runnable {

    final BuyActivity activity ;

    BuyInputFocusTask(BuyActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.moneyEdit.setEditSoftInputShow();
	}
}
