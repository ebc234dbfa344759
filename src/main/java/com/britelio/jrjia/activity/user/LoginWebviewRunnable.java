package com.britelio.jrjia.activity.user;

import android.content.Intent;

import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.common.models.event.WebShareEvent;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;

/**
 * After login, posts the share event and opens the pending web page with the uid appended to its
 * URL. It then closes the login screen and runs checkGestureLock.
 */
class LoginWebviewRunnable implements Runnable {
    final LoginActivity activity;

    LoginWebviewRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusProvider.post(new WebShareEvent(true));
        activity.startActivity(new Intent(activity, WebviewActivity.class)
                .putExtra("type", activity.type)
                .putExtra("url",
                        CommonUtil.appendUid(activity, activity.url)
                )
        );
        activity.finish();
        activity.checkGestureLock();
    }
}
