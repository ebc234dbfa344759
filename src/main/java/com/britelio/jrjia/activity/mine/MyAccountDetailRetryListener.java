package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.callback.ErrorCallback;

class MyAccountDetailRetryListener implements ErrorCallback {

    final MyAccountDetailActivity activity ;
    final int position ;

    MyAccountDetailRetryListener(MyAccountDetailActivity activity ,int position){
        this.activity =activity;
        this.position = position;

    }

    @Override
	public void initRootLayout() {
        MyAccountDetailActivity.reloadRecords(activity, position);
	}
}
