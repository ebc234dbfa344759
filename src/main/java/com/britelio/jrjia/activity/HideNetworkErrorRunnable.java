/*
 * A Runnable that hides the product detail activity's network-error layout, reading the view field
 * straight from the activity it holds.
 */
package com.britelio.jrjia.activity;

import android.view.View;

/**
 * When run, hides the activity's network-error layout.
 */
class HideNetworkErrorRunnable implements Runnable {
    final ProductDetailActivity activity;

    HideNetworkErrorRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.networkErrorLayout.setVisibility(View.GONE);
    }
}
