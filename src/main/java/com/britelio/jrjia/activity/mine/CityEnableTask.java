/*
 * Runnable that re-enables the bank card form's city row when run.
 */
package com.britelio.jrjia.activity.mine;

class CityEnableTask implements Runnable {

    final MyBankCardActivity activity ;

    CityEnableTask(MyBankCardActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.cityLayout.setEnabled(true);
	}
}
