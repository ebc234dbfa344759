/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page object is the View itself,
 * added to the container when it is instantiated and removed when it is destroyed.
 */
package com.britelio.jrjia.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 负责为ViewPager提供布局
 */
public class ViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {//页面数量
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {//来判断是否由对象生成
        // The identity check works because instantiateItem returns the very View it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//创建指定位置的页面视图
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//删除指定位置的页面视图
        ((ViewPager) container).removeView(views.get(position));
    }
}
