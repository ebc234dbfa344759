package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.callback.SessionCallback;

/**
 * Once the session config is refreshed, sends the register request again.
 */
class RegisterTokenRefreshListener implements SessionCallback {
    final RegisterResultListener parent;

    RegisterTokenRefreshListener(RegisterResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSysConfigLoaded() {
        parent.activity.sendRegisterRequest();
    }
}
