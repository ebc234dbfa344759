package com.britelio.jrjia.common.callback;

public interface ResultCallback {
    /**
     * Carries a success flag plus the raw data string and the server error code and message.
     */
    void onResult(boolean success, String data, String errCode, String errMsg);
}
