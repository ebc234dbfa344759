/*
 * Calls requestNewMessages again when UserSession's token callback runs initRootLayout for a new
 * token.
 */
package com.britelio.jrjia.fragment;

import com.britelio.jrjia.common.callback.ErrorCallback;

class NewMsgCallback implements ErrorCallback {
	
	final MineFragment fragment;
	
	NewMsgCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void initRootLayout() {
		fragment.requestNewMessages();
	}
}
