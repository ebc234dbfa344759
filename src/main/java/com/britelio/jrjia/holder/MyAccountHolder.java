/*
 * Inflates an account transfer row and exposes its time, amount and type text views, its arrow
 * image and its item layout. The filling code can then set them for each entry.
 */
package com.britelio.jrjia.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class MyAccountHolder extends BaseHolder {

	public TextView transferTime;
	public TextView transferAmount;
	public ImageView arrow;
	public TextView transferType;
	public RelativeLayout item;
	public MyAccountHolder(Context context) {
		super(context);
	}

	/**
	 * The lint suppression covers inflating with a null parent. That drops the root element's
	 * layout_ attributes, and the list supplies default LayoutParams when the row is attached.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_accont, null);
		transferTime = (TextView) view.findViewById(R.id.tv_transferTime);
		transferAmount = (TextView) view.findViewById(R.id.tv_transferAmount);
		transferType = (TextView) view.findViewById(R.id.tv_transferType);
		item = (RelativeLayout) view.findViewById(R.id.rl_item);
		arrow = (ImageView) view.findViewById(R.id.iv_arrow);
		return view;
	}

}
