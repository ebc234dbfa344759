package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK's image: the address (url or file path) of the share image.

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
