/*
 * Resends the asset request by calling requestMineInfo when UserSession's token callback runs
 * initRootLayout.
 */
package com.britelio.jrjia.fragment;

import com.britelio.jrjia.common.callback.ErrorCallback;

class MineInfoCallback implements ErrorCallback {
	
	final MineFragment fragment;
	
	MineInfoCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void initRootLayout() {
		fragment.requestMineInfo();
	}
	
}
