package com.umeng.socialize.bean;

// Stand-in for the Umeng share SDK's platform names: only the ones used here.

public enum SHARE_MEDIA {
    /** Tencent Weibo, removed from the share board by ShareHelper. */
    TENCENT,
    /** The plain system share board, where the user picks the app to share with. */
    GENERIC
}
