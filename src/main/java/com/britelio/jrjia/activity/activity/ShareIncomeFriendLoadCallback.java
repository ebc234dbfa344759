/*
 * Applies a friend's income-list answer to ShareIncomeFromFriendActivity. On OK it copies the
 * friend's name, mobile, expiry flag and total into the activity. It appends any rows to
 * incomeList and passes that same list to the adapter.
 */
package com.britelio.jrjia.activity.activity;

import android.text.TextUtils;

import com.britelio.jrjia.common.models.IncomeListByUserInfo;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.ToastUtil;

class ShareIncomeFriendLoadCallback implements ResponseListener {
    final ShareIncomeFromFriendActivity activity;

    ShareIncomeFriendLoadCallback(ShareIncomeFromFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String rsn, String msg) {
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("OK")) {
            IncomeListByUserInfo info = (IncomeListByUserInfo) result;
            if (info != null) {
                activity.friendName = info.friendName;
                activity.mobile = info.mobile;
                activity.isExpired = info.isExpired;
                activity.totalIncome = info.totalIncome;
                if (info.list != null && info.list.size() > 0) {
                    // 显示数据
                    activity.incomeList.addAll(info.list);
                    activity.adapter.setItems(activity.incomeList);
                }
            }
        } else if ("ERR".equalsIgnoreCase(status)) {
            ToastUtil.showLong(activity, msg);
        }
        activity.updateHeader();
        activity.hideNetworkError();
        activity.hideProgress();
    }
}
