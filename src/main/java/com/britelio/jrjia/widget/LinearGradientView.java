package com.britelio.jrjia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills its whole area with a vertical two-colour gradient.
 */
public class LinearGradientView extends View {
	private LinearGradient shader;

	private Paint linearPaint;
	private RectF rectF;
	float[] positions = new float[2];// 颜色的位置
	int[] colors = { Color.HSVToColor(new float[] { 34, 0.925f, 1 }),
			Color.HSVToColor(new float[] { 34, 0.79f, 1 }) };// 颜色，默认橙色渐变，setColor 可改
	private int mHeight;
	private int mWidth;

	public LinearGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linearPaint = new Paint();
		linearPaint.setAntiAlias(true);
		linearPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(rectF, linearPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mHeight = h;
		mWidth = w;
		// The rectangle exists only after the first size change. The shader is rebuilt here with the
		// current colours, because the gradient spans the view height.
		rectF = new RectF(0, 0, w, h);
		positions[0] = 0;
		positions[1] = 1;
		setColor(colors[0], colors[1]);
	}

	/**
	 * The gradient runs from 0 to the current mHeight. If called before layout, the colours are kept
	 * and the gradient is stretched to the height on the first size change.
	 */
	public void setColor(int startColor, int endColor) {
		colors[0] = startColor;
		colors[1] = endColor;
		shader = new LinearGradient(0, 0, 0, mHeight, colors, positions,
				Shader.TileMode.MIRROR);
		linearPaint.setShader(shader);
		postInvalidate();
	}
}
