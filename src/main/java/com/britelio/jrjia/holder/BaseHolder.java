/*
 * Builds each row view once through the subclass's createView and tags that view with its holder.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder {
	private View view;

	public BaseHolder(Context context) {
		view = createView(context);
		view.setTag(this);
	}

	public abstract View createView(Context context);

	public View getView() {
		return view;
	}
}
