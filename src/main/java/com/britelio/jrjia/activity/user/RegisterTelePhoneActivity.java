/*
 * First registration step: the user enters a phone number. Once InputValidator accepts it,
 * RegisterFinishActivity opens with the number and the currentPage, type and url extras this
 * screen received. A link opens the service agreement, and a finished RegisterEvent closes this
 * screen.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.models.event.RegisterEvent;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.widget.TextEditView;
import com.squareup.otto.Subscribe;

public class RegisterTelePhoneActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout phoneLayout;//Phone布局

    TextEditView phoneEdit;

    Button nextButton;

    TextView lisenceView;

    private TextView tipsView;

    private String currentPage;

    private String type;

    private String url;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_telephone;
    }

    @Override
    protected void initViews() {
        pageName = "RegisterTelePhoneActivity";
        setTitle(getString(R.string.register_title));
        phoneLayout = (RelativeLayout) findViewById(R.id.telephone);
        phoneEdit = new TextEditView(this, phoneLayout);
        phoneEdit.setLabelBackGround(R.drawable.ic_phone);
        phoneEdit.setEditHint(getString(R.string.hint_phoneNum));
        phoneEdit.setEditInputTypeToNum();
        // The 11-character cap only limits typing; checkPhone still validates the number on tap.
        phoneEdit.setEditMaxLength(11);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        lisenceView = (TextView) findViewById(R.id.tv_lisence);
        lisenceView.setOnClickListener(this);
        tipsView = (TextView) findViewById(R.id.tv_register_tips);
        // The tip shows only when the stored excapitalAmountReg is above 0, formatted into
        // register_tips. A value of 0, which is the default when nothing is stored, or a negative
        // value hides it. Example: 100 is inserted into the string, while 0 hides the view.
        int excapitalAmount = PrefsUtil.getInt(this, "excapitalAmountReg", 0);
        if (excapitalAmount > 0) {
            tipsView.setText(getString(R.string.register_tips, excapitalAmount));
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Registered so onRegisterEvent can close this screen; onDestroy unregisters it.
        BusProvider.register(this);
        currentPage = getIntent().getStringExtra("currentPage");
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
    }

    /**
     * RegisterEvent
     *
     * @param registerEvent 注册事件
     */
    @Subscribe
    public void onRegisterEvent(RegisterEvent registerEvent) {
        // Any finished RegisterEvent ends this step; otherwise the screen stays open.
        if (registerEvent.isFinished()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Nothing happens on a rejected number. The extras are passed on so
                // jumpAfterRegister in the final step can route back to the caller's page.
                if (InputValidator.checkPhone(this, phoneEdit.getEditValue().trim())) {
                    Intent intent = new Intent(this, RegisterFinishActivity.class);
                    intent.putExtra("mobile", phoneEdit.getEditValue());
                    intent.putExtra("currentPage", currentPage);
                    intent.putExtra("type", type);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.tv_lisence:
                startActivity(new Intent(this, LisenceActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }
}
