/*
 * Lists investment log entries: each row gets the entry time, a label picked from the operation
 * type and whether the money was bonus fund, a signed amount, and an arrow shown only for
 * redemptions. optType 1 is a purchase with a plus sign in cff6565; optType 2 a redemption with a
 * minus sign in c9cdc5b.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.AllRecordsHolder;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.common.models.UsrgetInvestLogInfo;
import com.britelio.jrjia.common.models.UsrgetInvestLogInfo.LogInfo;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;

import java.util.ArrayList;

public class InvestLogAdapter extends HolderListAdapter<UsrgetInvestLogInfo.LogInfo> {

	private ArrayList<LogInfo> logs;
	private Context appContext;

	public InvestLogAdapter(Context context, ArrayList<LogInfo> items) {
		super(context, items);
		logs = items;
		appContext = context;
	}

	@Override
	public BaseHolder createViewHolder(Context context, int position) {
		return new AllRecordsHolder(context);
	}

	@Override
	public void bindViewHolder(BaseHolder holder, int position) {
		// Both debug calls log on every bind, at error level, under the "myMessage" tag.
		DebugLog.logError("myMessage", "position " + position);
		LogInfo log = getItem(position);
		
		((AllRecordsHolder) holder).date.setText(CommonUtil
				.formatDateMinute(log.issueTime));

		DebugLog.logError("myMessage", "isExCapital " + log.isExcapital + " exCapitalType " 
				+ log.excapitalType + " optType " + log.optType);
		
		// Any optType other than 1 or 2 sets only the date; label, amount and arrow stay as the
		// recycled row left them.
		if (log.optType == 1) {
			// isExcapital 0 uses the plain purchase label and 1 a bonus-fund label; any other
			// value sets no label. excapitalType 1 to 4 have their own labels, all others share
			// the fallback.
			if (log.isExcapital == 0) {
				((AllRecordsHolder) holder).type.setText("购买金额");
			} else if (log.isExcapital == 1) {
				switch (log.excapitalType) {
				case 1:
					((AllRecordsHolder) holder).type.setText("注册理财金");
					break;
				case 2:
					((AllRecordsHolder) holder).type.setText("首投理财金");
					break;
				case 3:
					((AllRecordsHolder) holder).type.setText("分享理财金");
					break;
				case 4:
					((AllRecordsHolder) holder).type.setText("疯狂数钱理财金");
					break;
				default:
					((AllRecordsHolder) holder).type
							.setText("其它理财金");
					break;
				}
			}
			((AllRecordsHolder) holder).money.setText( "+" + CommonUtil.formatDecimal(log.amountCapital) + "元");
			((AllRecordsHolder) holder).money.setTextColor(appContext
					.getResources().getColor(R.color.cff6565));
			((AllRecordsHolder) holder).arrow.setVisibility(View.INVISIBLE);
		} else if (log.optType == 2) {
			// Same label rules as for purchases, with the plain label for redemptions.
			if (log.isExcapital == 0) {
				((AllRecordsHolder) holder).type.setText("赎回金额");
			} else if (log.isExcapital == 1) {
				switch (log.excapitalType) {
				case 1:
					((AllRecordsHolder) holder).type.setText("注册理财金");
					break;
				case 2:
					((AllRecordsHolder) holder).type.setText("首投理财金");
					break;
				case 3:
					((AllRecordsHolder) holder).type.setText("分享理财金");
					break;
				case 4:
					((AllRecordsHolder) holder).type.setText("疯狂数钱理财金");
					break;
				default:
					((AllRecordsHolder) holder).type
							.setText("其它理财金");
					break;
				}
			}
			((AllRecordsHolder) holder).money.setText("-" + CommonUtil.formatDecimal(log.amountCapital) + "元");
			((AllRecordsHolder) holder).money.setTextColor(appContext
					.getResources().getColor(R.color.c9cdc5b));
			((AllRecordsHolder) holder).arrow.setVisibility(View.VISIBLE);
		}
	}

}
