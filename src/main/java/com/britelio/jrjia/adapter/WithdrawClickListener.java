/*
 * Opens the withdrawal result screen for one record, passing its reqId and a "type" extra of "2".
 * The context is read from the adapter at tap time, so it is whatever createViewHolder stored
 * last, not necessarily the one present when this listener was made.
 */
package com.britelio.jrjia.adapter;

import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.activity.mine.WithdrawCashFinishActivity;
import com.britelio.jrjia.common.models.AccountDetailInfo;

class WithdrawClickListener implements View.OnClickListener {
    final AccountDetailAdapter adapter;
    final AccountDetailInfo.Record record;

    WithdrawClickListener(AccountDetailAdapter adapter, AccountDetailInfo.Record record) {
        this.adapter=adapter;
        this.record = record;
    }

    @Override public void onClick(View v) {
        adapter.viewContext.startActivity(new Intent(adapter.viewContext, WithdrawCashFinishActivity.class)
        								.putExtra("reqId", record.reqId)
        								.putExtra("type", "2"));
    }
}
