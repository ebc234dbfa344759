/*
 * Registered by MineFragment for "minefragmentgetdata". Each broadcast, whatever its extras,
 * reloads the asset data through requestMineInfo.
 */
package com.britelio.jrjia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final MineFragment fragment;
	
	RefreshReceiver(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.requestMineInfo();
	}
}
