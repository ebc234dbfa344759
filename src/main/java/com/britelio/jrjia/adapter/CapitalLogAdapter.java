/*
 * Binds investment-log entries into AllRecordsHolder rows: the issue time to the minute, a label
 * chosen by operation type and capital flag, and a signed amount. Purchases (optType 1) get a "+"
 * amount in the cff6565 colour with the arrow hidden. Redemptions (optType 2) get a "-" amount in
 * the c9cdc5b colour with the arrow shown. The amount is joined to the sign and "元" as it stands,
 * without CommonUtil.formatDecimal.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.AllRecordsHolder;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.common.models.UsrgetInvestLogInfo;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.ArrayList;

public class CapitalLogAdapter extends HolderListAdapter<UsrgetInvestLogInfo.LogInfo> {

    public CapitalLogAdapter(Context context, ArrayList<UsrgetInvestLogInfo.LogInfo> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new AllRecordsHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        // The entry comes from the base adapter's getItem at this position, and issueTime is
        // formatted to minute precision by CommonUtil.
        UsrgetInvestLogInfo.LogInfo entry = getItem(position);
        ((AllRecordsHolder) holder).date.setText(CommonUtil.formatDateMinute(entry.issueTime));
        // An optType other than 1 or 2 sets no label, amount, colour or arrow, so a reused holder
        // keeps what it showed for its previous entry.
        if (entry.optType == 1) {
            //购买
            if (entry.isExcapital == 0) {
                ((AllRecordsHolder) holder).type.setText("购买金额");
            } else if (entry.isExcapital == 1) {
                // When isExcapital is 1, the label names the bonus capital source: excapitalType 1
                // to 4 pick their own labels and any other value falls back to "其它理财金". If
                // isExcapital is neither 0 nor 1, the label is left as it was.
                switch (entry.excapitalType) {
                    case 1://注册 : 1
                        ((AllRecordsHolder) holder).type.setText("注册理财金");
                        break;
                    case 2://首投 : 2
                        ((AllRecordsHolder) holder).type.setText("首投理财金");
                        break;
                    case 3://分享 : 3
                        ((AllRecordsHolder) holder).type.setText("分享理财金");
                        break;
                    case 4://疯狂数钱 : 4
                        ((AllRecordsHolder) holder).type.setText("疯狂数钱理财金");
                        break;
                    default://其它
                        ((AllRecordsHolder) holder).type.setText("其它理财金");
                        break;
                }
            }
            ((AllRecordsHolder) holder).money.setText("+" + entry.amountCapital + "元");
            ((AllRecordsHolder) holder).money.setTextColor(context.getResources().getColor(R.color.cff6565));
            ((AllRecordsHolder) holder).arrow.setVisibility(View.INVISIBLE);

        } else if (entry.optType == 2) {
            //赎回
            if (entry.isExcapital == 0) {
                ((AllRecordsHolder) holder).type.setText("赎回金额");
            } else if (entry.isExcapital == 1) {
                // Uses the same label mapping as the purchase branch. Only the amount's sign, its
                // colour and the arrow's visibility differ for redemptions.
                switch (entry.excapitalType) {
                    case 1://注册 : 1
                        ((AllRecordsHolder) holder).type.setText("注册理财金");
                        break;
                    case 2://首投 : 2
                        ((AllRecordsHolder) holder).type.setText("首投理财金");
                        break;
                    case 3://分享 : 3
                        ((AllRecordsHolder) holder).type.setText("分享理财金");
                        break;
                    case 4://疯狂数钱 : 4
                        ((AllRecordsHolder) holder).type.setText("疯狂数钱理财金");
                        break;
                    default://其它
                        ((AllRecordsHolder) holder).type.setText("其它理财金");
                        break;
                }
            }
            ((AllRecordsHolder) holder).money.setText("-" + entry.amountCapital + "元");
            ((AllRecordsHolder) holder).money.setTextColor(context.getResources().getColor(R.color.c9cdc5b));
            ((AllRecordsHolder) holder).arrow.setVisibility(View.VISIBLE);
        }


    }
}
