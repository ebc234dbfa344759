/*
 * Handles a share request from the web page's JS bridge. A user who is not logged in is sent to
 * LoginActivity with the url, page type and webView as the page to return to. When share content
 * is loaded, it picks the entry for shareType, sets the share data with the channel appended, and
 * opens the share panel with a ShareListener. If no content is loaded, it asks for it again and
 * shows a toast.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;

import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.utils.ShareHelper;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;

class ShareRunnable implements Runnable {

    final WebviewActivity.WebviewJsBridge host;
    final String url;
    final String shareType;

    ShareRunnable(WebviewActivity.WebviewJsBridge webviewJsBridge, String url, String shareType) {
        this.host = webviewJsBridge;
        this.url = url;
        this.shareType = shareType;
    }

    @Override
    public void run() {

        if (!UserSession.isLoggedIn(host.activity)) {
            host.activity.startActivity(new Intent(host.activity, LoginActivity.class).putExtra("url", url).putExtra("type", host.activity.pageType).putExtra("currentPage", "webView"));
        } else if (host.activity.shareContent != null) {

            // Every case below overwrites these defaults.
            String shareContent = "";
            String shareLogoUrl = "";
            String shareTitle = "";
            String shareUrl = "";

            // A switch on a String throws NullPointerException for a null shareType, so callers
            // must pass a value.
            switch (shareType) {
                case "luck":
                    shareContent = host.activity.shareContent.luck.shareContent;
                    shareLogoUrl = host.activity.shareContent.luck.shareLogoUrl;
                    shareTitle = host.activity.shareContent.luck.shareTitle;
                    shareUrl = host.activity.shareContent.luck.shareUrl;
                    break;
                case "recommend":
                    shareContent = host.activity.shareContent.recommend.shareContent;
                    shareLogoUrl = host.activity.shareContent.recommend.shareLogoUrl;
                    shareTitle = host.activity.shareContent.recommend.shareTitle;
                    shareUrl = host.activity.shareContent.recommend.shareUrl;
                    break;
                case "luckAgain":
                    shareContent = host.activity.shareContent.luckAgain.shareContent;
                    shareLogoUrl = host.activity.shareContent.luckAgain.shareLogoUrl;
                    shareTitle = host.activity.shareContent.luckAgain.shareTitle;
                    shareUrl = host.activity.shareContent.luckAgain.shareUrl;
                    break;
                case "prod":
                    shareContent = host.activity.shareContent.prod.shareContent;
                    shareLogoUrl = host.activity.shareContent.prod.shareLogoUrl;
                    shareTitle = host.activity.shareContent.prod.shareTitle;
                    shareUrl = host.activity.shareContent.prod.shareUrl;
                    break;
                // Any type not listed above shares the recommend content.
                default:
                    shareContent = host.activity.shareContent.recommend.shareContent;
                    shareLogoUrl = host.activity.shareContent.recommend.shareLogoUrl;
                    shareTitle = host.activity.shareContent.recommend.shareTitle;
                    shareUrl = host.activity.shareContent.recommend.shareUrl;
                    break;
            }

            // The channel is added with "&", which expects shareUrl to already have a query; for
            // example "…?id=1" becomes "…?id=1&channel=abc".
            ShareHelper.setShareData(shareTitle, shareContent, shareLogoUrl, shareUrl + "&channel=" + host.activity.channel);
            // A new social service is created for each share and stored on the activity.
            host.activity.shareService = ShareHelper.createSocialService(host.activity);
            // Passing this lets ShareListener and ShareEventTask reach the url, shareType and host
            // later.
            host.activity.shareService.openShare(host.activity, new ShareListener(this));
        } else {
            // No share content is loaded yet: request it again and ask the user to try
            // again later.
            host.activity.requestShareContent();
            ToastUtil.show(host.activity, "获取分享内容失败，请稍后再试");
        }
    }
}
