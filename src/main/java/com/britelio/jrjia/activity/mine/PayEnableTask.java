/*
 * Runnable that re-enables the pay button on the pay screen when it runs.
 */
package com.britelio.jrjia.activity.mine;

class PayEnableTask implements Runnable {

    final PayActivity activity ;

    PayEnableTask(PayActivity activity ){
        this.activity =activity;

    }

    @Override
    public void run() {
        activity.payButton.setEnabled(true);
    }
}
