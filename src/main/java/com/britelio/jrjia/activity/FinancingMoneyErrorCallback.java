/*
 * When the financing request fails, it shows the retry view and removes the progress overlay,
 * leaving the list and totals as they were.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.net.RequestErrorListener;

class FinancingMoneyErrorCallback implements RequestErrorListener {

    final FinancingMoneyActivity activity;

    FinancingMoneyErrorCallback(FinancingMoneyActivity financingMoneyActivity) {
        activity = financingMoneyActivity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.showNetworkError();
        activity.hideProgress();

    }
}
