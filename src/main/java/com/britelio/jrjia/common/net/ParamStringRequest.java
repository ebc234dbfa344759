/*
 * StringRequest that carries a form-parameter map for POST bodies and lets the caller override
 * Volley's cache key, plus a network-status flag set by NetRequests.
 */
package com.britelio.jrjia.common.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

final class ParamStringRequest extends StringRequest {
    final Map params;
    // Volley's cache key; null keeps Volley's own key.
    final String cacheUrl;
    boolean netWorkStatus;

    ParamStringRequest(int method, String url, String cacheUrl, Response.Listener listener,
                       Response.ErrorListener errListener, Map params) {
        super(method,url,listener,errListener);
        this.params = params;
        this.cacheUrl = cacheUrl;
    }

    @Override
    public String getCacheKey() {
        return cacheUrl != null ? cacheUrl : super.getCacheKey();
    }

    void setNetWorkStatus(boolean netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
