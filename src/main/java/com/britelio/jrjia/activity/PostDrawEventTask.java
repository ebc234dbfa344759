/*
 * When run, posts a DrawEvent with true and the stored message on the app's event bus for its
 * subscribers.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.models.event.DrawEvent;
import com.britelio.jrjia.common.utils.BusProvider;

class PostDrawEventTask implements Runnable {

    final WebviewActivity.WebviewJsBridge jsBridge;
    final String message;

    PostDrawEventTask(WebviewActivity.WebviewJsBridge webviewJsBridge, String message) {
        jsBridge = webviewJsBridge;
        this.message = message;
    }

    @Override
    public void run() {
        BusProvider.post(new DrawEvent(true, message));
    }
}
