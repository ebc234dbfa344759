/*
 * Error-view retry hook that reloads the account records for the record type captured when the
 * listener was built, so a retry repeats the same type.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.callback.ErrorCallback;

class MyAccountDetailRetryListener implements ErrorCallback {

    final MyAccountDetailActivity activity ;
    final int recordType ;

    MyAccountDetailRetryListener(MyAccountDetailActivity activity ,int recordType){
        this.activity =activity;
        this.recordType = recordType;

    }

    @Override
	public void initRootLayout() {
        MyAccountDetailActivity.reloadRecords(activity, recordType);
	}
}
