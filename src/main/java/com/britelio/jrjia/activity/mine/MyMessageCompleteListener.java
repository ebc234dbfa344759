package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class MyMessageCompleteListener implements RequestErrorListener {

    final MyMessageActivity activity ;

    MyMessageCompleteListener(MyMessageActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onRequestError(int resultCode) {
        activity.hideProgress();
        activity.showNetworkError();
	}
}
