/*
 * Inflates a properties row and caches its lender, amount and provider views, the two label views,
 * and the property and amount-to-do layouts in public fields for the filling code.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class PropertiesHolder extends BaseHolder {
	public TextView lenderNameLabel;
	public TextView lenderName;
	public TextView amount;
	public TextView prvNameLabel;
	public TextView prvName;
	public LinearLayout propertyLayout;
	public LinearLayout amountToDoLayout;
	public TextView amountToDo;
	public PropertiesHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView(Context context) {
		// With a null root, the inflated view comes back unattached and without LayoutParams from
		// its XML root. BaseHolder tags it before any caller sees it.
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_properties_item, null);
		lenderNameLabel = (TextView) view.findViewById(R.id.lenderNameLabel);
		lenderName = (TextView) view.findViewById(R.id.lenderName);
		amount = (TextView) view.findViewById(R.id.amount);
		prvNameLabel = (TextView) view.findViewById(R.id.prvNameLabel);
		prvName = (TextView) view.findViewById(R.id.prvName);
		propertyLayout = (LinearLayout) view.findViewById(R.id.ll_property);
		amountToDoLayout = (LinearLayout) view.findViewById(R.id.ll_amounttodo);
		amountToDo = (TextView) view.findViewById(R.id.amounttodo);
		return view;
	}

}
