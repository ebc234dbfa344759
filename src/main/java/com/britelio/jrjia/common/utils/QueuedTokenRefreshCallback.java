/*
 * Completes a refresh started by UserSession.requestToken. On an ok result it stores the new token
 * in memory and preferences, releases the in-progress flag, and resumes the requester and every
 * queued caller through initRootLayout. Any other result logs the user out and opens the login
 * screen.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;
import android.content.Intent;

import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.TokenConfig;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.ResponseListener;

import java.util.Iterator;

final class QueuedTokenRefreshCallback implements ResponseListener {
    final Context context;
    final ErrorCallback callback;

    QueuedTokenRefreshCallback(Context context, ErrorCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onSuccess(int requestType, T data, String result, String errCode,
                              String errMsg) {
        if ("ok".equalsIgnoreCase(result)) {
            TokenConfig tokenConfig = (TokenConfig) data;
            ApiConfig.token = tokenConfig.token;
            PrefsUtil.putString(context, "token", tokenConfig.token);
            PrefsUtil.putLong2(context, "tokenvalidperiod", CommonUtil.minutesToMillis(tokenConfig.tokenValidPeriod));
            // The deadline is now plus the stored period; for example, now 1,000,000 with period
            // 1,800,000 gives 2,800,000, and requestToken reuses the token until then.
            PrefsUtil.putLong2(context, "tokendeadtime", System.currentTimeMillis() + CommonUtil.minutesToMillis(tokenConfig.tokenValidPeriod));
            // Cleared before the callbacks run, so a callback that asks for a token again is not
            // queued behind a refresh that has already finished.
            UserSession.tokenRefreshing = false;
            if (this.callback != null) {
                this.callback.initRootLayout();
            }
            //处理队列中的请求
            Iterator<ErrorCallback> iterator = UserSession.pendingCallbacks.iterator();
            while (iterator.hasNext()) {
                ErrorCallback pendingCallback = iterator.next();
                if (pendingCallback != null) {
                    pendingCallback.initRootLayout();
                }
                // Each entry is removed once it has run, so the queue ends empty.
                iterator.remove();
            }
        } else {
            //首先清除用户登录状态，再重新登录
            UserSession.logout(context);
            this.context.startActivity(new Intent(this.context, LoginActivity.class));
        }
    }

}
