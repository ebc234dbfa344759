/*
 * Error-view retry that calls submitFeedback again directly, which skips the send button's blank
 * and length checks.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.callback.ErrorCallback;

class QuestionRefreshListener implements ErrorCallback {

    final QuestionActivity activity ;

    QuestionRefreshListener(QuestionActivity activity ){
        this.activity =activity;

    }

	@Override
	public void initRootLayout() {
        activity.submitFeedback();
	}
}
