/*
 * Shows the service agreement screen. It sets the title and renders the agreement text, stored as
 * an HTML string resource, into one text view; no data is loaded.
 */
package com.britelio.jrjia.activity.user;

import android.text.Html;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;

public class LisenceActivity extends BaseActivity {

    TextView lisenceView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lisence;
    }

    @Override
    protected void initViews() {
        setTitle("金融加服务协议");
        pageName = "LisenceActivity";
        lisenceView = (TextView) findViewById(R.id.txt_lisence);
        lisenceView.setText(Html.fromHtml(getString(R.string.lisence)));
    }

    @Override
    protected void initData() {

    }
}
