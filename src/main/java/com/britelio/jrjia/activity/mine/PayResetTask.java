package com.britelio.jrjia.activity.mine;

class PayResetTask implements Runnable {

    final PayActivity activity ;

    PayResetTask(PayActivity activity ){
        this.activity =activity;

    }

    @Override
    public void run() {
        activity.payButton.setEnabled(true);
    }
}
