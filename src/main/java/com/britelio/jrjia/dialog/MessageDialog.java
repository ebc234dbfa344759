/*
 * Shows a title and a message with one confirm button, from one lazily created shared instance.
 * show builds a dialog only when none is showing on the given activity, and remembers that
 * activity in context for the check.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 只有确定按钮的弹框
 */
public class MessageDialog implements View.OnClickListener {

    private static MessageDialog instance;

    public static MessageDialog getInstance() {
        if (instance == null) {
            instance = new MessageDialog();
        }
        return instance;
    }

    AlertDialog dialog;
    TextView title;
    TextView message;
    /**
     * The activity the current dialog was built on; show compares it by reference.
     */
    Context context;

    public void show(Activity activity, String titleString, String messageString) {

        // While the dialog is showing on this activity, a new title and message are ignored. One
        // held from another activity, e.g. one destroyed by a rotation, is replaced.
        if (dialog == null || !dialog.isShowing() || context != activity) {

            context = activity;
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.dialog_message, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
            builder.setView(view);
            dialog = builder.create();
            dialog.show();

            Button confirmButton = (Button) view.findViewById(R.id.btnconfirm);
            confirmButton.setOnClickListener(this);

            title = (TextView) view.findViewById(R.id.title);
            title.setText(titleString);

            // title and message hold the views of the latest dialog only.
            message = (TextView) view.findViewById(R.id.message_tips);
            message.setText(messageString);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnconfirm:
                // The dialog reference is kept after dismiss; show rebuilds the dialog because
                // isShowing is then false.
                dialog.dismiss();
                break;

            default:
                break;
        }
    }
}
