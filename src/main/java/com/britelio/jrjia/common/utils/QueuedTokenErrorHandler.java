/*
 * Handles a failed queued token refresh. It clears the in-progress flag, drops all waiting
 * callbacks without running them, and shows the busy toast; the error code is ignored.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;

import com.britelio.jrjia.common.net.RequestErrorListener;

final class QueuedTokenErrorHandler implements RequestErrorListener {

    final Context context ;

    QueuedTokenErrorHandler(Context context){
        this.context = context ;
    }

    @Override
    public void onRequestError(int code) {
        UserSession.tokenRefreshing = false;
        UserSession.pendingCallbacks.clear();
        ToastUtil.showBusyMessage(this.context);
    }
}
