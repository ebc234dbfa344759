package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK: share content meant for QQ Zone.

public class QZoneShareContent extends BaseShareContent {
}
