/*
 * Checks feedback before sending: blank text, or text over 1000 characters, gets a toast and send
 * is re-enabled, while valid text shows progress and submits.
 */
package com.britelio.jrjia.activity.mine;

import android.view.View;

import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.ToastUtil;

class QuestionSubmitListener implements View.OnClickListener {

    final QuestionActivity activity ;

    QuestionSubmitListener(QuestionActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onClick(View v) {
        // Send is disabled first to block repeat taps, so each rejecting branch must turn it back
        // on; after a submit, the response and error callbacks do that.
        activity.sendButton.setEnabled(false);
        String content = activity.contentEdit.getText().toString();
        if (!CommonUtil.isBlank(content)) {
            if(content.length() > 1000) {
                ToastUtil.show(activity, "您输入的太多了...");
                activity.sendButton.setEnabled(true);
            } else {
                activity.showProgress();
                activity.submitFeedback();
            }
        } else {
            ToastUtil.show(activity, "您总要些点东西再提交吧，毕竟大家都是朋友...");
            activity.sendButton.setEnabled(true);
        }
	}
}
