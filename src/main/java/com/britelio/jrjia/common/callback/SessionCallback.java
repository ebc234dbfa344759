package com.britelio.jrjia.common.callback;

public interface SessionCallback {
    /**
     * Single-method callback for when the system config has been loaded and stored.
     */
    void onSysConfigLoaded();
}
