package com.britelio.jrjia.dialog;

import android.os.Handler;
import android.os.Message;

import com.britelio.jrjia.JrjiaApplication;
import com.britelio.jrjia.common.utils.ToastUtil;

/**
 * Handles what 1 (arg1 is bytes so far, obj is percent text), what 2 (download done: close the
 * progress dialog and install) and what 3 (download failed: close the progress dialog and say so).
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
                owner.progressBar.setProgress(msg.arg1);
                owner.progressText.setText(msg.obj.toString());
                break;
            case 2:
                owner.downloadDialog.dismiss();
                owner.installApk();
                break;
            case 3:
                owner.downloadDialog.dismiss();
                ToastUtil.show(JrjiaApplication.getInstance(), "下载失败，请重新下载");
                break;
        }
    }
}
