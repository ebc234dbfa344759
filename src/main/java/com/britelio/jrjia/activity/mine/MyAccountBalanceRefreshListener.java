/*
 * Error-view retry hook for the balance screen: initRootLayout reloads the account detail, which
 * restarts the balance request chain.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.callback.ErrorCallback;

class MyAccountBalanceRefreshListener implements ErrorCallback {

    final MyAccountBalanceActivity activity ;

    MyAccountBalanceRefreshListener(MyAccountBalanceActivity activity ){
        this.activity =activity;

    }

    @Override
	public void initRootLayout() {
        activity.loadAccountDetail();
	}
}
