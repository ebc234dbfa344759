package com.britelio.jrjia.common.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Volley form-encodes the map returned by getParams into the POST body; a null map means no body.
 */
final class ParamStringRequest extends StringRequest {
    final Map params;

    ParamStringRequest(int method, String url, String cacheUrl, Response.Listener listener,
                       Response.ErrorListener errListener, Map params) {
        super(method,url,cacheUrl,listener,errListener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
