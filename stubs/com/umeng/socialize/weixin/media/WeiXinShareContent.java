package com.umeng.socialize.weixin.media;

// Stand-in for the Umeng share SDK: share content meant for a WeChat chat.

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
