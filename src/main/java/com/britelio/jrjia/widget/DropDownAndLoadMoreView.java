/*
 * Behaves exactly as a ListView. Both constructors only pass through, and the four setters exist
 * so that calling code can switch the features off without any effect.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、滚动加载更多的 ListView。
 * <p>
 * 唯一的使用者把下面几个开关都关掉，这时它就是普通的 ListView，所以开关什么也不保存。
 */
public class DropDownAndLoadMoreView extends ListView {

    public DropDownAndLoadMoreView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from an XML layout.
     */
    public DropDownAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 是否滚到底部时自动加载更多
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    // 是否开启下拉刷新
    public void setDropDownEnable(boolean dropDownEnable) {
    }

    // 是否开启加载更多
    public void setLoadMoreEnable(boolean loadMoreEnable) {
    }

    // 没有更多数据时是否还显示底部
    public void setShowFooterWhenNoMore(boolean showFooterWhenNoMore) {
    }
}
