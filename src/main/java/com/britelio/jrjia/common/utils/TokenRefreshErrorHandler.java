/*
 * Handles a failed token refresh from getToken by showing the busy toast only. The code is ignored
 * and no queue state changes.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;

import com.britelio.jrjia.common.net.RequestErrorListener;

final class TokenRefreshErrorHandler implements RequestErrorListener {

    final Context context ;

    TokenRefreshErrorHandler(Context context){
        this.context = context ;
    }

    @Override
    public void onRequestError(int code) {
        ToastUtil.showBusyMessage(this.context);
    }
}
