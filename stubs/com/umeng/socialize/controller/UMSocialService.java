package com.umeng.socialize.controller;

// Stand-in for the Umeng share service: openShare shows the system share board (an ACTION_SEND
// chooser) with the title, text and link of the first share content set.

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    /** Status passed to onComplete once the share board is shown. */
    private static final int STATUS_SUCCESS = 200;

    private BaseShareContent shareContent;

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /**
     * One content is set per platform; the system board is a single board, so it shares the first
     * one set (the first platform's, WeChat in the app), which carries the title, text and link.
     */
    public void setShareMedia(BaseShareContent content) {
        if (this.shareContent == null) {
            this.shareContent = content;
        }
    }

    public void openShare(Activity activity, boolean isDirectShare) {
        startShareBoard(activity);
    }

    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        startShareBoard(activity);
        listener.onComplete(SHARE_MEDIA.GENERIC, STATUS_SUCCESS, new SocializeEntity());
    }

    private void startShareBoard(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (shareContent != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, shareText(shareContent));
        }
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }

    /**
     * The text followed by the link on its own line; a part that is not set is left out.
     */
    private static String shareText(BaseShareContent content) {
        StringBuilder text = new StringBuilder();
        if (content.getShareContent() != null) {
            text.append(content.getShareContent());
        }
        if (content.getTargetUrl() != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(content.getTargetUrl());
        }
        return text.toString();
    }
}
