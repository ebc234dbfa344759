/*
 * Request-error hook for the out-of-money detail screen that only shows the network-error view; it
 * neither hides progress nor re-enables anything.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class OutOfMoneyDetailCompleteListener implements RequestErrorListener {

    final OutOfMoneyDetailActivity activity ;

    OutOfMoneyDetailCompleteListener(OutOfMoneyDetailActivity activity ){
        this.activity =activity;

    }

    @Override
	public void onRequestError(int requestType) {

        activity.showNetworkError();
	}
}
