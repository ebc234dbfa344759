/*
 * Sets up social sharing through the Umeng SDK for WeChat chats, WeChat Moments, QQ, Qzone and
 * Sina Weibo, all built from one set of static share fields. setShareData fills those fields, and
 * createSocialService then registers the platform handlers and builds one content object per
 * platform from the current field values. Each content builder reads the fields at the moment it
 * runs, so setShareData must be called before createSocialService, and later calls to setShareData
 * do not change content already attached to a returned service. The fields are shared across the
 * process, so the last setShareData call wins.
 */
package com.britelio.jrjia.common.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * A helper class to share content to third party platforms
 */
public class ShareHelper {

    /**
     * Title, body text, image path and link used by every platform; null until setShareData runs.
     */
    private static String shareTitle;
    private static String shareContent;
    private static String shareImagePath;
    private static String shareTargetUrl;

    /**
     * Registers all share platforms and their share content.
     *
     * @param activity current activity.
     * @return a usable share service object.
     */

    public static UMSocialService createSocialService(Activity activity) {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

        registerWeChat(activity);
        registerQQ(activity);
        registerQZone(activity);

        // 设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // Removes the TENCENT platform from this controller's configuration; no content is built
        // for it below.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

        // 添加微信平台
        mController.setShareMedia(createWeiXinContent(activity));
        // Each call attaches one platform's content object; the builders below copy the same
        // title, text, image and link, except that Sina handles the link differently.
        mController.setShareMedia(createCircleContent(activity));
        mController.setShareMedia(createQQContent(activity));
        mController.setShareMedia(createQZoneContent(activity));
        mController.setShareMedia(createSinaContent(activity));

        return mController;
    }

    /**
     * Two handlers share the same app ID and secret: the first targets WeChat chats, the second,
     * with setToCircle(true), targets Moments.
     */
    private static void registerWeChat(Context context) {
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";

        //wechat friend
        new UMWXHandler(context, appId, appSecret).addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
        wxHandler.setToCircle(true);
        wxHandler.addToSocialSDK();
    }

    /**
     * QQ and Qzone are registered separately, each with its own SSO handler built from the same ID
     * and key pair.
     */
    private static void registerQQ(Activity activity) {

        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";

        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, appId, appKey);
        qqSsoHandler.addToSocialSDK();
    }

    private static void registerQZone(Activity activity) {

        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Public so a caller can build WeChat content alone; it reads the static fields as they are at
     * call time.
     */
    public static WeiXinShareContent createWeiXinContent(Activity activity) {
        WeiXinShareContent weixinContent = new WeiXinShareContent();

        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareTargetUrl);
        // A new UMImage is built from shareImagePath on every call, so each platform gets its own
        // image object.
        weixinContent.setShareImage(new UMImage(activity, shareImagePath));

        return weixinContent;
    }

    private static CircleShareContent createCircleContent(Activity activity) {
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareContent);
        circleMedia.setTitle(shareTitle);
        circleMedia.setShareImage(new UMImage(activity, shareImagePath));
        circleMedia.setTargetUrl(shareTargetUrl);

        return circleMedia;
    }

    private static QQShareContent createQQContent(Activity activity) {
        QQShareContent qqShareContent = new QQShareContent();

        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTitle(shareTitle);
        qqShareContent.setShareImage(new UMImage(activity, shareImagePath));
        qqShareContent.setTargetUrl(shareTargetUrl);

        return qqShareContent;
    }

    private static QZoneShareContent createQZoneContent(Activity activity) {
        QZoneShareContent qzone = new QZoneShareContent();

        qzone.setShareContent(shareContent);
        qzone.setTargetUrl(shareTargetUrl);
        qzone.setTitle(shareTitle);
        qzone.setShareImage(new UMImage(activity, shareImagePath));

        return qzone;
    }

    private static SinaShareContent createSinaContent(Activity activity) {
        SinaShareContent sinaShareContent = new SinaShareContent();

        // Sina gets no separate target URL: its text is the title with the link appended, and
        // shareContent is not used. If either field is null, Java string concatenation writes the
        // word null in its place.
        sinaShareContent.setShareContent(shareTitle + shareTargetUrl);
        sinaShareContent.setShareImage(new UMImage(activity, shareImagePath));
        sinaShareContent.setTitle(shareTitle);

        return sinaShareContent;
    }

    /**
     * Stores the four values in the shared static fields; call this before createSocialService,
     * since the content objects are built from these values at that time.
     */
    public static void setShareData(String title, String content, String imagePath, String targetLinkUrl) {
        shareTitle = title;
        shareContent = content;
        shareImagePath = imagePath;
        shareTargetUrl = targetLinkUrl;
    }
}
