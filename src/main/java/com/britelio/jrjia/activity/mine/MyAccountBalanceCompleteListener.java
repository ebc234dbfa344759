/*
 * Request-error hook for the balance screen: it shows the network-error view, hides the progress
 * dialog, and re-enables both the out and in buttons so either action can be retried.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class MyAccountBalanceCompleteListener implements RequestErrorListener {

    final MyAccountBalanceActivity activity ;

    MyAccountBalanceCompleteListener(MyAccountBalanceActivity activity ){
        this.activity =activity;

    }

    @Override
	public void onRequestError(int requestType) {
        // 隐藏加载提示框，显示网络错误提示
        activity.showNetworkError();
        activity.hideProgress();
        activity.outButton.setEnabled(true);
        activity.inButton.setEnabled(true);
	}
}
