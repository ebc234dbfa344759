package com.britelio.jrjia.common.net;

import android.util.Log;

import com.android.volley.Response;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.JsonUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Parses a GET body into dataClass and hands it to the callback under the request's code. If
 * parsing yields null, the body and URL are reported and handling stops. A GET answer is the bare
 * model with no result/errCode/errMsg envelope, so a parsed one is reported as result "OK".
 */
final class JsonResponseListener implements Response.Listener {
    final int code;
    final Class dataClass;
    final String url;
    // volley异步结果回调接口
    final ResponseListener callback;

    JsonResponseListener(int code, Class dataClass, String url, ResponseListener callback) {
        this.code = code;
        this.dataClass = dataClass;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because these listeners are only attached to StringRequest instances.
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        DebugLog.logDebug(NetRequests.TAG, response);
        Object data = JsonUtils.fromJson(response, dataClass);
        if (data == null) {
            Log.e(NetRequests.TAG, "json解析错误");
            CrashReport.postCatchedException(new Throwable("json解析错误!url:" + url + "   response:" + response.toString()));
            return;
        }

        if (null != callback) {
            callback.onSuccess(code, data, Constants.RESULT_OK, "", "");
        } else {
            DebugLog.logError(NetRequests.TAG, "irequest is null");
        }
    }
}
