/*
 * Request-error hook for the identity-verification screen: when a request fails it re-enables the
 * submit button so the user can send again.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.common.net.RequestErrorListener;

class AuthenticationCompleteListener implements RequestErrorListener {

    final AuthenticationActivity activity ;

    AuthenticationCompleteListener(AuthenticationActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onRequestError(int requestType) {
        activity.submitButton.setEnabled(true);
	}
}
