package com.britelio.jrjia.common.callback;

public interface ResultCallback {
    /**
     * Carries a success flag plus the payment's return code, its message and the order number.
     */
    void onResult(boolean success, String retCode, String retMsg, String paySn);
}
