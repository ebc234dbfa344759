package com.britelio.jrjia.activity.mine;

/**
 * Runnable that re-enables the buy button on the buy screen when it runs.
 */
class BuyEnableTask implements Runnable {

    final BuyActivity activity ;

    BuyEnableTask(BuyActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.buyButton.setEnabled(true);
	}
}
