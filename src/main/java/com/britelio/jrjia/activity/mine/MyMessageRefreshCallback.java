package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.callback.ErrorCallback;

class MyMessageRefreshCallback implements ErrorCallback {

    final MyMessageActivity activity;

    MyMessageRefreshCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * The retry goes straight to the activity's own loadMessages.
     */
    @Override
    public void initRootLayout() {
        activity.loadMessages();
    }
}
