/*
 * Drives auto-paging of MainFragment's viewPager. Each MSG_TICK advances a private page counter,
 * shows that page without animation, and posts the next tick 3000 ms later through the fragment's
 * handler field. Any message other than MSG_SET_COUNT first drops pending ticks, so MSG_PAUSE
 * stops the cycle and MSG_RESUME restarts it after one delay.
 */
package com.britelio.jrjia.common;

import android.os.Handler;
import android.os.Message;

import com.britelio.jrjia.fragment.MainFragment;

import java.lang.ref.WeakReference;

/**
 * 自动翻页倒计时的handler
 */

public class CountdownHandler extends Handler {

    public static final int MSG_TICK = 1;
    public static final int MSG_PAUSE = 2;
    public static final int MSG_RESUME = 3;
    public static final int MSG_SET_COUNT = 4;
    public static final long TICK_DELAY_MILLIS = 3000;

    private int count = 0;

    /**
     * Held weakly so pending messages do not keep the fragment alive; once it has been collected,
     * messages are ignored.
     */
    private WeakReference<MainFragment> hostRef;

    public CountdownHandler(WeakReference<MainFragment> hostRef) {
        this.hostRef = hostRef;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MainFragment fragment = hostRef.get();
        if (fragment == null) {
            return;
        }
        if (MSG_SET_COUNT != msg.what &&
                fragment.handler.hasMessages(MSG_TICK)) {
            fragment.handler.removeMessages(MSG_TICK);
        }
        switch (msg.what) {
            case MSG_TICK:
                count++;
                //滚动到下一页
                fragment.viewPager.setCurrentItem(count, false);

                fragment.handler.sendEmptyMessageDelayed(MSG_TICK,
                        TICK_DELAY_MILLIS);

                break;
            case MSG_RESUME:
                fragment.handler.sendEmptyMessageDelayed(MSG_TICK,
                        TICK_DELAY_MILLIS);

                break;
            case MSG_SET_COUNT:
                // Sets the counter from arg1 without touching pending ticks, so the next tick
                // shows page arg1 + 1.
                count = msg.arg1;
                break;
        }
    }
}
