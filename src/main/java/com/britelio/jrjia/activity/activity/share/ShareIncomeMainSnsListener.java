/*
 * Receives share-post callbacks from the social SDK on behalf of the main share-income screen; it
 * keeps a reference to that activity and does nothing on either the start or the completion
 * callback.
 */
package com.britelio.jrjia.activity.activity.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareIncomeMainSnsListener implements SocializeListeners.SnsPostListener {
    final ShareIncomeMainActivity mainActivity;

    ShareIncomeMainSnsListener(ShareIncomeMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

    }

}
