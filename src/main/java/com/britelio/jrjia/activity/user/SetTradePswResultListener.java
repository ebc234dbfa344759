/*
 * Handles the set-trade-password response. An OK status records isSetTradePsw as "1" in
 * preferences, shows a success toast and schedules onSetPswSuccess one second later. Any other
 * status re-enables the confirm button.
 */
package com.britelio.jrjia.activity.user;

import android.os.Handler;
import android.text.TextUtils;

import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;

class SetTradePswResultListener implements ResponseListener {
    final SetTradePswActivity parent;

    SetTradePswResultListener(SetTradePswActivity parent) {
        this.parent = parent;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String flag, String message) {
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("OK")) {
            PrefsUtil.putString(parent, "isSetTradePsw", "1");
            ToastUtil.show(parent, "交易密码设置成功");
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // looper thread such as the main thread.
            new Handler().postDelayed(new SetTradePswDelayedRunnable(this), 1000);
        } else {
            parent.confirmButton.setEnabled(true);
        }
    }
}
