package com.britelio.jrjia.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * ILoadingLayout 是PullToRefreshBase 执行下拉和上拉的接口。
 *
 */
public interface ILoadingLayout {

	/**
	 * 用来设置最后更新时间的字符串。
	 * @param label 想要设置的字符串。
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * 用来设置一个自定义的Drawable 用来作为头部loading的进度图标。
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
	/**
	 * 用来设置头部收缩、放开和loading 这3种状态之下的字符串。
	 * @param label 想要设置的字符串
	 */
	public void setPullLabel(CharSequence label);
	/**
	 * 用来设置头部收缩、放开和loading 这3种状态之下的字符串。
	 * @param label 想要设置的字符串
	 */
	public void setRefreshingLabel(CharSequence label);
	/**
	 * 用来设置头部收缩、放开和loading 这3种状态之下的字符串。
	 * @param label 想要设置的字符串
	 */
	public void setReleaseLabel(CharSequence label);
	
	/**用来设置头部文字的字体类型*/
	public void setTextTypeface(Typeface tf);
	
}
