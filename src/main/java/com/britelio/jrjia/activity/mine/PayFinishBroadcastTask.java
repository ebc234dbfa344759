/*
 * Completes the pay-finish screen: it broadcasts the minefragmentgetdata action to any listening
 * receivers, fills the tips text with the paid money, enables the confirm button and shows the
 * investment tips.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;

import com.britelio.jrjia.R;

class PayFinishBroadcastTask implements Runnable {

    final PayFinishActivity activity ;

    PayFinishBroadcastTask(PayFinishActivity activity ){
        this.activity =activity;

    }

    @Override
    public void run() {
        Intent intent = new Intent("minefragmentgetdata");
        activity.sendBroadcast(intent);
        activity.tipsView.setText(activity.getString(R.string.txt_pay_finish_tips, activity.money));
        activity.confirmButton.setEnabled(true);
        activity.showInvestTips();
    }
}
