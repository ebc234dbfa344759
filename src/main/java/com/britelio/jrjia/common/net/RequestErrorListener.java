package com.britelio.jrjia.common.net;

/**
 * volley异步请求失败的处理回调接口。
 */
public interface RequestErrorListener {

    /**
     * 如果请求失败，处理失败
     * @param requestType 请求代码，用来区分请求。
     */
    void onRequestError(int requestType);
}
