/*
 * Tells the user that the code was sent, but only when the response's result is "ok".
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.net.ResponseListener;

/**
 * Description: 当发送短信成功的时候提示用户短信发送成功
 */
class SmsSendSuccessCallback implements ResponseListener {

    final SmsCodeSender owner;
    final Context context;

    SmsSendSuccessCallback(SmsCodeSender owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public <T> void onSuccess(int requestType, T data, String result, String errCode, String errMsg) {
        // The comparison ignores case, so "OK" also counts; any other result, null included, shows
        // nothing, and the data and error fields are not read.
        if("ok".equalsIgnoreCase(result)) {
            ToastUtil.show(context, context.getString(R.string.code_sended));
        }
    }
}
