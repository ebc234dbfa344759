/*
 * Load-more handler for the all-records list that asks the activity for the next page of TYPE_ALL
 * records.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;

class RecordsLoadMoreTypeZeroListener implements PullToRefreshBase.OnLoadMoreListener {

    final RecordsActivity activity;

    RecordsLoadMoreTypeZeroListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // False marks this as a load-more. The refresh listeners set it to true.
        activity.isLoading = false;
        activity.loadPageByType(RecordsActivity.TYPE_ALL);
    }
}
