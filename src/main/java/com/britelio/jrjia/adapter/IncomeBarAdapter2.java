/*
 * Binds each income history entry to a TodayAccrualHolder row that draws a horizontal bar scaled
 * against the largest income in the list. On every bind, bindViewHolder copies all items' incomes
 * into the shared incomes list and sorts it to find the maximum. It then sizes the holder's layout
 * to that fraction of 70% of the screen width and fills in the value and date text. The bar colour
 * is picked per row from the income and the position.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.TodayAccrualHolder;
import com.britelio.jrjia.common.models.UsrgetIncomeDetail;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 今日收益依赖的adapter
 */

public class IncomeBarAdapter2 extends HolderListAdapter<UsrgetIncomeDetail.history> {
    private ArrayList<UsrgetIncomeDetail.history> histories = new ArrayList<>();
    /**
     * Scratch list that is cleared and refilled on each bind, so only the latest pass matters.
     */
    private ArrayList<Float> incomes = new ArrayList<Float>();

    public IncomeBarAdapter2(Context context, ArrayList<UsrgetIncomeDetail.history> histories) {
        super(context, histories);
        this.histories = histories;
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new TodayAccrualHolder(context);
    }


    @Override
    public void bindViewHolder(BaseHolder baseHolder, int position) {
        incomes.clear();
        for (int i = 0; i < getCount(); i++) {
            incomes.add(getItem(i).income);
        }
        // After the ascending sort, the last element is the maximum that stands for a full-length
        // bar.
        Collections.sort(incomes);

            /*收益进度条长度计算 */
        Float maxIncome = incomes.get(incomes.size() - 1);
        int[] screenSize = CommonUtil.getScreenSize(context);
        int width = (int) (screenSize[0] * 0.7);
        TextView textViewIncome = ((TodayAccrualHolder) baseHolder).yesterdayAccrual;
        TextView timeText = ((TodayAccrualHolder) baseHolder).yesterdayTime;
        RelativeLayout relativeLayout = ((TodayAccrualHolder) baseHolder).layout;
        // Example: a 1080 px wide screen gives width 756, and income 5 against a maximum of 10
        // gives 0.5, so the bar is 378 px wide.
        float relWidth = getItem(position).income / maxIncome;
            /*为收益进度条设置宽度 */
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = (int) (relWidth * width);

        relativeLayout.setLayoutParams(layoutParams);
        // The zero-income check comes first, so a zero at position 0 is still white rather than
        // orange.
        if (getItem(position).income == 0) {
            relativeLayout.setBackgroundResource(R.color.white);
        } else if (position == 0) {
            relativeLayout.setBackgroundResource(R.color.orange);
        } else {
            relativeLayout.setBackgroundResource(R.color.grey);
        }
        String dateTime = CommonUtil.formatDateMinute(getItem(position).statDate);
        // substring throws if the formatted text is shorter than 10 characters.
        String date = dateTime.substring(0, 10);
        textViewIncome.setText(getItem(position).income + "");
        timeText.setText(date);
    }
}
