/*
 * Applies one page of financing results. An OK reply with a body copies the page count, exchanged
 * amount and total income onto the activity, passes the items and the refreshing flag to the
 * adapter, and tells the list that the refresh is done. It then refreshes the summary and hides
 * the error and progress overlays. An ERR reply shows the error text and the retry view and stops
 * there.
 */
package com.britelio.jrjia.activity;

import android.text.TextUtils;

import com.britelio.jrjia.common.models.FinancingMoneyInfo;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.ToastUtil;

import java.util.ArrayList;

class FinancingMoneyCallback implements ResponseListener {

    final FinancingMoneyActivity activity;

    FinancingMoneyCallback(FinancingMoneyActivity financingMoneyActivity) {
        activity = financingMoneyActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(int requestCode, T response, String status, String message, String errorMessage) {
        // TextUtils.isEmpty treats null and "" alike, so a missing status skips this branch.
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("OK")) {
            FinancingMoneyInfo financingMoneyInfo = (FinancingMoneyInfo) response;
            if (financingMoneyInfo != null) {
                activity.totalCount = financingMoneyInfo.pageCount;
                activity.totalFinancing = financingMoneyInfo.excAmount;
                activity.totalIncome = financingMoneyInfo.totalIncome;
                ArrayList<FinancingMoneyInfo.excapitals> excapitalsList = financingMoneyInfo.excapitals;
                activity.adapter.addItems(excapitalsList, activity.refreshing);
                // Passes pageIndex and the page count just stored in totalCount to the list.
                activity.listView.onRefreshComplete(activity.pageIndex, activity.totalCount);
            }
        } else if ("ERR".equalsIgnoreCase(status)) {
            // The message, then the retry view, as a failed request shows it.
            ToastUtil.show(activity, errorMessage);
            activity.showNetworkError();
            activity.hideProgress();
            return;
        }

        // Also reached for an OK reply with no body and for any other status, so the summary is
        // refreshed from whatever totals the activity already holds.
        activity.updateSummary();

        activity.hideNetworkError();

        activity.hideProgress();
    }

}
