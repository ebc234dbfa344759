package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.models.MessageList;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * Receives the message-list response and passes it into the activity's adapter, list view and
 * status views.
 */
class MyMessageListCallback implements ResponseListener {

    final MyMessageActivity activity;

    MyMessageListCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取消息列表回调
     *
     * @param requestType 请求代码
     * @param data    消息列表实体类
     * @param status  返回状态
     * @param errCode 错误码
     */
    @Override
    public <T> void onSuccess(int requestType, T data, String status, String errCode, String errMsg) {
        // Only a status of "ok" (any case) updates the screen; other codes end the progress display
        // and show the network-error view, as a failed request does.
        if (status != null && status.equalsIgnoreCase("ok")) {
            MessageList tempData = (MessageList) data;
            // The fetch time is saved only for page 1, so loading later pages does not move it.
            if (tempData.pageNum == 1) {
                // 记录最后一次获取消息的时间
                PrefsUtil.putString(activity, "msgLastGetTime", tempData.ts);
            }
            activity.adapter.addItems(tempData.messages, activity.isRefresh);
            activity.listView.onRefreshComplete(activity.page, tempData.pageCount);
            activity.hideProgress();
            activity.hideNetworkError();
        } else {
            activity.hideProgress();
            activity.showNetworkError();
        }
    }
}
