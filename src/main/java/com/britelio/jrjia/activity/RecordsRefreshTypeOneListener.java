/*
 * Handles pull-to-refresh by restarting the TYPE_IN records at page 1. It sets isLoading, which
 * RecordsInvestLogCallback passes to addItems, and resets the shared pageIndex before loading.
 */
package com.britelio.jrjia.activity;

import android.widget.ListView;

import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;

class RecordsRefreshTypeOneListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RecordsActivity activity;

    RecordsRefreshTypeOneListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isLoading = true;
        activity.pageIndex = 1;

        activity.loadRecords(RecordsActivity.TYPE_IN, activity.pageIndex);
    }
}
