/*
 * A SeekBar that draws a badge image above its thumb with the current day count centred on it.
 * init decodes the image and reserves padding for it. onDraw then places the badge along the track
 * in proportion to progress.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

public class NumberSeekBar extends SeekBar {
	private Bitmap bitmap;
	private int bitmapW;
	private int bitmapH;
	private Paint mPaint;
	private float xBitmap;
	private float yBitmap;
	private float xText;
	private float yText;
	private String text;
	private float textWidth;
	private float textHeight;
	private Rect bounds;

	public NumberSeekBar(Context context) {
		super(context);
		init(context);
	}

	public NumberSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NumberSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_num);
		if (bitmap != null) {
			bitmapW = bitmap.getWidth();
			bitmapH = bitmap.getHeight();
		} else {
			bitmapW = 0;
			bitmapH = 0;
		}
		// Half the badge width on each side keeps a badge centred at either end inside the view,
		// and the full badge height on top leaves room above the track.
		setPadding(bitmapW / 2, bitmapH, bitmapW / 2, 0);
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(CommonUtil.dpToPx(context, 14));
		mPaint.setColor(context.getResources().getColor(R.color.orange));
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	@Override
	synchronized protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Progress is zero-based, so progress 0 shows "1天".
		text = (getProgress() + 1) + "天";
		textWidth = mPaint.measureText(text);
		// ascent is negative, so this sum is the negated glyph height, and subtracting half of it
		// centres the text vertically in the badge.
		textHeight = mPaint.ascent() + mPaint.descent();

		bounds = this.getProgressDrawable().getBounds();
		// bounds.width() 是进度条的宽度，保持与进度条中的进度图形对应
		xBitmap = bounds.width() * this.getProgress() / this.getMax();
		yBitmap = 0;
		xText = xBitmap + bitmapW / 2 - textWidth / 2;
		yText = yBitmap + bitmapH / 2 - textHeight / 2;
		canvas.drawBitmap(bitmap, xBitmap, yBitmap, mPaint);
		canvas.drawText(text, xText, yText, mPaint);
	}
}
