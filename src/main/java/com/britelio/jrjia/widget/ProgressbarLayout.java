/*
 * Builds its own match-parent layout params and a centred spinner in code, so it can be added to a
 * FrameLayout without an XML layout.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 盖在整个页面上的加载层：中间一个转圈的 ProgressBar，加载时吃掉所有点击。
 * BaseActivity.showProgress 把它加进根 FrameLayout，hideProgress 再移除。
 */
public class ProgressbarLayout extends FrameLayout {

    public ProgressbarLayout(Context context) {
        super(context);
        // Params are set here so the overlay covers the whole parent even when it is added without
        // explicit params.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 可点击的 View 会消费触摸事件，下面的页面就点不到了
        setClickable(true);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
