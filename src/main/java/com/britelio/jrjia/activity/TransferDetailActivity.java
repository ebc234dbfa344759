/*
 * Transfer-out detail screen: it inflates the records-detail layout, sets its title and page name,
 * and loads no data.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.R;

/**
 * 转出详情
 */
public class TransferDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_records_detail;
    }

    @Override
    protected void initViews() {
        setTitle("转出详情");
        pageName = "RecordsDetailActivity";
    }

    @Override
    protected void initData() {

    }
}
