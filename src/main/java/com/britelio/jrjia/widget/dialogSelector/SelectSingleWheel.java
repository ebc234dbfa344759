/*
 * Shows the banks returned by CityBankDbHelper.findAllBanks on one non-cyclic wheel with five
 * visible rows, starting at the first entry, and hands back the BankInfo under the wheel.
 */
package com.britelio.jrjia.widget.dialogSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.city.BankInfo;
import com.britelio.jrjia.common.utils.CityBankDbHelper;
import com.britelio.jrjia.widget.dialogSelector.adapters.BankArrayWheelAdapter;

import java.util.List;

/**
 * 银行选择器
 */
public class SelectSingleWheel extends LinearLayout {

    private Context context;

    private WheelView wheelView;

    private List<BankInfo> items;

    public SelectSingleWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SelectSingleWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SelectSingleWheel(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Runs from each constructor, so the bank list is loaded when the view is created, before any
     * call to getItemValue.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.single_selector_layout, this, true);
        wheelView = (WheelView) findViewById(R.id.singleWheel);
        items = CityBankDbHelper.findAllBanks();
        wheelView.setViewAdapter(new BankArrayWheelAdapter(context,items));
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(0);
    }

    public BankInfo getItemValue() {
        // When the list is null or empty a new BankInfo is returned instead of null, so callers
        // get an object either way; otherwise the item at the wheel's current index.
        if (items != null && items.size() > 0) {
            return items.get(wheelView.getCurrentItem());
        } else {
            return new BankInfo();
        }
    }
}
