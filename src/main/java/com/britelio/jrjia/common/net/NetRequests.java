/*
 * Builds Volley string requests and adds them to the shared static queue. GET answers are parsed
 * as bare JSON models; POST answers are parsed as result/errCode/errMsg envelopes. Both send
 * failures to a listener along with the request code. Each request carries a tag, so
 * cancelRequests can drop every pending request that shares it. A handful of POST codes get a
 * longer timeout with no retry.
 */
package com.britelio.jrjia.common.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class NetRequests {
    /**
     * Has no initializer, so it must be assigned before any request method runs, because
     * requestGet and requestPost add to it directly; cancelRequests catches the resulting
     * exception instead.
     */
    public static RequestQueue queue;
    public static String TAG = "NetUtils";

    /**
     * GET request. The body is parsed by JsonResponseListener and passed to callback under code;
     * failures go to ErrorResponseListener, which reports the code to errListener (null allowed).
     */
    public static <T> void requestGet(String tag, int code, ResponseListener callback, RequestErrorListener errListener,
                                      String url, String cacheUrl, Class<T> dataClass) {
        DebugLog.logDebug(TAG, url);
        StringRequest request = new ParamStringRequest(Request.Method.GET,
                url, cacheUrl,
                new JsonResponseListener(code, dataClass, url, callback),
                new ErrorResponseListener(url, errListener, code), null);

        request.setTag(tag);
        queue.add(request);
    }

    public static <T> void requestGetWithParams(String tag, int code, ResponseListener callback,
                                                String cacheUrl, Class<T> dataClass, Map<String, String> params) {
        // 添加get参数
        String url = cacheUrl;
        StringBuilder sb = new StringBuilder("");
        // Each entry is URL-encoded and appended with a leading '&', so cacheUrl must already
        // contain a query: cacheUrl …detail?ctype=4 with {page=2} becomes …detail?ctype=4&page=2.
        // With null or empty params the URL is used unchanged.
        if (null != params && !params.isEmpty()){
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            // 加上get参数
            url += sb;
        }

        // Passes no error listener, so failures are only logged and reported; the full URL also
        // serves as the cache key, so each set of parameters is cached separately.
        NetRequests.requestGet(tag, code, callback, null, url, url, dataClass);
    }


    /**
     * 发起POST请求
     *
     * @param shouldCache 是否缓存，true 缓存，false 不缓存
     */
    public static  <T> void requestPost(boolean shouldCache,
                                        String tag,
                                        final int code,
                                        ResponseListener callback,
                                        RequestErrorListener errListener,
                                        final String url,
                                        String cacheUrl,
                                        Class<T> dataClass,
                                        Map<String,String> params) {
        DebugLog.logDebug(TAG, url);
        ParamStringRequest request = new ParamStringRequest(Request.Method.POST,
                url, cacheUrl,
                new ApiResponseListener(code, dataClass, url, callback, errListener),
                new ApiErrorListener(errListener, code),
                params);
        request.setShouldCache(shouldCache);
        request.setTag(tag);

        // 这些接口使用40秒超时，不重试
        if (code == ApiConfig.CODE_14002 ||
                code == ApiConfig.CODE_14008 ||
                code == ApiConfig.CODE_15006 ||
                code == ApiConfig.CODE_14005 ||
                code == ApiConfig.CODE_14007) {
            // A 40 000 ms initial timeout, zero retries and a backoff of 1.0, so the call fails
            // once 40 seconds pass without a reply; all other codes keep Volley's default policy.
            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 40, 0, 1.0f));
        }

        // The flag is only ever set to true here; with no connection it keeps its default of
        // false.
        if(CommonUtil.isNetworkConnected(CommonUtil.getAppContext())){
            request.setNetWorkStatus(true);
        }
        queue.add(request);
    }

    /**
     * @param tag 根据标签，查找取消相应的请求
     */
    public static void cancelRequests(String tag) {
        try {
            queue.cancelAll(tag);
        } catch (Exception e) {
            DebugLog.logError(tag, "取消请求失败");
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
    }
}
