/*
 * Shows the generic busy toast when the verification-code request fails, whatever the request id.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;

import com.britelio.jrjia.common.net.RequestErrorListener;

/**
 * Description: 发送短信失败时的回调函数
 */
class SmsSendFailureCallback implements RequestErrorListener {

    /**
     * Both are fixed at construction; only the context is read.
     */
    final SmsCodeSender owner;
    final Context context;

    SmsSendFailureCallback(SmsCodeSender owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onRequestError(int requestId) {
        ToastUtil.showBusyMessage(context);
    }
}
