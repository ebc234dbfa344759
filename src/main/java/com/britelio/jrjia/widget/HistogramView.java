/*
 * Draws a five-column chart of projected returns for 30, 90, 180, 270 and 365 days. Along the
 * bottom it draws a row of day labels, above them a stretched base image, and above that one
 * formatted income figure per column at a fixed height. onSizeChanged splits the width into
 * eighths, which onDraw uses as its x unit. onDraw recomputes every rate and income on each pass
 * from money and the two rates read at construction. setMoney changes the amount and asks for a
 * redraw.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;

public class HistogramView extends View {
	private Context context;

	private float mWidth;
	private float mHeight;

	private float mTextWidth;
	private float mTextHeight;
	private Paint mPaint;

	private float height;// 上下文字距离矩形的高度
	private float maxHegiht;// 竖直时在你们屏幕上的长度（最长）
	private float mHeight1;// 30天金额距金额底部的高度
	private float mHeight2;// 90天金额距金额底部的高度
	/**
	 * Offsets for the 180, 270 and 365 day amounts; with mHeight1 and mHeight2 they rise from 60dp
	 * to 111dp, so the figures step upward from left to right.
	 */
	private float mHeight3;
	private float mHeight4;
	private float mHeight5;
	private float moneyBottom;// 金额的底部的y坐标值

	private float rectangleWidth;// 宽度的八分之一，用作横向坐标的单位
	private float rectangleBottom;// 矩形底部在y轴上的坐标位置
	private float rectangleH;// 矩形高度

	private float subAccrual;// 每天收益率的增量

	private Bitmap bitmap;
	private Rect rect;

	private float accural = 0.08f;// 收益率
	private float lowAccrual = 0.08f;// 最底收益率
	private float topAccrual = 0.12f;// 最高收益率
	private float maxIncome = 24000;// 最高收益
	private int money = 10000;// 金额

	private String income;

	public HistogramView(Context context) {
		super(context);
		init(context);
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(CommonUtil.dpToPx(context, 12));
		mPaint.setColor(context.getResources()
				.getColor(R.color.orange));

		height = CommonUtil.dpToPx(context, 5);
		maxHegiht = CommonUtil.dpToPx(context, 160);
		mHeight1 = CommonUtil.dpToPx(context, 60);
		mHeight2 = CommonUtil.dpToPx(context, 66);
		mHeight3 = CommonUtil.dpToPx(context, 80);
		mHeight4 = CommonUtil.dpToPx(context, 92);
		mHeight5 = CommonUtil.dpToPx(context, 111);

		// Preferences are read only here, so a stored rate changed later shows only in a view
		// built afterwards; the field initialisers are used when a key is absent.
		lowAccrual = PrefsUtil.getFloat(context, "returnRateLow",
				lowAccrual);
		topAccrual = PrefsUtil.getFloat(context, "returnRateHigh",
				topAccrual);

		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.buy);

		rect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 30天
		mTextWidth = mPaint.measureText("30天");
		// Lifting the baseline by descent puts each label's lowest glyph edge one gap above the
		// view bottom.
		mTextHeight = mPaint.descent();
		// Column centres are 1, 2.5, 4, 5.5 and 7 units; on an 800px width that is x = 100, 250,
		// 400, 550 and 700, each text shifted left by half its measured width.
		canvas.drawText("30天", rectangleWidth * 2 * 1 / 2f - mTextWidth / 2,
				mHeight - height - mTextHeight, mPaint);

		// 90天
		mTextWidth = mPaint.measureText("90天");
		mTextHeight = mPaint.descent();
		canvas.drawText("90天", rectangleWidth * 5 / 2f - mTextWidth / 2,
				mHeight - height - mTextHeight, mPaint);

		// 180天
		mTextWidth = mPaint.measureText("180天");
		mTextHeight = mPaint.descent();
		canvas.drawText("180天", rectangleWidth * 4 - mTextWidth / 2, mHeight
				- height - mTextHeight, mPaint);

		// 270天
		mTextWidth = mPaint.measureText("270天");
		mTextHeight = mPaint.descent();
		canvas.drawText("270天", rectangleWidth * 11 / 2f - mTextWidth / 2,
				mHeight - height - mTextHeight, mPaint);

		// 365天
		mTextWidth = mPaint.measureText("365天");
		mTextHeight = mPaint.descent();
		canvas.drawText("365天", rectangleWidth * 7 - mTextWidth / 2, mHeight
				- height - mTextHeight, mPaint);

		// 圆底座高度
		rectangleBottom = mHeight - (mPaint.descent() - mPaint.ascent()) - height
				* 2;
		// 圆底座
		rect.left = (int) (rectangleWidth / 2f);
		rect.right = (int) (rectangleWidth * 15 / 2f);
		rect.top = (int) (rectangleBottom - bitmap.getHeight());
		rect.bottom = (int) (rectangleBottom);
		canvas.drawBitmap(bitmap, null, rect, null);

		// 金额的底部
		moneyBottom = mHeight - (mPaint.descent() - mPaint.ascent()) - height;

		// 30天的
		subAccrual = (topAccrual - lowAccrual) / (365 - 1);
		accural = lowAccrual + subAccrual * 30;
		income = context.getString(R.string.income_format, money * accural * 30
				/ 364);
		mTextWidth = mPaint.measureText(income);
		mTextHeight = mPaint.descent();
		canvas.drawText(income, rectangleWidth * 2 * 1 / 2f - mTextWidth / 2,
				moneyBottom - mHeight1, mPaint);

		// 90天的
		accural = lowAccrual + subAccrual * 90;
		income = context.getString(R.string.income_format, money * accural * 90
				/ 364);
		mTextWidth = mPaint.measureText(income);
		canvas.drawText(income, rectangleWidth * 5 / 2f - mTextWidth / 2,
				moneyBottom - mHeight2, mPaint);

		// 180天的
		accural = lowAccrual + subAccrual * 180;
		income = context.getString(R.string.income_format, money * accural
				* 180 / 364);
		mTextWidth = mPaint.measureText(income);
		canvas.drawText(income, rectangleWidth * 4 - mTextWidth / 2,
				moneyBottom - mHeight3, mPaint);

		// 270天的
		accural = lowAccrual + subAccrual * 270;
		income = context.getString(R.string.income_format, money * accural
				* 270 / 364);
		mTextWidth = mPaint.measureText(income);
		canvas.drawText(income, rectangleWidth * 11 / 2f - mTextWidth / 2,
				moneyBottom - mHeight4, mPaint);

		// 365天的
		accural = topAccrual;
		income = context.getString(R.string.income_format,
				money * accural);
		mTextWidth = mPaint.measureText(income);
		canvas.drawText(income, rectangleWidth * 7 - mTextWidth / 2,
				moneyBottom - mHeight5, mPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;

		rectangleWidth = mWidth / 8f;
	}

	/**
	 * The text must parse as an int, or Integer.parseInt throws NumberFormatException;
	 * postInvalidate may be called off the UI thread.
	 */
	public void setMoney(String money) {
		this.money = Integer.parseInt(money);
		postInvalidate();
	}
}
