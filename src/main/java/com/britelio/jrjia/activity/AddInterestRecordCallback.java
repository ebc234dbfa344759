/*
 * When a request fails, it ignores the error code, shows the activity's network-error view with
 * its retry button, and removes the progress overlay.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.net.RequestErrorListener;

class AddInterestRecordCallback implements RequestErrorListener {

    final AddInterestRecordActivity activity;

    AddInterestRecordCallback(AddInterestRecordActivity addInterestRecordActivity) {
        activity = addInterestRecordActivity;
    }

    @Override
    public void onRequestError(int errorCode) {
        activity.showNetworkError();
        activity.hideProgress();
    }
}
