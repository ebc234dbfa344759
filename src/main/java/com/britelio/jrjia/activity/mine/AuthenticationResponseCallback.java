/*
 * Handles the verification reply: on an ok status it records the verified flag and the masked name
 * and ID number in preferences, then leaves by a route chosen from the activity's from field; on
 * ERR it shows the server message and re-enables submit.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;

import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;

class AuthenticationResponseCallback implements ResponseListener {

    final AuthenticationActivity activity ;

    AuthenticationResponseCallback(AuthenticationActivity activity ){
        this.activity =activity;

    }

	@Override
	public <T> void onSuccess(int requestType, T t, String status,
			String errCode, String errMsg) {
		// Status is matched ignoring case; a null or any other status takes neither branch and
		// leaves submit as it was.
		if (status != null && status.equalsIgnoreCase("ok")) {
            PrefsUtil.putBoolean(activity, "user_auth_state", true);
            PrefsUtil.putString(activity, "realName",
                    CommonUtil.maskName(activity.name));
            PrefsUtil.putString(activity, "id_Number",
                    CommonUtil.maskIdCard(activity.idNumber));

            // from 1 just closes the screen, 2 opens the buy screen with type "1", and any other
            // value opens the success screen.
            if (activity.from == 1) {
				ToastUtil.show(activity, "");
                activity.finish();
            } else if (activity.from == 2) {
				ToastUtil.show(activity, "");
                Intent intent = new Intent(activity, BuyActivity.class).putExtra("type", "1");
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, AuthenticationSuccessActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
		}
		if(status != null && status.equalsIgnoreCase("ERR")){
            ToastUtil.showLong(activity, errMsg);
            activity.submitButton.setEnabled(true);
		}
	}
}
