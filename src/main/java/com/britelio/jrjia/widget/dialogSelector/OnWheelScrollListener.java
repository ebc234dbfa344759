package com.britelio.jrjia.widget.dialogSelector;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 						监听滚动条开始滚动
     * @param wheel
     *     the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
      	 监听滚动条结束滚动
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel
     *     the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
