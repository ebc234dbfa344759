/*
 * Handles a failed message-list request for the activity it holds. It ends the progress display
 * and shows the network-error view, and does nothing more.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class MyMessageErrorCallback implements RequestErrorListener {

    final MyMessageActivity activity;

    MyMessageErrorCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int requestType) {
        activity.hideProgress();
        activity.showNetworkError();
    }
}
