package com.britelio.jrjia.widget.gesture;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.widget.patternlock.GesturePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器：九个点按 3×3 排列，连线由 GestureDrawline 绘制
 */
public class GestureContentView extends ViewGroup {
    private Context context;
    private int[] screenDisplay; // 屏幕的宽和高
    private int blockWidth; // 每个点所占正方形的边长
    private List<GesturePoint> list; // 所有的点
    private GestureDrawline gestureDrawline;
    private int baseNum = 6;

    /**
     * In verify mode passWord is the stored md5 of the pattern. The callback gets the drawn code,
     * or the result of the check.
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        screenDisplay = CommonUtil.getScreenSize(context);
        // Three blocks fill the square of 3/4 the screen width set in setParentView.
        blockWidth = screenDisplay[0] / 4;
        this.context = context;
        list = new ArrayList<GesturePoint>();
        addChild();
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, list, callBack);
    }

    /**
     * Points are numbered 1 to 9 row by row, each inset blockWidth / baseNum in its block. The
     * same formula is used in onLayout.
     */
    private void addChild() {
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(context);
            addView(image);
            int row = i / 3;
            int col = i % 3;
            int left = col * blockWidth + blockWidth / baseNum;
            int right = col * blockWidth + blockWidth - blockWidth / baseNum;
            int top = row * blockWidth + blockWidth / baseNum;
            int bottom = row * blockWidth + blockWidth - blockWidth / baseNum;
            list.add(new GesturePoint(left, right, top, bottom, image, i + 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / 3;
            int col = i % 3;
            child.layout(col * blockWidth + blockWidth / baseNum,
                    row * blockWidth + blockWidth / baseNum,
                    col * blockWidth + blockWidth - blockWidth / baseNum,
                    row * blockWidth + blockWidth - blockWidth / baseNum);
        }
    }

    /**
     * 设置父控件（FrameLayout），点与连线以相同大小居中叠放，连线在点的下层
     */
    public void setParentView(ViewGroup parent) {
        int width = screenDisplay[0] * 3 / 4;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        gestureDrawline.setLayoutParams(lp);
        parent.addView(gestureDrawline);
        parent.addView(this);
    }

    /**
     * 保留连线 delayTime 毫秒（显示为错误状态）后清除；0 表示立即清除
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.DrawErrorLineAndClearLine(delayTime);
    }
}
