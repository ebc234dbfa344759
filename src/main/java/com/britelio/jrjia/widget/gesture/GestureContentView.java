package com.britelio.jrjia.widget.gesture;

import android.content.Context;
import android.view.ViewGroup;

import com.britelio.jrjia.widget.patternlock.PatternView;

/**
 * 手势密码区域：九个点和连线就是 patternlock.PatternView，回调经 GestureDrawline 转成本包的名字
 */
public class GestureContentView {
    private PatternView patternView;

    /**
     * In verify mode passWord is the stored md5 of the pattern. The callback gets the drawn code,
     * or the result of the check.
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        // The pattern view only hands the drawn code on; GestureDrawline checks it.
        patternView = new PatternView(context, false, "",
                new GestureDrawline(isVerify, passWord, callBack));
    }

    /**
     * 设置父控件（FrameLayout），点与连线以相同大小居中叠放，连线在点的下层
     */
    public void setParentView(ViewGroup parent) {
        patternView.setParentView(parent);
    }

    /**
     * 保留连线 delayTime 毫秒（显示为错误状态）后清除；0 表示立即清除
     */
    public void clearDrawlineState(long delayTime) {
        patternView.clearLineState(delayTime);
    }
}
