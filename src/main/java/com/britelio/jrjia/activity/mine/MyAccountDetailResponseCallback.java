/*
 * Handles the account-record reply: on an ok status it passes the data to the static
 * deliverRecords, then hides progress and the error view; otherwise it shows the error view and
 * hides progress.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.models.AccountDetailInfo;
import com.britelio.jrjia.common.net.ResponseListener;

class MyAccountDetailResponseCallback implements ResponseListener {

    final MyAccountDetailActivity activity ;

    MyAccountDetailResponseCallback(MyAccountDetailActivity activity ){
        this.activity =activity;

    }

	@Override
	public <T> void onSuccess(int requestType, T t, String status,
			String errCode, String errMsg) {

		if (status != null && status.equalsIgnoreCase("ok")) {
			// The cast assumes the request was made for an AccountDetailInfo body.
			AccountDetailInfo info = (AccountDetailInfo) t;
            MyAccountDetailActivity.deliverRecords(activity, info);
            activity.hideProgress();
            activity.hideNetworkError();
		} else {
            activity.showNetworkError();
            activity.hideProgress();
		}
	}
}
