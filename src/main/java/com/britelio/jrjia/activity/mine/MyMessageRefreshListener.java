package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.callback.ErrorCallback;

class MyMessageRefreshListener implements ErrorCallback {

    final MyMessageActivity activity ;

    MyMessageRefreshListener(MyMessageActivity activity ){
        this.activity =activity;

    }

	@Override
	public void initRootLayout() {
        activity.initRootLayout();
	}
}
