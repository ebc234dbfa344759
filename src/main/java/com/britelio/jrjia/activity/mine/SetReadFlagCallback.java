package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.DebugLog;

class SetReadFlagCallback implements ResponseListener {

    final MyMessageActivity activity;

    SetReadFlagCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置消息已读标记回调
     *
     * @param retType 操作返回码
     * @param data    返回实体类
     * @param retCode 返回错误码
     * @param msg     提示信息
     */
    @Override
    public <T> void onSuccess(int retType, T data, String retCode, String msg, String json) {
        // Only logs on an "ok" retCode. The response data is never read, and other codes do
        // nothing here.
        if (retCode != null && retCode.equalsIgnoreCase("ok")) {
            DebugLog.logMessage("setReadFlagCallback");
        }
    }
}
