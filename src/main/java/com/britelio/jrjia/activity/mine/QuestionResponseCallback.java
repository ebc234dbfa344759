/*
 * Handles the feedback reply: on an ok status it shows a toast, hides the error view and progress,
 * and closes the screen; otherwise it hides progress and re-enables send for another try.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.ToastUtil;

class QuestionResponseCallback implements ResponseListener {

    final QuestionActivity activity ;

    QuestionResponseCallback(QuestionActivity activity ){
        this.activity =activity;

    }

    @Override
	public <T> void onSuccess(int requestType, T result, String status, String errCode,
			String errMsg) {
        if(status!=null&&status.equalsIgnoreCase("ok")){
            ToastUtil.show(activity, "");
            // 关闭网络错误提示
            activity.hideNetworkError();
            activity.hideProgress();
            activity.finish();
            return ;
        } else {
            // A non-ok status shows no message to the user.
            activity.hideProgress();
            activity.sendButton.setEnabled(true);
        }
	}
	}
