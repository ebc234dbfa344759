package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK: share content meant for Sina Weibo.

public class SinaShareContent extends BaseShareContent {
}
