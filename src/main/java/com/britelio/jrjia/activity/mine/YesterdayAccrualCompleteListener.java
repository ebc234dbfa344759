/*
 * Request-error hook for the accrual screen that only shows the network-error view; progress is
 * not hidden here.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class YesterdayAccrualCompleteListener implements RequestErrorListener {

    final YestodayAccrualActivity activity ;

    YesterdayAccrualCompleteListener(YestodayAccrualActivity activity ){
        this.activity =activity;

    }

    @Override
	public void onRequestError(int requestType) {
        activity.showNetworkError();
	}
}
