/*
 * Load-more handler for the outgoing list that asks the activity for the next page of TYPE_OUT
 * records.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;

class RecordsLoadMoreTypeTwoListener implements PullToRefreshBase.OnLoadMoreListener {

    final RecordsActivity activity;

    RecordsLoadMoreTypeTwoListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // False marks this as a load-more. The refresh listeners set it to true.
        activity.isLoading = false;
        activity.loadPageByType(RecordsActivity.TYPE_OUT);
    }
}
