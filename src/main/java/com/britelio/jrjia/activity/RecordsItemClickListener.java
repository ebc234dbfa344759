/*
 * Opens the detail screen for a tapped row of the all-records list and passes the record id as a
 * string.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britelio.jrjia.activity.mine.OutOfMoneyDetailActivity;
import com.britelio.jrjia.common.models.UsrgetInvestLogInfo;

class RecordsItemClickListener implements AdapterView.OnItemClickListener {

    final RecordsActivity activity;

    RecordsItemClickListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // List positions run one ahead of the adapter, so position 1 maps to adapter item 0.
        UsrgetInvestLogInfo.LogInfo logInfo = (UsrgetInvestLogInfo.LogInfo) activity.allAdapter.getItem(position - 1);
        // Only records with optType 2 open a screen. A tap on any other type does nothing.
        switch (logInfo.optType) {
            case 2:
                Intent recordsintent = new Intent(activity, OutOfMoneyDetailActivity.class);
                recordsintent.putExtra("id", "" + logInfo.id);
                activity.startActivity(recordsintent);
                break;
        }
    }
}
