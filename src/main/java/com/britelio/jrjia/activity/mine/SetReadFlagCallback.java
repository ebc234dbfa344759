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
     * @param requestType 请求代码
     * @param data    返回实体类
     * @param status  返回状态
     * @param errCode 错误码
     */
    @Override
    public <T> void onSuccess(int requestType, T data, String status, String errCode, String errMsg) {
        // Only logs on an "ok" status. The response data is never read, and other codes do
        // nothing here.
        if (status != null && status.equalsIgnoreCase("ok")) {
            DebugLog.logMessage("setReadFlagCallback");
        }
    }
}
