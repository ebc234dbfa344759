package com.britelio.jrjia.activity;

import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Listens to the share panel. Its start schedules ShareEventTask one second later on the main
 * looper, and its completion does nothing, so the event and page reload follow from the panel
 * opening whatever the share's outcome.
 */
class ShareListener implements SocializeListeners.SnsPostListener {

    final ShareRunnable shareTask;

    ShareListener(ShareRunnable shareRunnable) {
        this.shareTask = shareRunnable;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart() {
        // Uses the main looper because ShareEventTask works with the activity's WebView.
        new Handler(Looper.getMainLooper()).postDelayed(new ShareEventTask(this), 1000);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
    }
}
