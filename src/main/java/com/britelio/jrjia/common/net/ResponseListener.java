package com.britelio.jrjia.common.net;

/**
 * volley异步回调数据
 */
public interface ResponseListener {

    <T> void onSuccess(int requestType, T data, String result, String errCode, String errMsg);
}
