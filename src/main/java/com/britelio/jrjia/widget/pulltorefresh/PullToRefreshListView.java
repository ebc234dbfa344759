/*
 * Wraps a ListView in the pull-to-refresh container so that pulling down from the top refreshes
 * and reaching the last data row asks for the next page. The pull header is the list's first
 * header view, and a fixed footer shows either a spinner with a loading text or a no-more-data
 * text. Scrolling to the last row calls loadMore, which sets isLoadingMore, shows the loading
 * footer and calls the caller's listener. The caller fetches the page and calls
 * onRefreshComplete(int, int), which clears isLoadingMore and decides from the page numbers
 * whether another page exists.
 */
package com.britelio.jrjia.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 下拉刷新、滚到底部自动加载更多的列表。
 * <p>
 * 下拉头是内部 ListView 的第一个（也是本控件加的唯一一个）HeaderView，所以点击回调里的 position
 * 比数据下标大 1，调用方都按 position - 1 取数据。调用方自己再加的 HeaderView 排在它后面。
 * <p>
 * 每次取完数据调用 {@link #onRefreshComplete(int, int)}：当前页小于总页数时，最后一行露出来就回调
 * {@link PullToRefreshBase.OnLoadMoreListener#onLoadMore()}，底部显示"正在加载…"；已是最后一页时不再加载。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    // 交给内部 ListView 的 XML 属性，按属性 id 从小到大排列（obtainStyledAttributes 的要求）
    private static final int[] LIST_ATTRS = {
            android.R.attr.listSelector,
            android.R.attr.cacheColorHint,
            android.R.attr.divider,
            android.R.attr.dividerHeight
    };

    /**
     * Holds the spinner and the text; only this view's visibility changes, so a hidden footer
     * collapses to zero height while the footer view stays in the list.
     */
    private LinearLayout footerContent;
    private ProgressBar footerProgress;
    private TextView footerText;

    private OnLoadMoreListener loadMoreListener;
    /**
     * Set in loadMore and cleared only by onRefreshComplete(int, int), so the repeated onScroll
     * calls while the last row stays visible start one load, not many.
     */
    private boolean isLoadingMore;
    // 第一次 onRefreshComplete 之前不自动加载
    private boolean hasMore;

    public PullToRefreshListView(Context context) {
        super(context);
        // initFooter adds views to getRefreshableView(), so it has to run after super has created
        // the list.
        initFooter(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs, View header) {
        // The list is built in code rather than inflated, so the XML attributes given to this
        // control are copied onto it here.
        ListView listView = new ListView(context);
        if (attrs != null) {
            // 和 ListView 自己一样按 listViewStyle 取默认值，所以 android:divider="@null" 也能去掉分割线
            TypedArray a = context.obtainStyledAttributes(attrs, LIST_ATTRS, android.R.attr.listViewStyle, 0);
            // Each hasValue check leaves the ListView's own default in place when the attribute is
            // absent.
            if (a.hasValue(0)) {
                listView.setSelector(a.getDrawable(0));
            }
            if (a.hasValue(1)) {
                listView.setCacheColorHint(a.getColor(1, 0));
            }
            // Unlike the other three, the divider is set without a hasValue check, so whatever the
            // style lookup resolves, including null, replaces the list's divider.
            listView.setDivider(a.getDrawable(2));
            if (a.hasValue(3)) {
                listView.setDividerHeight(a.getDimensionPixelSize(3, 0));
            }
            a.recycle();
        }
        // Views added as list headers or footers need AbsListView.LayoutParams.
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 下拉头不可点击，也不算进调用方的数据
        listView.addHeaderView(header, null, false);
        return listView;
    }

    private void initFooter(Context context) {
        // 底部：外框包着内容，内容隐藏时外框高度为 0
        FrameLayout footer = new FrameLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = dp(8);
        footerContent.addView(footerProgress, progressParams);
        footerText = new TextView(context);
        footerText.setTextSize(14);
        footerText.setTextColor(0xff999999);
        footerContent.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        footerContent.setVisibility(GONE);
        footer.addView(footerContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ListView listView = getRefreshableView();
        // Added in the constructor, so the footer is always in place before the caller's
        // setAdapter call.
        listView.addFooterView(footer, null, false);
        listView.setFooterDividersEnabled(false);
        // A ListView holds one scroll listener, so setting another one on the inner list would
        // stop the automatic loading.
        listView.setOnScrollListener(new AutoLoadScrollListener());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * position 从下拉头算起，第一行数据是 1
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 设置滚到底部自动加载更多的回调。第一个参数是调用方传入的列表自身，这里用不到。
     */
    public void setOnAutoLoadMoreListener(PullToRefreshListView listView, OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 一页数据取完：收起下拉头和底部的"正在加载…"。当前页已是最后一页时不再自动加载，
     * 翻过页的列表在底部显示"没有更多数据了"。
     *
     * @param currentPage 刚取完的页码，从 1 开始
     * @param pageCount   总页数
     */
    public void onRefreshComplete(int currentPage, int pageCount) {
        onRefreshComplete();
        isLoadingMore = false;
        // Worked cases: page 1 of 3 keeps loading; page 3 of 3 stops and shows the no-more text;
        // page 1 of 1, or of 0 pages, stops but hides the footer, since nothing was paged.
        hasMore = currentPage < pageCount;
        if (!hasMore && currentPage > 1) {
            showFooter(R.string.pull_to_refresh_no_more_data, false);
        } else {
            footerContent.setVisibility(GONE);
        }
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // Position 0 is the pull header, so pulling is only allowed while the header row is on
        // screen.
        if (listView.getFirstVisiblePosition() != 0) {
            return false;
        }
        // Ready when the first child has not scrolled above the list's top padding, or when the
        // list has no children at all.
        return listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    private void loadMore() {
        // Any one of these ends the call: no listener, a load already running, no next page, a
        // pull refresh in progress, or a mode other than Mode.BOTH.
        if (loadMoreListener == null || isLoadingMore || !hasMore || isRefreshing()
                || getMode() != Mode.BOTH) {
            return;
        }
        // Set before the listener runs, so onScroll calls made while the listener updates the list
        // return early.
        isLoadingMore = true;
        showFooter(R.string.pull_to_refresh_header_hint_loading, true);
        loadMoreListener.onLoadMore();
    }

    private void showFooter(int textRes, boolean loading) {
        footerText.setText(textRes);
        // The spinner shows only while loading; the no-more text stands alone.
        footerProgress.setVisibility(loading ? VISIBLE : GONE);
        footerContent.setVisibility(VISIBLE);
    }

    /**
     * 最后一行数据露出来时加载下一页
     */
    private class AutoLoadScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            ListView listView = getRefreshableView();
            int footerCount = listView.getFooterViewsCount();
            // Header views (the pull header and any the caller added) and the footer are counted
            // out, leaving only data rows.
            int dataCount = totalItemCount - listView.getHeaderViewsCount() - footerCount;
            // Example: one header, ten data rows and the footer make 12 items; the last data row
            // is position 10, and the test needs positions up to 10 visible, first plus visible at
            // least 11. With no data rows nothing loads, though header and footer alone fill the
            // list.
            if (dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - footerCount) {
                loadMore();
            }
        }
    }
}
