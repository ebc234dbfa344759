/*
 * Asks for the trade password before a payment, showing the amount and a message in a
 * non-cancelable AlertDialog. Each show builds a new dialog and keeps its views in fields, which
 * dismiss, showWarn, enableButtons and onClick use later. Confirm disables both buttons, checks
 * the password locally and hands a valid password to the listener. The caller then reports the
 * outcome with showWarn and enableButtons, or closes the dialog with dismiss.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.user.RetrieveTradePswActivity;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.widget.TextEditView;

public class TradePasswordDialog implements View.OnClickListener {

    AlertDialog dialog;
    PasswordSubmitListener listener;
    Context context;

    public void show(Activity activity, String message, String money, PasswordSubmitListener passwordSubmitListener) {

        listener = passwordSubmitListener;
        context = activity;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_pay, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // Back does not close the dialog, so it ends only through cancel, forget or dismiss.
        dialog.setCancelable(false);

        TextView moneyView = (TextView) view.findViewById(R.id.money);
        // The money string fills the txt_trade_jine format string.
        moneyView.setText(activity.getString(R.string.txt_trade_jine, money));

        warnText = (TextView) view.findViewById(R.id.warn);
        tradeLayout = (RelativeLayout) view.findViewById(R.id.rl_trade);
        editView = new TextEditView(activity, tradeLayout);
        editView.setLabelInVisible();
        // Entry is capped at 16 characters and masked as a password.
        editView.setEditMaxLength(16);
        editView.setEditInputTypeToPassWord();


        cancelButton = (Button) view.findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) view.findViewById(R.id.btnconfirm);
        confirmButton.setOnClickListener(this);
        tipsText = (TextView) view.findViewById(R.id.message_tips);
        tipsText.setText(message);

        forgetText = (TextView) view.findViewById(R.id.forget);
        forgetText.setOnClickListener(this);
        // Handler() binds to the calling thread's Looper, so show must run on a thread that has
        // one, such as the main thread; the keyboard opens after 500 ms.
        new Handler().postDelayed(new ShowSoftInputTask(this), 500L);
    }


    /**
     * 隐藏软键盘并关闭弹框
     */
    public void dismiss() {
        if (dialog != null) {
            // The keyboard is hidden before the dialog goes away; when dialog is null this method
            // does nothing.
            editView.hiddenSoftInput();
            dialog.dismiss();
            dialog = null;
        }
    }

    TextView warnText;

    /**
     * 显示交易密码输入错误提示文字
     */
    public void showWarn(String warn) {
        // After dismiss or cancel the dialog is null, and this method and enableButtons do
        // nothing.
        if (dialog != null) {
            warnText.setVisibility(View.VISIBLE);
            warnText.setText(warn);
        }
    }

    /**
     * 重新启用确定、取消按钮
     */
    public void enableButtons() {
        if (dialog != null) {
            confirmButton.setEnabled(true);
            cancelButton.setEnabled(true);
        }
    }

    RelativeLayout tradeLayout;
    TextEditView editView;
    Button confirmButton;
    Button cancelButton;
    TextView tipsText;
    TextView forgetText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btncancel:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case R.id.btnconfirm:
                //再次点击无效。需要调用enableButtons启用按钮状态
                confirmButton.setEnabled(false);
                cancelButton.setEnabled(false);

                // Surrounding spaces are trimmed before the check, so "  abc  " is validated and
                // submitted as "abc".
                String password = editView.getEditValue().trim();
                if (InputValidator.checkPassword(context, password)) {
                    listener.onSubmit(password, confirmButton);
                } else {
                    // A rejected password re-enables the buttons right away, so the user can retry
                    // without the caller stepping in.
                    confirmButton.setEnabled(true);
                    cancelButton.setEnabled(true);
                }
                break;
            case R.id.forget:

                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Uses the activity saved by show to open the trade-password recovery screen after
                // this dialog is closed.
                context.startActivity(new Intent(context, RetrieveTradePswActivity.class));
                break;
            default:
                break;
        }
    }
}
