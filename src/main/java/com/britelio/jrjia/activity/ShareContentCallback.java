/*
 * Stores the share content from the server on the web activity. A blank code or any code other
 * than "OK" leaves the earlier value unchanged.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.models.ShareContent;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;

class ShareContentCallback implements ResponseListener {

    final WebviewActivity activity;

    ShareContentCallback(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String msgCode, String msg, String fullresp) {
        // The comparison ignores case, so "ok" also passes.
        if (CommonUtil.isBlank(msgCode) || !msgCode.equalsIgnoreCase("OK")) {
            return;
        }
        activity.shareContent = (ShareContent) result;
    }
}
