package com.britelio.jrjia.common.callback;

public interface SessionCallback {
    /**
     * Single-method callback for when the session has expired.
     */
    void onSessionExpired();
}
