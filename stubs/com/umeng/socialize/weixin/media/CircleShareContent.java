package com.umeng.socialize.weixin.media;

// Stand-in for the Umeng share SDK: share content meant for WeChat Moments.

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
