/*
 * Declares two ways to set a list's or grid's empty view: the base class's own setter and one that
 * can be overridden.
 */
package com.britelio.jrjia.widget.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	
	/**
	 * 调用PullToRefreshBase中已经实现的setEmptyView(View)的方法。
	 */
	public void setEmptyViewInternal(View emptyView);
	
	/**
	 * 那ListView/Gridview的setEmptyView()的方法来调。如果想要改变原有setEmptyView()的话，可以来重载。
	 */
	public void setEmptyView(View emptyView);
	
}
