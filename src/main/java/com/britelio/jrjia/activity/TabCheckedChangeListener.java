/*
 * Switches ProductDetailActivity between its two web panes when a radio tab is checked. The
 * checked tab's view (featureView or detailView) turns orange and the other grey. The matching
 * WebView is shown and the other is made INVISIBLE, which keeps its layout space instead of
 * removing it.
 */
package com.britelio.jrjia.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.britelio.jrjia.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ProductDetailActivity activity;

    TabCheckedChangeListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id changes nothing.
        switch (checkedId) {
            case R.id.rb_characteristic:
                activity.detailView.setBackgroundColor(activity.getResources().getColor(R.color.grey));
                activity.featureView.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                activity.webFeature.setVisibility(View.VISIBLE);
                activity.webDetail.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_detail:
                activity.detailView.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                activity.featureView.setBackgroundColor(activity.getResources().getColor(R.color.grey));
                activity.webDetail.setVisibility(View.VISIBLE);
                activity.webFeature.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
