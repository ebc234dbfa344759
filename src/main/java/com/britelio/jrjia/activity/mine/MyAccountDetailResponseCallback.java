package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.models.AccountDetailInfo;
import com.britelio.jrjia.common.net.ResponseListener;

class MyAccountDetailResponseCallback implements ResponseListener {

    final MyAccountDetailActivity activity ;

    MyAccountDetailResponseCallback(MyAccountDetailActivity activity ){
        this.activity =activity;

    }

	@Override
	public <T> void onSuccess(int restCode, T t, String status,
			String message, String describe) {

		if (status != null && status.equalsIgnoreCase("ok")) {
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
