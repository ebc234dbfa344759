/*
 * Request-error hook for the feedback screen: it shows the network-error view and re-enables send,
 * and leaves the progress dialog as it is.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class QuestionCompleteListener implements RequestErrorListener {

    final QuestionActivity activity ;

    QuestionCompleteListener(QuestionActivity activity ){
        this.activity =activity;

    }

    @Override
	public void onRequestError(int requestType) {
        activity.showNetworkError();
        activity.sendButton.setEnabled(true);
	}
}
