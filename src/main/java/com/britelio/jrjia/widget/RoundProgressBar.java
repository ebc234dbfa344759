/*
 * Draws a grey track ring, a bold percentage in the centre and a coloured arc that starts at
 * twelve o'clock. progress is a fraction, so 0.25 shows "25%" and a 90° arc. The setters only
 * store values, so a caller must invalidate to see a change.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.britelio.jrjia.R;

/**
 * 圆形进度条控件
 */
public class RoundProgressBar extends View {
	/**
	 * One Paint serves the ring, the text and the arc, so each drawing step resets colour, stroke
	 * width and style before use.
	 */
	private Paint paint;// 用于创建画笔

	private int textColor; // 文字颜色
	private float textSize;// 文字的大小
	private float ringWidth; // 圆环的宽度
	private int ringColor;// 圆环的颜色
	private int ringProgressColor;// 圆环进度的颜色

	private RectF oval;// 用于定义的圆弧的形状和大小的界限

	private float progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		oval = new RectF();

		// 获取自己定义的属性
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		// getDimension defaults are raw pixels, 6 for the ring and 15 for the text, not dp.
		ringColor = mTypedArray.getColor(R.styleable.RoundProgressBar_ringColor, Color.GRAY);
		ringProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_ringProgressColor, Color.BLUE);
		ringWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_ringWidth, 6);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.BLACK);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);

		mTypedArray.recycle();// 释放资源
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/**
		 * 画最外层的大圆环
		 */
		float centre = getWidth() / 2f; // 获取圆心的x坐标
		float radius = centre - ringWidth / 2f; // 圆环的半径
		paint.setColor(ringColor); // 设置圆环的颜色
		paint.setStrokeWidth(ringWidth); // 设置圆环的宽度
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		/**
		 * 画进度百分比
		 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

		// The cast truncates, so 0.456 shows as 45%.
		int percent = (int) (progress * 100);
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		// Adding the negative ascent gives the negated text height, so subtracting half of it
		// centres the number on the circle's centre.
		float textHeight = paint.descent() + paint.ascent();

		// Only a negative progress hides the text.
		if (progress * 100 >= 0) {
			canvas.drawText(percent + "%", centre - textWidth / 2, centre - textHeight / 2, paint);
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */
		// 设置进度是实心还是空心
		paint.setStrokeWidth(ringWidth); // 设置圆环的宽度
		paint.setColor(ringProgressColor); // 设置进度的颜色
		paint.setStyle(Paint.Style.STROKE);

		oval.set(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		// The sweep is clockwise and scales with progress, e.g. 0.5 sweeps 180°.
		canvas.drawArc(oval, 270 /* -90 */, 360 * progress, false, paint); // 功能设置为270这样的话就是时钟十二点为开始0度
	}

	public int getRingColor() {
		return ringColor;
	}

	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
	}

	public float getRingWidth() {
		return ringWidth;
	}

	public void setRingWidth(float ringWidth) {
		this.ringWidth = ringWidth;
	}

	public int getRingProgressColor() {
		return ringProgressColor;
	}

	public void setRingProgressColor(int ringProgressColor) {
		this.ringProgressColor = ringProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}
}
