package com.umeng.socialize.controller.listener;

// Stand-in for the Umeng share SDK's listener holder: only the share callback.

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {

        void onStart();

        /**
         * @param eCode 200 when the share was handed over.
         */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
