package com.britelio.jrjia.widget.dialogSelector;

/**
 * Wheel clicked listener interface.
 * 监听滚动条点击
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex   the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
