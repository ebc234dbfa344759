/*
 * Request-error hook for the account-detail screen: it shows the network-error view and hides the
 * progress dialog, and unlike the balance screen's hook it re-enables no buttons.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class MyAccountDetailCompleteListener implements RequestErrorListener {

    final MyAccountDetailActivity activity ;

    MyAccountDetailCompleteListener(MyAccountDetailActivity activity ){
        this.activity =activity;

    }
	@Override
	public void onRequestError(int requestType) {
            // 隐藏加载提示框，显示网络错误提示
        activity.showNetworkError();
            activity.hideProgress();
	}
}
