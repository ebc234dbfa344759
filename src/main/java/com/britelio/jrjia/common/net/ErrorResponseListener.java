/*
 * Volley error handler for GET requests: it logs the failure, reports the URL and Volley message
 * to Bugly, then passes the stored request code to the error listener if one was supplied.
 */
package com.britelio.jrjia.common.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.britelio.jrjia.common.utils.DebugLog;
import com.tencent.bugly.crashreport.CrashReport;

final class ErrorResponseListener implements Response.ErrorListener {
    final String url;
    final RequestErrorListener callback;
    final int errorCode;

    ErrorResponseListener(String url, RequestErrorListener errListener, int errorCode) {
        this.url = url;
        this.callback = errListener;
        this.errorCode = errorCode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DebugLog.logError(NetRequests.TAG, "调用接口错误");
        // Reported before the callback, unlike ApiErrorListener, and whether or not a callback is
        // set.
        CrashReport.postCatchedException(new Throwable("调用接口错误!url:" + url + "   error:" + error.getMessage()));
        if(null != callback){
            callback.onRequestError(errorCode);
        }
    }
}
