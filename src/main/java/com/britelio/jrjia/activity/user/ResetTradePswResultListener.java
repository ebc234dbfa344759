/*
 * On an OK trade-password reset, shows a toast and posts the retrieve and bank-card status events
 * so that listening screens can refresh. It then opens PersonalActivity and closes the reset
 * screen. Any other status re-enables the confirm button.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;

import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.common.models.event.BankCardBindStatusEvent;
import com.britelio.jrjia.common.models.event.RetrieveTradeEvent;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.ToastUtil;

class ResetTradePswResultListener implements ResponseListener {
    final RetrieveTradePswActivity activity;

    ResetTradePswResultListener(RetrieveTradePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String flag, String message) {
        if (status != null && status.equalsIgnoreCase("ok")) {
            ToastUtil.show(activity, "交易密码重置成功");
            BusProvider.post(new RetrieveTradeEvent(true));
            BusProvider.post(new BankCardBindStatusEvent(true));
            activity.startActivity(new Intent(activity, PersonalActivity.class));
            activity.finish();

        } else if (message != null) {
            // The button is re-enabled only when the response carries a message.
            activity.confirmButton.setEnabled(true);
        }
    }
}
