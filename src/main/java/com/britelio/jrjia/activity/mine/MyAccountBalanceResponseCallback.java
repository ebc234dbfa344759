/*
 * Handles the account-detail reply for the balance screen: on an ok status it hands the data to
 * the activity's static deliverBalance and then requests the bank card; otherwise it shows the
 * network-error view and hides progress.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.models.AccountDetailInfo;
import com.britelio.jrjia.common.net.ResponseListener;

class MyAccountBalanceResponseCallback implements ResponseListener {

    final MyAccountBalanceActivity activity ;

    MyAccountBalanceResponseCallback(MyAccountBalanceActivity activity ){
        this.activity =activity;

    }
	@Override
	public <T> void onSuccess(int requestType, T t, String status,
			String errCode, String errMsg) {

		if (status != null && status.equalsIgnoreCase("ok")) {
			AccountDetailInfo info = (AccountDetailInfo) t;
            MyAccountBalanceActivity.deliverBalance(activity, info);
            activity.requestBankCard();

		} else {
            activity.showNetworkError();
            activity.hideProgress();
		}
	}
	}
