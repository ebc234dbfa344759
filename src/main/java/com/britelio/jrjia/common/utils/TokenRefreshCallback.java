/*
 * Completes a token refresh started by UserSession.getToken. An ok result saves the token, its
 * period and its deadline to memory and preferences, then resumes the caller through
 * initRootLayout. Any other result logs the user out and opens the login screen.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;
import android.content.Intent;

import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.TokenConfig;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.ResponseListener;

final class TokenRefreshCallback implements ResponseListener {

    final Context context;
    final ErrorCallback callback;

    TokenRefreshCallback(Context context, ErrorCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onSuccess(int requestType, T data, String result, String errCode,
                               String errMsg) {
        // Unlike the queued variant, this path does not touch the in-progress flag or the pending
        // queue, so callers waiting in requestToken are not resumed by it.
        if("ok".equalsIgnoreCase(result)){
            TokenConfig tokenConfig = (TokenConfig) data;
            ApiConfig.token = tokenConfig.token;
            PrefsUtil.putString(context, "token", tokenConfig.token);
            PrefsUtil.putLong2(context, "tokenvalidperiod", CommonUtil.minutesToMillis(tokenConfig.tokenValidPeriod));
            PrefsUtil.putLong2(context, "tokendeadtime", System.currentTimeMillis() + CommonUtil.minutesToMillis(tokenConfig.tokenValidPeriod));

            if(this.callback != null){
                this.callback.initRootLayout();
            }
        } else {
            //首先清除用户登录状态，再重新登录
            UserSession.logout(context);
            this.context.startActivity(new Intent(this.context, LoginActivity.class));
        }
    }

}
