package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK's image: the share image, which the system share board leaves out.

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
