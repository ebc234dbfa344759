/*
 * Shows a wheel picker in an AlertDialog and, on confirm, passes the chosen item's name, lianCode
 * and flag to a BankSelectListener. getInstance hands out one shared object, and show replaces its
 * listener, dialog and views on each call. Either button closes the dialog.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.britelio.jrjia.R;
import com.britelio.jrjia.widget.dialogSelector.SelectSingleWheel;

public class SingleSelectDialog implements View.OnClickListener{
    public static SingleSelectDialog instance;

    BankSelectListener listener;
    AlertDialog dialog;

    SelectSingleWheel wheel;
    Button cancelButton;
    Button confirmButton;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. A finishing activity
     * gets past the outer check, but the inner check still returns the existing object, so a new
     * one is made only when none exists.
     */
    public static SingleSelectDialog getInstance(Context context) {
        if(instance == null || ((Activity) context).isFinishing()) {
            synchronized (SingleSelectDialog.class) {
                if(instance == null){
                    instance = new SingleSelectDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Each call inflates a fresh layout and rebinds the wheel and buttons. onClick uses listener
     * and wheel, so show must run first.
     */
    public void show(Activity activity, BankSelectListener listener) {
        this.listener = listener;
        View view = activity.getLayoutInflater()
                .inflate(R.layout.dialog_single_select, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);

        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        wheel = (SelectSingleWheel)view.findViewById(R.id.single_selector_wheel);

        cancelButton = (Button)view.findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (Button)view.findViewById(R.id.btnconfirm);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncancel:
                if (dialog != null) {
                    dialog.dismiss();
                    // Clearing the reference keeps a second click from dismissing the same dialog
                    // again.
                    dialog = null;
                }
                break;
            case R.id.btnconfirm:
                // The listener runs before the dismiss, and the wheel's current item is read three
                // times, once for each field.
                listener.onBankSelected(wheel.getItemValue().name, wheel.getItemValue().lianCode, wheel.getItemValue().flag);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
        }
    }
}
