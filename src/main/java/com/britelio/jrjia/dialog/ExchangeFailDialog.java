/*
 * Shows an exchange-failure message in a styled Dialog whose failButton closes it, from one lazily
 * created shared instance.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 兑换失败弹框
 */
public class ExchangeFailDialog implements View.OnClickListener{

    /**
     * Created on the first getInstance call; the same instance serves every activity.
     */
    public static ExchangeFailDialog instance;

    public static ExchangeFailDialog getInstance() {
        if (instance == null) {
            instance = new ExchangeFailDialog();
        }

        return instance;
    }

    private Dialog dialog;

    public void show(Activity activity, String content) {

        // While the dialog is showing on this activity, new content is ignored. One built on
        // another activity, e.g. one destroyed by a rotation, is replaced.
        if (dialog == null || !dialog.isShowing() || failButton.getContext() != activity) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_exchange, null);

            TextView mTxtFailMessage = (TextView) view.findViewById(R.id.tv_fail_message);
            mTxtFailMessage.setText(content);

            dialog = new Dialog(activity, R.style.firstIntoDialog);
            dialog.setContentView(view);
            // Touches outside do not close the dialog; the back key is not blocked here.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            failButton = (TextView) view.findViewById(R.id.btn_exchange_fail);
            // failButton also serves the activity check in show, so it is reassigned for every new
            // dialog.
            failButton.setOnClickListener(this);
        }
    }

    private TextView failButton;

    @Override
    public void onClick(View v) {
        // The only view given this listener is failButton. The dialog reference is kept, and the
        // next show rebuilds the dialog because it is no longer showing.
        dialog.dismiss();
    }
}
