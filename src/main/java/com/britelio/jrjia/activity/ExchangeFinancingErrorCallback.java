/*
 * When the exchange request fails, it shows the retry view, removes the progress overlay and
 * enables the exchange button again so the user can resubmit.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.net.RequestErrorListener;

class ExchangeFinancingErrorCallback implements RequestErrorListener {

    final ExchangeFinancingActivity activity;

    ExchangeFinancingErrorCallback(ExchangeFinancingActivity exchangeFinancingActivity) {
        activity = exchangeFinancingActivity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.showNetworkError();
        activity.hideProgress();
        activity.exchangeButton.setEnabled(true);

    }

}
