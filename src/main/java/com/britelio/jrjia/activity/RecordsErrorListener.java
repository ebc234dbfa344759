/*
 * Turns any failed records request into the records page's network-error view, whatever request
 * code failed.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.net.RequestErrorListener;

class RecordsErrorListener implements RequestErrorListener {
    final RecordsActivity activity;

    RecordsErrorListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.showNetworkError();
    }
}
