/*
 * Shows one ShareIncome summary per row in a ShareIncomeMainHolder: the income date, the total
 * income and the friend count. The last two are formatted through string resources.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.ShareIncomeMainHolder;
import com.britelio.jrjia.common.models.ShareIncomeMainInfo;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.List;

public class ShareIncomeMainAdapter extends HolderListAdapter<ShareIncomeMainInfo.ShareIncome> {

    public ShareIncomeMainAdapter(Context context, List<ShareIncomeMainInfo.ShareIncome> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new ShareIncomeMainHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        // incomeDate is a boxed number, and longValue converts it before CommonUtil.formatDate
        // turns it into the date text.
        ShareIncomeMainInfo.ShareIncome incomeMainInfo = getItem(position);
        ((ShareIncomeMainHolder) holder).date.setText(CommonUtil.formatDate(incomeMainInfo.incomeDate.longValue()));
        ((ShareIncomeMainHolder) holder).accrual.setText(
                context.getString(R.string.txt_share_income_format,
                        incomeMainInfo.totalIncome)
        );
        ((ShareIncomeMainHolder) holder).friendNum.setText(
                context.getString(R.string.txt_share_friendNum_format,
                        incomeMainInfo.friendCount)
        );
    }
}
