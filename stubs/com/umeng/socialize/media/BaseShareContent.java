package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK: the share content common to every platform (text, title and
// link), as set by the callers.

public abstract class BaseShareContent {

    private String shareContent;
    private String title;
    private String targetUrl;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * The system share board shares text, so the image is not kept.
     */
    public void setShareImage(UMImage shareImage) {
    }
}
