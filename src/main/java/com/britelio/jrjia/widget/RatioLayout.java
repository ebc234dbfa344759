/*
 * A RelativeLayout that derives its height from its width and a ratio attribute when the width is
 * exact and the height is not. Otherwise it measures as a plain RelativeLayout.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.britelio.jrjia.R;

public class RatioLayout extends RelativeLayout {

	private float mRatio;

	public RatioLayout(Context context) {
		super(context);
	}

	public RatioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ar = context
				.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
		// 宽高比
		mRatio = ar.getFloat(R.styleable.RatioLayout_ratio, -1.0f);
		ar.recycle();
	}

	public RatioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		// 宽度确定而高度不确定时，按比例算出高度
		if (widthMode == View.MeasureSpec.EXACTLY
				&& heightMode != View.MeasureSpec.EXACTLY && mRatio > 0) {
			// The ratio applies to the content box: an exact width of 400, padding 10 on every
			// side and ratio 1.5 give (380 / 1.5 + 0.5) = 253, plus 20, so 273.
			heightSize = (int) (((widthSize - getPaddingLeft() - getPaddingRight()) / mRatio) + 0.5f)
					+ getPaddingBottom() + getPaddingTop();
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize,
					View.MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
