/*
 * Base list adapter built on holder objects: subclasses supply createViewHolder and
 * bindViewHolder, and getView either creates a holder for a fresh row or reuses the one tagged on
 * a recycled view, binds it and returns its view. All rows come from one held list, which setItems
 * swaps by reference and replaceItems by copy.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.britelio.jrjia.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class HolderListAdapter<T> extends BaseAdapter {
	public Context context;
	private List<T> items;

	public HolderListAdapter(Context context, List<T> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public abstract BaseHolder createViewHolder(Context context, int position);

	public abstract void bindViewHolder(BaseHolder holder, int position);

	/**
	 * 用新的entity list的副本替换adapter的数据
	 */
	public void replaceItems(List<T> newItems) {
		if (newItems != null) {
			// The cast requires an ArrayList; any other List type throws ClassCastException. The
			// copy means later changes to the caller's list do not reach the adapter, and a null
			// list is ignored with no refresh.
			this.items = (List<T>) ((ArrayList<T>) newItems).clone();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 清空list
	 */
	public void clear() {
		if (this.items != null) {
			this.items.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		if (convertView == null) {
			holder = createViewHolder(context, position);
		} else {
			// A recycled view's tag is taken as its holder, so holders must tag their views for
			// reuse to work.
			holder = (BaseHolder) convertView.getTag();
		}
		bindViewHolder(holder, position);
		return holder.getView();
	}

	public void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void addItems(List<T> newItems, boolean clear) {
		if (clear) {
			// addItems and clear change the held list in place, so when it is the list passed to
			// the constructor or setItems, the owner's list changes too.
			this.items.clear();
		}
		items.addAll(newItems);
		this.notifyDataSetChanged();
	}

}
