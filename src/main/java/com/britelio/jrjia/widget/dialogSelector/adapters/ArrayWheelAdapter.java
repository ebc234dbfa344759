package com.britelio.jrjia.widget.dialogSelector.adapters;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter .简单的滚轮适配器
 * 
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	protected List<T> items;

	/**
	 * Constructor
	 * @param context the current context
	 */
	public ArrayWheelAdapter(Context context, List<T> items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the list gives null instead of throwing.
		if (index >= 0 && index < items.size()) {
			T item = items.get(index);
			// A CharSequence is returned as is. Any other type is shown through toString().
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// A null list counts as empty.
		return items == null?0:items.size();
	}
}
