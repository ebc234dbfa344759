/*
 * Sleeps one second on its own thread, then clears the left menu fragment's clickBusy flag so its
 * row clicks are handled again.
 */
package com.britelio.jrjia.fragment;

import android.os.SystemClock;

class ClickDebounceThread extends Thread{
    final LeftMenuFragment menuFragment;
    ClickDebounceThread(LeftMenuFragment fragment) {
        super();
        menuFragment = fragment;
    }
    @Override
    public void run() {
        SystemClock.sleep(1000);
        menuFragment.clickBusy = false;
    }
}
