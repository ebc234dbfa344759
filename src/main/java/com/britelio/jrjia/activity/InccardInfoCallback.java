/*
 * Handles the response for AddInterestRecordActivity's paged record list. On an "OK" code with a
 * non-null result, it stores the total page count and hands the records to the adapter together
 * with the activity's refresh flag. It then ends the list refresh and hides the error and progress
 * views.
 */
package com.britelio.jrjia.activity;

import android.text.TextUtils;

import com.britelio.jrjia.common.models.InccardInfo;
import com.britelio.jrjia.common.net.ResponseListener;

import java.util.ArrayList;

class InccardInfoCallback implements ResponseListener {

    final AddInterestRecordActivity activity;

    InccardInfoCallback(AddInterestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String msgCode, String msg, String fullresp) {
        if (!TextUtils.isEmpty(msgCode) && msgCode.equalsIgnoreCase("OK")) {
            InccardInfo inccardInfo = (InccardInfo) result;
            if (inccardInfo != null) {
                activity.totalPages = inccardInfo.pageCount;
                ArrayList<InccardInfo.inccards> records = inccardInfo.inccards;
                activity.adapter.addItems(records, activity.isRefreshing);
            }
        }
        // Runs for every response, including failed or empty ones, so the list never stays stuck
        // in its refreshing state.
        activity.listView.onRefreshComplete(activity.pageIndex, activity.totalPages);
        activity.hideNetworkError();
        activity.hideProgress();
    }
}
