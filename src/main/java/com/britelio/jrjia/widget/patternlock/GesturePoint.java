/*
 * Holds one grid point: its screen bounds, their integer center, its image view, its number and a
 * state value.
 */
package com.britelio.jrjia.widget.patternlock;

import android.widget.ImageView;

public class GesturePoint {
    public GesturePoint(int leftX, int rightX, int topY, int bottomY,
                        ImageView imageView, int num) {
        super();
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.num = num;
        this.imageView = imageView;

        // Integer division floors odd sums; for example, leftX 0 and rightX 101 give centerX 50.
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
    }

    public void setPointState(int pointState) {
        // Only the field is set here; no view is updated.
        this.pointState = pointState;
        switch (pointState) {
            default:
                break;
        }
    }

    /**
     * 内容区域
     */
    public int leftX;
    public int rightX;
    public int topY;
    public int bottomY;

    public int centerX;
    public int centerY;
    public ImageView imageView;

    public int num;
    /**
     * 当前点的状态
     */
    public int pointState;

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (this == obj) {
                return true;
            } else {
                if (getClass() == obj.getClass()) {
                    GesturePoint p = (GesturePoint) obj;
                    if (null == imageView ? null == p.imageView : imageView
                            .equals(p.imageView))
                        if (leftX == p.leftX && rightX == p.rightX
                                && topY == p.topY && bottomY == p.bottomY) {
                            return true;
                        } else {
                            return false;
                        }
                    else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }
}
