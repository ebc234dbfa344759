package com.britelio.jrjia.widget.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.britelio.jrjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码路径绘制：跟随手指连接经过的点，抬起时得到由点编号组成的密码
 */
public class PatternDrawLine extends View {
    /**
     * 点的状态
     */
    static final int POINT_STATE_NORMAL = 0;
    static final int POINT_STATE_SELECTED = 1;
    static final int POINT_STATE_WRONG = 2;

    static final int LINE_COLOR = 0xFF007AFF;
    static final int ERROR_LINE_COLOR = 0xFFC70C1E;
    /**
     * Line width, in dp.
     */
    static final int LINE_WIDTH = 3;

    private boolean isVerify;
    /**
     * The stored pattern the input is checked against in verify mode.
     */
    private String password;
    private List<GesturePoint> list; // 所有的点
    private List<GesturePoint> selectedList = new ArrayList<GesturePoint>(); // 已连接的点
    private StringBuilder passWordSb = new StringBuilder();
    private GestureCallBack callBack;
    private Paint paint;
    /**
     * False from the finger's release until the lines are cleared, so the result stays on screen
     * and touches are ignored meanwhile.
     */
    private boolean isDrawEnable = true;
    private float moveX;
    private float moveY;

    private Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearState();
        }
    };

    /**
     * The points must already be laid out in list, in the coordinates of a view of the same size
     * and position as this one. Each point's ImageView gets the normal image here.
     */
    public PatternDrawLine(Context context, boolean isVerify, String password,
                           List<GesturePoint> list, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.password = password;
        this.list = list;
        this.callBack = callBack;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LINE_WIDTH,
                context.getResources().getDisplayMetrics()));
        paint.setColor(LINE_COLOR);
        for (GesturePoint point : list) {
            setPointState(point, POINT_STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawEnable) {
            return true;
        }
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                GesturePoint point = getPointAt(moveX, moveY);
                if (point != null && !selectedList.contains(point)) {
                    selectedList.add(point);
                    passWordSb.append(point.num);
                    setPointState(point, POINT_STATE_SELECTED);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishInput();
                break;
            case MotionEvent.ACTION_CANCEL:
                clearState();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A release that touched no point does nothing. Otherwise the code is checked in verify mode,
     * or handed on as input. The lines stay until DrawErrorLineAndClearLine is called.
     */
    private void finishInput() {
        if (selectedList.isEmpty()) {
            return;
        }
        isDrawEnable = false;
        invalidate();
        String code = passWordSb.toString();
        if (isVerify) {
            if (code.equals(password)) {
                callBack.checkSuccess();
            } else {
                callBack.checkFailed();
            }
        } else {
            callBack.onGestureInputCode(code);
        }
    }

    private GesturePoint getPointAt(float x, float y) {
        for (GesturePoint point : list) {
            if (x >= point.leftX && x <= point.rightX && y >= point.topY && y <= point.bottomY) {
                return point;
            }
        }
        return null;
    }

    private void setPointState(GesturePoint point, int state) {
        point.setPointState(state);
        switch (state) {
            case POINT_STATE_SELECTED:
                point.imageView.setImageResource(R.drawable.gesture_node_pressed);
                break;
            case POINT_STATE_WRONG:
                point.imageView.setImageResource(R.drawable.gesture_node_wrong);
                break;
            default:
                point.imageView.setImageResource(R.drawable.gesture_node_normal);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < selectedList.size(); i++) {
            GesturePoint from = selectedList.get(i - 1);
            GesturePoint to = selectedList.get(i);
            canvas.drawLine(from.centerX, from.centerY, to.centerX, to.centerY, paint);
        }
        // 手指未抬起时，从最后一个点连到手指位置
        if (isDrawEnable && !selectedList.isEmpty()) {
            GesturePoint last = selectedList.get(selectedList.size() - 1);
            canvas.drawLine(last.centerX, last.centerY, moveX, moveY, paint);
        }
    }

    /**
     * With a delay, the drawn points and lines turn to the wrong state and are cleared after
     * delayTime ms. With 0 they are cleared at once. Drawing is possible again after clearing.
     */
    public void DrawErrorLineAndClearLine(long delayTime) {
        removeCallbacks(clearTask);
        if (delayTime > 0) {
            isDrawEnable = false;
            paint.setColor(ERROR_LINE_COLOR);
            for (GesturePoint point : selectedList) {
                setPointState(point, POINT_STATE_WRONG);
            }
            invalidate();
            postDelayed(clearTask, delayTime);
        } else {
            clearState();
        }
    }

    private void clearState() {
        selectedList.clear();
        passWordSb.setLength(0);
        for (GesturePoint point : list) {
            setPointState(point, POINT_STATE_NORMAL);
        }
        paint.setColor(LINE_COLOR);
        isDrawEnable = true;
        invalidate();
    }
}
