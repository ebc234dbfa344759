/*
 * Volley error handler for POST requests: it logs the failure, passes the stored request code to
 * the error listener when one was given, then reports the Volley message to Bugly.
 */
package com.britelio.jrjia.common.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.britelio.jrjia.common.utils.DebugLog;
import com.tencent.bugly.crashreport.CrashReport;

final class ApiErrorListener implements Response.ErrorListener {
    final RequestErrorListener callback;
    final int errorCode;

    ApiErrorListener(RequestErrorListener errListener, int errorCode) {
        this.callback = errListener;
        this.errorCode = errorCode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DebugLog.logError(NetRequests.TAG, "调用接口错误");

        if(null != callback){
            callback.onRequestError(errorCode);
        }
        // Runs even when callback is null, so every failure is reported.
        CrashReport.postCatchedException(new Throwable(error.getMessage()));
    }
}
