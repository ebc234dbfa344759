/*
 * Shows an area picker in an AlertDialog through a lazily created shared instance. show builds a
 * new dialog on every call and keeps the dialog, listener and wheel in fields that onClick reads,
 * so onClick depends on show having run first. Confirm reports the wheel's area and city code to
 * the listener, and both buttons dismiss the dialog and clear it.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.britelio.jrjia.R;
import com.britelio.jrjia.widget.dialogSelector.AreasWheel;

/**
 * 选择省市弹框
 */

public class CityDialog implements View.OnClickListener {

    public static CityDialog instance;

    public static CityDialog getInstance(Context context) {
        // When an instance already exists, the context is cast to Activity, so a non-Activity
        // context throws ClassCastException. In every case the existing instance is returned, and
        // a new one is made only when none exists.
        if (instance == null || ((Activity) context).isFinishing()) {
            synchronized (CityDialog.class) {
                if (instance == null) {
                    instance = new CityDialog();
                }
            }
        }

        return instance;
    }

    AlertDialog dialog;
    BankSelectListener listener;
    Context context;

    Button confirmButton;
    Button cancelButton;

    public void show(Activity activity, BankSelectListener selectListener) {

        context = activity;
        listener = selectListener;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_cityselector, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // Back can close the dialog without calling the listener.
        dialog.setCancelable(true);

        wheel = (AreasWheel) view.findViewById(R.id.location_selector_wheel);
        cancelButton = (Button) view.findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) view.findViewById(R.id.btnconfirm);
        confirmButton.setOnClickListener(this);

    }

    private AreasWheel wheel;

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
                listener.onBankSelected(wheel.getArea(), wheel.getCityCode(), true);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            default:
                break;
        }
    }
}
