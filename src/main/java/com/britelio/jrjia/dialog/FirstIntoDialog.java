/*
 * Shows the amount granted on first entry, with a close button and a confirm button, from one
 * lazily created shared instance. showDialog builds a dialog only when none is showing on the
 * activity, and saves the listener that confirm calls.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 首次进入时显示金额的弹框
 */
public class FirstIntoDialog implements View.OnClickListener{
    private static FirstIntoDialog instance;

    public static FirstIntoDialog getInstance() {
        if(instance == null) {
            instance = new FirstIntoDialog();
        }
        return instance;
    }

    /**
     * Set only when a dialog is built, so a skipped call keeps the earlier listener.
     */
    ConfirmListener listener;
    private Dialog dialog;
    /**
     * Also used in showDialog to tell which activity the current dialog belongs to.
     */
    ImageButton closeButton;
    public void showDialog(Activity activity, int amount, ConfirmListener confirmListener) {

        // While the dialog is showing on this activity, a second call is ignored, including its
        // amount and listener. One built on another activity, e.g. one destroyed by a rotation, is
        // replaced.
        if(dialog == null || !dialog.isShowing() || closeButton.getContext() != activity) {
            listener = confirmListener;
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_first_into, null);
            dialog = new Dialog(activity,R.style.firstIntoDialog);
            dialog.setContentView(view);
            dialog.show();

            TextView moneyView = (TextView) view.findViewById(R.id.tv_first_into_money);
            // The integer is shown with the yuan suffix, e.g. 200 becomes "200元".
            moneyView.setText(amount+"元");

            closeButton = (ImageButton)view.findViewById(R.id.ib_cancel);
            closeButton.setOnClickListener(this);

            Button button = (Button)view.findViewById(R.id.btn_first_into_confirm);
            button.setOnClickListener(this);
        }

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.ib_cancel:
                // Close dismisses the dialog without calling the listener.
                dialog.dismiss();
                break;

            case R.id.btn_first_into_confirm:
                // The dialog is dismissed before the listener runs, and a null listener only
                // closes it.
                dialog.dismiss();
                if(listener!=null)
                    listener.confirm();
                break;
            default:
                break;
        }
    }


}
