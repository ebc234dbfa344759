/*
 * Hides a MineFragment's progress and error layouts when run; posted 200 ms after a successful
 * asset response.
 */
package com.britelio.jrjia.fragment;

import android.view.View;

class HideProgressTask implements Runnable {

	final MineFragment fragment;
	
	HideProgressTask(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.GONE);
	}
}
