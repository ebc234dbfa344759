/*
 * On an OK reset, ends the session, shows a success toast and sends the user to the login screen
 * to sign in with the new password. Otherwise it re-enables the confirm button.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;

import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;

class ResetLoginPswResultListener implements ResponseListener {
    final RetrieveLoginPswActivity activity;

    ResetLoginPswResultListener(RetrieveLoginPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String flag, String message) {
        if (status != null && status.equalsIgnoreCase("ok")) {
            // The logout comes first, so the login screen opens without the old session.
            UserSession.logout(activity);
            ToastUtil.show(activity, "密码设置成功");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();

        } else if (message != null) {
            activity.confirmButton.setEnabled(true);
        }
    }
}
