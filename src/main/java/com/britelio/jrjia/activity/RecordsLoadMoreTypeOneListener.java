/*
 * Load-more handler for the incoming list that asks the activity for the next page of TYPE_IN
 * records.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;

class RecordsLoadMoreTypeOneListener implements PullToRefreshBase.OnLoadMoreListener {

    final RecordsActivity activity;

    RecordsLoadMoreTypeOneListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // False marks this as a load-more. The refresh listeners set it to true.
        activity.isLoading = false;
        activity.loadPageByType(RecordsActivity.TYPE_IN);
    }
}
