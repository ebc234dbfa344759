/*
 * Opens the web view screen with the given URL as the "url" extra, starting it from the adapter's
 * context when a banner is tapped.
 */
package com.britelio.jrjia.adapter;

import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.activity.WebviewActivity;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final String url;

    BannerClickListener(BannerAdapter adapter, String url) {
        this.adapter=adapter;
        this.url=url;
    }

    @Override public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, WebviewActivity.class).putExtra("url", url));
    }
}
