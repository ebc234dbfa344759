/*
 * Opens the income detail screen for a tapped row of the main share-income list, passing that
 * row's date and total income as the "date" and "totalIncome" extras.
 */
package com.britelio.jrjia.activity.activity.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britelio.jrjia.common.models.ShareIncomeMainInfo;

class ShareIncomeMainItemClickListener implements AdapterView.OnItemClickListener {

    final ShareIncomeMainActivity mainActivity;

    ShareIncomeMainItemClickListener(ShareIncomeMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry index is one below the list position, so position 1 reads entry 0 of
        // incomeList.
        ShareIncomeMainInfo.ShareIncome shareIncome = mainActivity.incomeList.get(position - 1);
        mainActivity.startActivity(new Intent(mainActivity,
                ShareIncomeDetailActivity.class).putExtra("date",
                shareIncome.incomeDate).putExtra("totalIncome",
                shareIncome.totalIncome));
    }
}
