/*
 * Draws a small 3x3 grid of dot bitmaps and shows as pressed each dot whose number appears in the
 * string given to setDraw. onMeasure makes the view square, onSizeChanged splits the padded area
 * into equal cells, and onDraw centres one bitmap in each cell. setDraw stores the string and
 * requests a redraw.
 */
package com.britelio.jrjia.widget.patternlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.britelio.jrjia.R;

/**
 * thumb pattern's lock's view
 */
public class PatternThumbView extends View {

    private Paint paint;
    /**
     * The grid is fixed at 3 columns by 3 rows; the dot numbering in onDraw (row * 3 + col + 1)
     * also assumes three columns.
     */
    private final int colNum = 3;
    private final int rowNum = 3;

    /**
     * Cell size, set in onSizeChanged; it stays 0 until the view has been given a size.
     */
    private float pointWidth;
    private float pointHeight;

    private float left;
    private float top;
    private Bitmap normalBtnBitmap;
    private Bitmap pressedBtnBitmap;
    private Bitmap bitmap;
    /**
     * Pressed dots as digits, such as "157"; null or empty means no dot is pressed.
     */
    private String pressedPointListStr;

    private int paddingLeft;
    private int paddingTop;

    public PatternThumbView(Context context) {
        this(context, null);
    }

    public PatternThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller spec size is used for both sides so the grid is square; the spec modes are
        // ignored.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        // Example: a view 300 px wide with 15 px padding on each side gives 270 / 3 = 90 px per
        // cell.
        pointWidth = width / 3.0f;
        pointHeight = height / 3.0f;

    }

    private void init(Context context) {
        normalBtnBitmap = getBitmap(R.drawable.shoushi_xiao_normal);
        pressedBtnBitmap = getBitmap(R.drawable.shoushi_xiao_pressed);
    }

    private Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(getContext().getResources(), resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();

        for (int row = 0; row < rowNum; row++) {
            top = paddingTop + (row * pointHeight);
            for (int col = 0; col < colNum; col++) {
                // get the start left of point
                left = paddingLeft + (col * pointWidth);

                if (!TextUtils.isEmpty(pressedPointListStr)) {
                    // Dots are numbered 1 to 9 from left to right and top to bottom. The check is
                    // a substring search, so with "35" the dots 3 and 5 are drawn pressed.
                    if (pressedPointListStr.indexOf(String.valueOf(row * 3 + col + 1)) == -1) {
                        bitmap = normalBtnBitmap;
                    } else {
                        bitmap = pressedBtnBitmap;
                    }
                } else {
                    bitmap = normalBtnBitmap;
                }

                // Centres the bitmap in its cell: with 90 px cells and a 40 px bitmap it is drawn
                // 25 px in from the cell's left and top.
                canvas.drawBitmap(bitmap, left + (pointWidth - bitmap.getWidth()) / 2.0f, top + (pointHeight - bitmap.getHeight()) / 2.0f, paint);
            }
        }
    }


    /**
     * Takes a string of dot numbers and redraws at once.
     */
    public void setDraw(String pressedPoints) {
        pressedPointListStr = pressedPoints;
        // invalidate View
        invalidate();
    }
}
