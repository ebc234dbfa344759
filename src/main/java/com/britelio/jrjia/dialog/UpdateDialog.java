/*
 * Runs the app update flow on one shared instance. show builds the prompt, and a confirm click
 * checks storage write permission. Once it is granted, checkAndDownload either installs an APK
 * already stored or opens a progress dialog and starts a DownloadThread. That thread fills apkFile
 * and posts to handler, and UpdateHandler updates progressBar and progressText, then calls
 * installApk when the download is done. installApk passes the file to the system installer only if
 * its package name and signatures match the running app, and forceUpdate from preferences decides
 * whether the dialogs can be cancelled.
 */
package com.britelio.jrjia.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britelio.jrjia.JrjiaApplication;
import com.britelio.jrjia.R;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Singleton that offers an app update, asks for storage write permission, then installs a stored
 * APK or downloads one. It shares its fields with UpdateHandler and DownloadThread.
 */
public class UpdateDialog implements View.OnClickListener {
    private static UpdateDialog instance;

    /**
     * Dots are removed from this value to name the APK file, both here and in DownloadThread.
     */
    String versionName;
    /**
     * Only "1" forces the update. Any other value, including the "" default, leaves cancelling
     * allowed.
     */
    String forceUpdate;

    /**
     * Set here by checkAndDownload and again by DownloadThread to the same path. installApk and
     * the download failure path read it.
     */
    File apkFile;

    Activity activity;
    AlertDialog.Builder builder;
    AlertDialog updateDialog;
    AlertDialog downloadDialog;

    ProgressBar progressBar;
    TextView progressText;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so messages run on
     * the thread that first calls getInstance.
     */
    Handler handler = new UpdateHandler(this);


    /**
     * The check is not synchronized. The instance lasts for the process and keeps the last
     * activity passed to show.
     */
    public static UpdateDialog getInstance() {
        if(instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }

    /**
     * Does nothing while the update dialog is showing on this activity, so repeated calls don't
     * stack dialogs. activity and versionName are replaced only when a new dialog is built.
     */
    public void show(Activity activity, String versionName) {

        if(updateDialog == null || ! updateDialog.isShowing() || this.activity != activity) {
            this.activity = activity;
            this.versionName = versionName;

            forceUpdate = PrefsUtil.getString(activity, "isForceUpdate", "");

            View view = activity.getLayoutInflater().inflate(R.layout.dialog_updateapp, null);

            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);

            builder.setView(view);
            updateDialog = builder.create();
            updateDialog.show();


            Button cancelButton = (Button) view.findViewById(R.id.cancel);
            // In a forced update the prompt has no cancel button and the back key does not close
            // it.
            if ("1".equals(forceUpdate)) {
                cancelButton.setVisibility(View.GONE);
                updateDialog.setCancelable(false);
            }

            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText("金融加有新版本啦，赶紧去更新吧");

            cancelButton.setOnClickListener(this);
            Button confirmButton = (Button) view.findViewById(R.id.confirm);
            confirmButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                updateDialog.dismiss();
                break;

            case R.id.confirm:
                // Without the permission, this click only requests it with code 226 and does not
                // start a download. The download makes the folder and writes the package there.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            Constants.CODE_226);
                } else {
                    checkAndDownload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires show to have run, because it uses activity, versionName and updateDialog. For
     * example, versionName "3.2" gives the file "32jrjia.apk" in a folder named after the package.
     * The prompt is dismissed on every branch, including the toast shown when no SD card is
     * available.
     */
    public void checkAndDownload() {
        if(CommonUtil.isSdCardMounted()) {
            apkFile = new File(Environment.getExternalStorageDirectory() + "/"
                    + activity.getPackageName());
            if (!apkFile.exists())
                apkFile.mkdirs();
            apkFile = new File(apkFile, versionName.replaceAll("\\.", "") + "jrjia.apk");

            if (apkFile.exists()) {
                installApk();
            } else {
                showDownloadDialog();
            }
        } else {
            ToastUtil.show(JrjiaApplication.getInstance(), "SD卡不可用，请插入SD卡");
        }
        updateDialog.dismiss();
    }

    public void dismiss() {
        updateDialog.dismiss();
    }

    void showDownloadDialog() {

        // An empty stored URL makes new URL throw MalformedURLException, which is an IOException,
        // so DownloadThread deletes apkFile and posts what 3.
        String url = PrefsUtil.getString(activity, "downloadUrl", "");

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_appdownload, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setView(view);

        downloadDialog = builder.create();
        downloadDialog.show();

        // The thread reads progressBar as soon as it starts, so the bar must be bound from this
        // new view before start is called.
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setProgress(0);
        progressText = (TextView) view.findViewById(R.id.tv_progress);
        progressText.setText("0%");
        if("1".equals(forceUpdate)) {
            downloadDialog.setCancelable(false);
        }
        new DownloadThread(this, url).start();
    }

    /**
     * Runs both for a file found on disk and after a download finishes. A file with the wrong
     * signer is deleted, so the next attempt downloads again instead of reusing it.
     */
    void installApk() {
        if (!hasSameSigner(apkFile)) {
            apkFile.delete();
            ToastUtil.show(JrjiaApplication.getInstance(), "安装包无效，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Returns false for an archive that cannot be parsed, one with no signatures, one with another
     * package name, or when the running package is not found. Arrays.equals compares the Signature
     * arrays element by element, so a different count or order fails.
     */
    private boolean hasSameSigner(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
