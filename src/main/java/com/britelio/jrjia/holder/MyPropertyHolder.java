/*
 * Inflates a property row and caches its eight child views in public fields. Code holding only the
 * row view can get this holder back with getTag() and refill the amount, type, time, income and
 * icon directly.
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

public class MyPropertyHolder extends BaseHolder {

	public TextView amount;
	public TextView type;
	public TextView time;
	public TextView accrual;
	public ImageView licaijinIcon;
	public TextView contract;
	public TextView income;
	public RelativeLayout layout;
	public MyPropertyHolder(Context context) {
		super(context);
	}

	/**
	 * Lint is suppressed because the row is inflated without a parent, which means the layout
	 * root's own layout_ attributes are dropped.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_myproperty, null);
		amount = (TextView) view.findViewById(R.id.tv_jine);
		type = (TextView) view.findViewById(R.id.tv_txt_type);
		time = (TextView) view.findViewById(R.id.tv_time);
		accrual = (TextView) view.findViewById(R.id.tv_accrual);
		licaijinIcon = (ImageView) view.findViewById(R.id.iv_licaijin);
		contract = (TextView) view.findViewById(R.id.tv_contract);
		income = (TextView) view.findViewById(R.id.tv_income);
		layout = (RelativeLayout) view.findViewById(R.id.rl_myproperty);
		return view;
	}

}
