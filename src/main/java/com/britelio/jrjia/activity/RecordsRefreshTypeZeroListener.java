/*
 * Pull-to-refresh handler for the TYPE_ALL list. It marks the load as a refresh and reloads from
 * the first page.
 */
package com.britelio.jrjia.activity;

import android.widget.ListView;

import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;

class RecordsRefreshTypeZeroListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RecordsActivity activity;

    RecordsRefreshTypeZeroListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isLoading = true;
        // Resetting pageIndex to 1 makes the request start over at page one, not continue from the
        // last page.
        activity.pageIndex = 1;
        activity.loadRecords(RecordsActivity.TYPE_ALL, activity.pageIndex);
    }
}
