/*
 * Parses the JSON envelope returned by POST calls and routes it. Error code 3102 logs the user out
 * and opens the login screen. Other error codes may raise a toast and a crash report. Any data
 * object is parsed into dataClass before the callback receives the code, data, result, errCode and
 * errMsg. Malformed JSON goes to the error listener instead.
 */
package com.britelio.jrjia.common.net;

import android.content.Intent;

import com.android.volley.Response;
import com.britelio.jrjia.JrjiaApplication;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.JsonUtils;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the POST envelope. result, errMsg and errCode are required; if any is missing, getString
 * throws JSONException, which is printed and reported to the error listener as a failed request.
 */
final class ApiResponseListener implements Response.Listener {
    final int code;
    final Class dataClass;
    final String url;
    // volley异步结果回调接口
    final ResponseListener callback;
    final RequestErrorListener errListener;

    ApiResponseListener(int code, Class dataClass, String url, ResponseListener callback, RequestErrorListener errListener) {
        this.code = code;
        this.dataClass = dataClass;
        this.url = url;
        this.callback = callback;
        this.errListener = errListener;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        DebugLog.logDebug(NetRequests.TAG, response);
        if (response != null) {
            JSONObject res = null;
            try {
                res = new JSONObject(response);
                String result = res.getString("result");
                String errMsg = res.getString("errMsg");
                String errCode = res.getString("errCode");

                // Runs before any error check and uses optString, so even an ERR envelope
                // overwrites both shared fields, with an empty string when a key is absent.
                if (ApiConfig.CODE_14002 == code) {
                    Constants.firstInvest = res.optString("firstInvest");
                    Constants.excapitalAmount = res.optString("excapitalAmount");
                }

                // Checked whatever result says, and it returns before any other handling, so
                // neither the callback nor errListener is called for a 3102 response.
                if ("3102".equals(errCode)) {
                    // 清除登录状态并跳转登录页
                    UserSession.logout(JrjiaApplication.getInstance());
                    Intent intent = new Intent(JrjiaApplication.getInstance(), LoginActivity.class);
                    // Required because the activity is started from the application context, which
                    // has no task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JrjiaApplication.getInstance().startActivity(intent);

                    return;
                }

                Object data = null;
                // Only shows toasts; handling continues, so the callback still runs with the ERR
                // result. Example: errCode 3005 shows errMsg, 4005 shows nothing, and 5001 shows
                // the generic busy message and is reported.
                if ("ERR".equalsIgnoreCase(result) && errCode != null) {
                    // 错误提示
                    if(errCode.startsWith("3")){ // 3xxx的错误提示
                        ToastUtil.show(JrjiaApplication.getInstance(), errMsg);
                    } else if(!errCode.startsWith("3") && !errCode.startsWith("4")){ // 其他错误提示
                        ToastUtil.show(JrjiaApplication.getInstance(), "系统繁忙，请稍后再试！");
                        CrashReport.postCatchedException(new Throwable(errMsg + ""));
                    }
                }

                // optJSONObject gives null for a missing or non-object data field; the callback
                // then receives null data.
                JSONObject jsonData = res.optJSONObject("data");
                if (jsonData != null) {
                    data = JsonUtils.fromJson(jsonData.toString(), dataClass);
                    // Returning here means neither the callback nor errListener runs for this
                    // response; only the crash report records it.
                    if (data == null) {
                        DebugLog.logDebug(NetRequests.TAG, "json解析错误!url:" + url + "   response:" + response.toString());
                        CrashReport.postCatchedException(new Throwable("json解析错误!url:" + url + "   response:" + response.toString()));
                        return;
                    }
                }

                if (null != callback) {
                    callback.onSuccess(code, data, result, errCode, errMsg);
                } else {
                    DebugLog.logError(NetRequests.TAG, "irequest is null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (null != errListener) {
                    errListener.onRequestError(code);
                }
            }
        }
    }
}
