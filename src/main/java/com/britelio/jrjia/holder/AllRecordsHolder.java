/*
 * Inflates an all-records row and keeps its type, date, money and arrow views in public fields for
 * the caller to fill.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class AllRecordsHolder extends BaseHolder{
	/**
	 * Set during createView, which BaseHolder's constructor calls. An initializer here would run
	 * afterwards and reset the field to its initial value.
	 */
	public TextView	money;
	public TextView date, type;
	public ImageView arrow;
	public AllRecordsHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView(Context context) {
		View view = View.inflate(context, R.layout.all_records_item, null);
		type = (TextView) view.findViewById(R.id.tv_type);
		date = (TextView) view.findViewById(R.id.tv_date);
		money = (TextView) view.findViewById(R.id.tv_money);
		arrow = (ImageView) view.findViewById(R.id.ib_arraw);
		return view;
	}

}
