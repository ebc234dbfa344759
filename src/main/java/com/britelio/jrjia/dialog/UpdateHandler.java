package com.britelio.jrjia.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Handles what 1 (arg1 is bytes so far, obj is percent text) and what 2 (download done: close the
 * progress dialog and install).
 */
class UpdateHandler extends Handler {

    final UpdateDialog owner;

    UpdateHandler(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int progress = msg.arg1;
                owner.progressBar.setProgress(progress);
                owner.progressText.setText(msg.obj.toString());
                break;
            case 2:
                owner.downloadDialog.dismiss();
                owner.installApk();
                break;
        }
    }
}
