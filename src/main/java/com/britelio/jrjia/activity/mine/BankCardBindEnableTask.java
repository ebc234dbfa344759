package com.britelio.jrjia.activity.mine;

class BankCardBindEnableTask implements Runnable {

    final MyBankCardActivity activity ;

    BankCardBindEnableTask(MyBankCardActivity activity ){
        this.activity =activity;

    }

	@Override
	public void run() {
        activity.cityLayout.setEnabled(true);
	}
}
