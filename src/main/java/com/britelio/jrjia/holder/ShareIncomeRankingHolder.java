/*
 * Inflates a share-income ranking row and keeps its phone, name and accrual text views and two
 * icons in public fields.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class ShareIncomeRankingHolder extends BaseHolder {

	public TextView phone;
	public TextView name;
	/**
	 * The image views for the expired marker and the arrow are looked up once in createView, just
	 * like the text views.
	 */
	public ImageView expiredIcon;
	public ImageView arrowIcon;
	public TextView accrual;
	public ShareIncomeRankingHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		View view = View.inflate(context, R.layout.adapter_shareincome_ranking, null);
		phone = (TextView) view.findViewById(R.id.tv_phone);
		name = (TextView) view.findViewById(R.id.tv_name);
		accrual = (TextView) view.findViewById(R.id.tv_accrual);
		expiredIcon = (ImageView) view.findViewById(R.id.iv_expired);
		arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
		return view;
	}

}
