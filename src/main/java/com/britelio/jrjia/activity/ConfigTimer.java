package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.CountDownTimer;

/**
 * Only the finish matters. When the countdown ends, system config is fetched, with the home
 * activity as both context and callback, and the countdown starts again.
 */
class ConfigTimer extends CountDownTimer {

    final HomeActivity activity;

    ConfigTimer(HomeActivity homeActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity =homeActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        UserSession.fetchSysConfig(activity, activity);
        start();
        DebugLog.logMessage("*****************调用配置信息******************");

    }

}
