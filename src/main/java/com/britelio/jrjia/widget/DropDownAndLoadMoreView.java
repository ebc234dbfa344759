package com.britelio.jrjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、滚动加载更多的 ListView。
 * <p>
 * 目前只保存这几个开关；唯一的使用者把它们都关掉，这时它就是普通的 ListView。
 */
public class DropDownAndLoadMoreView extends ListView {

    // 是否滚到底部时自动加载更多
    private boolean isAutoLoadMore;
    // 是否开启下拉刷新
    private boolean isDropDownEnable;
    // 是否开启加载更多
    private boolean isLoadMoreEnable;
    // 没有更多数据时是否还显示底部
    private boolean isShowFooterWhenNoMore;

    public DropDownAndLoadMoreView(Context context) {
        super(context);
    }

    public DropDownAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        isAutoLoadMore = autoLoadMore;
    }

    public void setDropDownEnable(boolean dropDownEnable) {
        isDropDownEnable = dropDownEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        isLoadMoreEnable = loadMoreEnable;
    }

    public void setShowFooterWhenNoMore(boolean showFooterWhenNoMore) {
        isShowFooterWhenNoMore = showFooterWhenNoMore;
    }
}
