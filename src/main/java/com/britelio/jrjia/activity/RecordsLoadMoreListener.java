package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.net.RequestErrorListener;

class RecordsLoadMoreListener implements RequestErrorListener {
    final RecordsActivity activity;

    RecordsLoadMoreListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.showNetworkError();
    }
}
