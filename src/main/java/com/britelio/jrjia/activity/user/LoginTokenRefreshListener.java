package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.callback.SessionCallback;

/**
 * Once the session config is refreshed, calls the login screen's initRootLayout again.
 */
class LoginTokenRefreshListener implements SessionCallback {
    final LoginResultListener parent;

    LoginTokenRefreshListener(LoginResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSessionExpired() {

        parent.activity.initRootLayout();
    }
}
