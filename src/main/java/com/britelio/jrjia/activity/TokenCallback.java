/*
 * On an "ok" response, stores the new token in ApiConfig, on the web activity and in preferences.
 * It also saves the token's valid period and its absolute expiry time, both in milliseconds. Any
 * other code changes nothing.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.models.TokenConfig;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;

class TokenCallback implements ResponseListener {

    final WebviewActivity activity;

    TokenCallback(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String msgCode, String msg, String fullresp) {

        if ("ok".equalsIgnoreCase(msgCode)) {
            TokenConfig config = (TokenConfig) result;
            ApiConfig.token = config.token;
            // Setting the activity's field is what ends the polling loop in getLoginToken.
            activity.token = config.token;
            PrefsUtil.putString(activity, "token", config.token);
            PrefsUtil.putLong2(activity, "tokenvalidperiod", CommonUtil.minutesToMillis(config.tokenValidPeriod));
            // The deadline is now plus the period. For example, a 30-minute period gives now +
            // 1,800,000 ms.
            PrefsUtil.putLong2(activity, "tokendeadtime", System.currentTimeMillis() + CommonUtil.minutesToMillis(config.tokenValidPeriod));
        }
    }

}
