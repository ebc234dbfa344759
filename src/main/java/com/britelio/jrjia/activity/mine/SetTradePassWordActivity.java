/*
 * Shows two numeric password fields, one for a new trade password and one to confirm it, plus a
 * confirm button. Tapping confirm only shows a toast with both entered values joined together;
 * nothing is compared, stored or sent.
 */
package com.britelio.jrjia.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.widget.TextEditView;

public class SetTradePassWordActivity extends BaseActivity implements
        View.OnClickListener
{

    RelativeLayout passLayout;
    RelativeLayout confirmLayout;

    TextEditView passEdit;
    TextEditView confirmEdit;

    Button confirmButton;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_settradepass;
    }

    @Override
    protected void initViews()
    {
        pageName = "SetTradePassWordActivity";
        setTitle(getString(R.string.txt_settradepass_title));

        passLayout = (RelativeLayout) findViewById(R.id.tradepass);
        confirmLayout = (RelativeLayout) findViewById(R.id.confirm_tradepass);

        passEdit = new TextEditView(this, passLayout);
        passEdit.setLabelValue(getString(R.string.txt_settradepass_title));
        passEdit.setEditHint(getString(R.string.hint_pass_tips));
        passEdit.setEditInputTypeToNum();
        // Only the first field gets an eleven-character limit; none is set here on the confirm
        // field.
        passEdit.setEditMaxLength(11);

        confirmEdit = new TextEditView(this, confirmLayout);
        confirmEdit.setLabelValue(getString(R.string.txt_confirm_pass));
        confirmEdit.setEditHint(getString(R.string.hint_confirm_pass_tips));
        confirmEdit.setEditInputTypeToNum();

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * No data is loaded; all content is set up in initViews.
     */
    @Override
    protected void initData()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_confirm:
                // The two values are joined with no separator, e.g. 123456 and 123456 show as
                // 123456123456.
                ToastUtil.show(this, passEdit.getEditValue() + confirmEdit.getEditValue());
                break;
        }
    }
}
