/*
 * Shows a message with cancel and confirm buttons from one lazily created shared instance. show
 * builds a dialog only when none is showing on the given activity, and keeps its buttons and
 * listener in fields. The text and visibility setters change the buttons of the last built dialog,
 * so they need show to have run first. Confirm closes the dialog before calling the listener.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 取消、确定按钮的弹框
 */
public class CommonDialog implements View.OnClickListener{

    private static CommonDialog instance;

    /**
     * Created on first use; the same instance serves every activity.
     */
    public static CommonDialog getInstance() {
        if(instance == null) {
            instance = new CommonDialog();
        }
        return instance;
    }

    AlertDialog dialog;
    ConfirmListener listener;
    Button confirmButton;
    Button cancelButton;

    public void show(Activity activity, String message, ConfirmListener confirmListener) {

        // While the dialog is showing on this activity, the message and listener of a new call are
        // ignored. One built on another activity, e.g. one destroyed by a rotation, is replaced.
        if(dialog == null || !dialog.isShowing() || confirmButton.getContext() != activity) {
            listener = confirmListener;
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.dialog_common, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
            builder.setView(view);
            dialog = builder.create();
            dialog.show();

            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText(message);

            cancelButton = (Button) view.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(this);

            confirmButton = (Button) view.findViewById(R.id.confirm);
            confirmButton.setOnClickListener(this);
        }
    }

    /**
     * 隐藏cancel按钮
     */
    public void hideCancelButton() {
        // Before any show the button fields are null, and this and the two setters below throw
        // NullPointerException. When show skipped its rebuild, they act on the dialog already
        // showing.
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * 设置cancel文本
     * @param text text
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * 设置confirm文本
     * @param text text
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel:
                dialog.dismiss();
                break;

            case R.id.confirm:
                // Dismissed first, so a listener that calls show again builds a new dialog rather
                // than being ignored.
                dialog.dismiss();
                // With a null listener the button only closes the dialog.
                if(listener!=null)
                    listener.confirm();
                break;

            default:
                break;
        }
    }
}
