package com.britelio.jrjia.widget.dialogSelector.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器基类，每一项显示为一个居中的 TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Text size of an item, in sp.
     */
    static final int TEXT_SIZE = 18;
    /**
     * Top and bottom padding of an item, in dp.
     */
    static final int PADDING = 8;

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the text of the item at index, or null when there is none.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Reuses convertView when it is a TextView. An index outside 0..getItemsCount()-1 gives null.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = createTextView();
        }
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return textView;
    }

    /**
     * 空白项，用于非循环滚轮首尾之外的位置
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }
        return new View(context);
    }

    /**
     * The items never change once the adapter is built (new data comes with a new adapter), so no
     * observer is ever told anything and none is kept.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING,
                context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
