/*
 * Runnable that shows a toast, using the page client's activity, telling the user the tapped link
 * is empty.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.utils.ToastUtil;

class EmptyLinkToastRunnable implements Runnable {

    final WebviewPageClient pageClient;

    EmptyLinkToastRunnable(WebviewPageClient pageClient) {
        this.pageClient = pageClient;
    }

    @Override
    public void run() {
        ToastUtil.show(pageClient.activity, "所点击的链接为空");
    }
}
