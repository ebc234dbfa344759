/*
 * Settings menu page: its rows open message settings, the about and help web pages and the dialer,
 * and one row checks for a newer app version. That check compares the saved "maxVersion" with the
 * installed version and shows UpdateDialog when the saved one is newer. The permission result for
 * Constants.CODE_226 then either starts the dialog's download or dismisses it. updateDialog is
 * kept in a field so that this later result reaches the dialog shown earlier.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.dialog.UpdateDialog;
import com.britelio.jrjia.widget.SwitchButton;

/**
 * 更多
 */

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout msgSettingLayout;
    private RelativeLayout inspectVersionLayout;
    private TextView versionText;
    private RelativeLayout aboutWeLayout;
    private RelativeLayout helpCenterLayout;
    private RelativeLayout callMeLayout;
    private TextView callNumberText;
    private SwitchButton messageSwitch;
    UpdateDialog updateDialog;
    /**
     * Installed version name, read once in initViews. It is used both for the label and for the
     * update comparison.
     */
    String versionName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initViews() {
        setTitle("更多");
        pageName = "MoreActivity";
        msgSettingLayout = (RelativeLayout) findViewById(R.id.msg_setting);
        inspectVersionLayout = (RelativeLayout) findViewById(R.id.inspect_new_version);
        versionText = (TextView) findViewById(R.id.tv_version);
        versionName = CommonUtil.getVersionName(MoreActivity.this);//当前版本号
        versionText.setText(getString(R.string.txt_version, versionName));
        aboutWeLayout = (RelativeLayout) findViewById(R.id.about_we);
        helpCenterLayout = (RelativeLayout) findViewById(R.id.help_center);
        callMeLayout = (RelativeLayout) findViewById(R.id.call_me);
        callNumberText = (TextView) findViewById(R.id.tv_call);

        msgSettingLayout.setOnClickListener(this);
        inspectVersionLayout.setOnClickListener(this);
        aboutWeLayout.setOnClickListener(this);
        helpCenterLayout.setOnClickListener(this);
        callMeLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Request codes other than CODE_226 go to the base class unchanged.
        switch (requestCode) {
            case Constants.CODE_226:
                // Only the first permission result is read. An empty array, as on a cancelled
                // request, counts as denied and dismisses the dialog. updateDialog is only
                // assigned in onClick when a newer version is found.
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    updateDialog.checkAndDownload();
                } else {
                    updateDialog.dismiss();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.msg_setting://消息设置
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.inspect_new_version://检查新版本
                // With nothing saved, "0" is compared, and that is not after a normal installed
                // version such as "1.0", so the up-to-date toast shows.
                String version = PrefsUtil.getString(this, "maxVersion", "0");
                // Compared part by part as numbers. The dialog opens only when the stored value is
                // after versionName; "1.10" vs "1.9" gives a positive result.
                int ret = CommonUtil.compareVersion(version, versionName);
                if(ret > 0){
                    updateDialog = UpdateDialog.getInstance();
                    // The dialog receives the newer version string read from preferences.
                    updateDialog.show(this, version);
                }else{
                    ToastUtil.show(this, getString(R.string.txt_veersion_lastest));
                }
                break;
            case R.id.about_we://关于我们
                // The about and help rows open the same WebviewActivity and differ only in the
                // "url" extra.
                Intent aboutIntent = new Intent(MoreActivity.this,WebviewActivity.class);
                aboutIntent.putExtra("url", ApiConfig.getAboutUsUrl());
                startActivity(aboutIntent);
                break;
            case R.id.help_center://帮助中心
                Intent helpIntent = new Intent(MoreActivity.this,WebviewActivity.class);
                helpIntent.putExtra("url", ApiConfig.getHelpIndexUrl());
                startActivity(helpIntent);
                break;
            case R.id.call_me://呼叫我们
                // Same dial steps as the product page: hyphens are dropped and the dialer opens
                // with the number filled in, without placing a call.
                String number = callNumberText.getText().toString().replace("-","");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
        }
    }
}
