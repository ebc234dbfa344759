/*
 * Shows investment-log detail rows in OutOfMoneyDetailHolder views, laid out in one of two modes
 * shared by every row. Mode 1 presents each row as bonus capital and its earnings, and mode 0
 * presents it as an invested amount with its total and earnings. Earnings are always derived as
 * totalAmount minus investAmount, and amounts go through CommonUtil.formatDecimal.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.OutOfMoneyDetailHolder;
import com.britelio.jrjia.common.models.InvestLogDetailInfo;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;

import java.util.ArrayList;

public class InvestLogDetailAdapter extends HolderListAdapter<InvestLogDetailInfo.detail> {
    /**
     * Chooses the layout used by bindViewHolder for every row. Only 0 and 1 produce output.
     */
    private int mode;
    /**
     * Keeps the caller's list itself, and bindViewHolder reads rows from it rather than through
     * getItem.
     */
    private ArrayList<InvestLogDetailInfo.detail> details;

    public InvestLogDetailAdapter(Context context, ArrayList<InvestLogDetailInfo.detail> objects) {
        super(context, objects);
        details = objects;
        // getMode only returns the field, which is still 0 here, so each new adapter starts in
        // mode 0 until setMode is called.
        mode = getMode();

    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new OutOfMoneyDetailHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        InvestLogDetailInfo.detail detail;
        // A null list leaves the holder untouched instead of throwing.
        if (details != null) {
            detail = details.get(position);
            DebugLog.logError("myMessage", "detail.size() " + details.size() + " position " + position);
            // Mode 1 shows the earnings (e.g. totalAmount 1050 minus investAmount 1000 gives 50)
            // in both the title and the amount, and hides incomeTitle. Mode 0 shows investAmount
            // in the title, totalAmount as the amount and the same earnings in incomeTitle, and it
            // hides licaijinIcon. Any other mode binds nothing.
            if (mode == 1) {
                ((OutOfMoneyDetailHolder) holder).detailTitle
                        .setText("理财金收益：" + CommonUtil.formatDecimal(detail.totalAmount - detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).detailMoney
                        .setText(CommonUtil.formatDecimal(detail.totalAmount - detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).accrual
                        .setText(CommonUtil.formatDecimal(detail.lastRate) + "%");
                ((OutOfMoneyDetailHolder) holder).licaijinText
                        .setText("理财金：" + CommonUtil.formatDecimal(detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).incomeText
                        .setText("收益：" + CommonUtil.formatDecimal(detail.totalAmount - detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).incomeTitle.setVisibility(View.GONE);
                ((OutOfMoneyDetailHolder) holder).time.setText(CommonUtil.formatDateMinute(detail.investTime));
            } else if (mode == 0) {
                ((OutOfMoneyDetailHolder) holder).detailTitle
                        .setText("赎回在投：" + CommonUtil.formatDecimal(detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).detailMoney
                        .setText(CommonUtil.formatDecimal(detail.totalAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).accrual
                        .setText(CommonUtil.formatDecimal(detail.lastRate) + "%");
                ((OutOfMoneyDetailHolder) holder).licaijinText
                        .setText("在投：" + CommonUtil.formatDecimal(detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).incomeText
                        .setText("收益：" + CommonUtil.formatDecimal(detail.totalAmount - detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).incomeTitle.setVisibility(View.VISIBLE);
                ((OutOfMoneyDetailHolder) holder).incomeTitle
                        .setText("收益：" + CommonUtil.formatDecimal(detail.totalAmount - detail.investAmount) + "元");
                ((OutOfMoneyDetailHolder) holder).time.setText(CommonUtil.formatDateMinute(detail.investTime));
                ((OutOfMoneyDetailHolder) holder).licaijinIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the mode. Rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
