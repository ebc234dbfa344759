/*
 * Provides a pull-to-refresh ScrollView whose only child is a vertical LinearLayout holding the
 * pull header. The addView override sends children added to this control, such as those inflated
 * from XML, into that LinearLayout after the header, while the container's own add of the
 * ScrollView goes through normally. Pulling is allowed only while the ScrollView sits at its top.
 */
package com.britelio.jrjia.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView。
 * <p>
 * 内部 ScrollView 的唯一子View是一个竖直的 LinearLayout：最上面是下拉头，后面是 XML 里写在本控件下的内容。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs, View header) {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    protected boolean isReadyForPull() {
        // Zero scroll means the header at the top of the content is in view.
        return getRefreshableView().getScrollY() == 0;
    }

    /**
     * XML 里的子View放进 ScrollView 的内容里，排在下拉头后面
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ScrollView scrollView = getRefreshableView();
        // While getRefreshableView() is still null, and for the ScrollView itself, the container's
        // normal addView is used.
        if (scrollView == null || child == scrollView) {
            super.addView(child, index, params);
            return;
        }
        ((ViewGroup) scrollView.getChildAt(0)).addView(child, params);
    }
}
