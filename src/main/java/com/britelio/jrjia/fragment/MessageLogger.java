/*
 * Logs a failed lucky list request by writing its request type as text under the "myMessage" tag.
 * Nothing is shown to the user.
 */
package com.britelio.jrjia.fragment;

import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.utils.DebugLog;

class MessageLogger implements RequestErrorListener {

    final ActivityFragment fragment;

    MessageLogger(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestError(int requestType) {
        DebugLog.logError("myMessage", requestType + "");
    }
}
