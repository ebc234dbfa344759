/*
 * Posts a share event, then opens WebviewActivity with the register screen's type and its url with
 * the uid appended. It then closes the register screen and runs its gesture-lock check.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;

import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.common.models.event.WebShareEvent;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;

/**
 * Same as the login version, for the register screen.
 */
class RegisterWebviewRunnable implements Runnable {
    final RegisterFinishActivity activity;


    RegisterWebviewRunnable(RegisterFinishActivity activity) {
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
        // finish is called before checkGestureLock, so the check runs on an activity that is
        // already finishing.
        activity.finish();
        activity.checkGestureLock();
    }
}
