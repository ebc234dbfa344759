package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.callback.SessionCallback;

/**
 * Once the session config is refreshed, sends the login request again.
 */
class LoginTokenRefreshListener implements SessionCallback {
    final LoginResultListener parent;

    LoginTokenRefreshListener(LoginResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSysConfigLoaded() {

        parent.activity.sendLoginRequest();
    }
}
