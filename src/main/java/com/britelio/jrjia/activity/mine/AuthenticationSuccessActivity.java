/*
 * Shows the verified real name and ID number that are stored in preferences under "realName" and
 * "id_Number". No request is made here, and an absent key shows an empty field.
 */
package com.britelio.jrjia.activity.mine;

import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

public class AuthenticationSuccessActivity extends BaseActivity{


    private TextView nameView;
    private TextView idNumberView;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication_success;
    }

    @Override
    protected void initViews() {
        setTitle("身份认证");
        pageName = "AuthenticationSuccessActivity";
        nameView = (TextView) findViewById(R.id.tv_authencation_name);
        idNumberView = ((TextView) findViewById(R.id.tv_authencation_id_number));
        String userName = PrefsUtil.getString(this, "realName", "");
        String idNumber = PrefsUtil.getString(this, "id_Number", "");
        nameView.setText(userName);
        idNumberView.setText(idNumber);
    }

    @Override
    protected void initData() {

    }
}
