/*
 * Downloads the update package off the main thread for UpdateDialog. It opens an HTTP connection
 * to url, sizes the owner's progress bar from the content length, then copies the body in
 * 1024-byte chunks into a file under a folder named after the app package on external storage.
 * After each chunk it posts the running byte count and percent text to owner.handler, and
 * UpdateHandler applies them on that handler's thread. The file path is written to owner.apkFile,
 * which UpdateDialog.installApk later reads, so that field is state shared by both classes.
 */
package com.britelio.jrjia.dialog;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

/**
 * Writes the download to owner.apkFile and posts progress (what 1), completion (what 2) and
 * failure (what 3) to owner.handler.
 */
class DownloadThread extends Thread {
    final UpdateDialog owner;
    final String url;

    DownloadThread(UpdateDialog owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // getContentLength returns -1 when the server sends no length, so setMax receives -1
            // in that case.
            int length = conn.getContentLength();
            owner.progressBar.setMax(length);
            InputStream is = conn.getInputStream();

            FileOutputStream fos = null;
            if (is != null) {

                owner.apkFile = new File(Environment
                        .getExternalStorageDirectory()
                        + "/" + owner.activity.getPackageName());
                if (!owner.apkFile.exists())
                    owner.apkFile.mkdirs();

                // Dots are stripped from the version, so "2.1.0" becomes "210jrjia.apk".
                // checkAndDownload builds the same name, so a finished file is found on the next
                // attempt.
                owner.apkFile = new File(owner.apkFile,
                        owner.versionName.replaceAll("\\.", "") + "jrjia.apk");

                fos = new FileOutputStream(owner.apkFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 only at end of stream. A stall longer than the 10 s read
                    // timeout raises IOException instead, which leads to the delete and what 3
                    // below.
                    int numread = is.read(buffer);
                    if (numread == -1) {
                        break;
                    }
                    fos.write(buffer, 0, numread);
                    count += numread;
                    Message message = new Message();
                    message.what = 1;
                    // arg1 holds the raw byte count because the bar's max was set in bytes.
                    message.arg1 = count;
                    // Integer percent, truncated. For example, 512000 of 1024000 bytes gives
                    // "50%". Without a length the text stays at "0%".
                    message.obj = (length > 0 ? count * 100L / length : 0) + "%";
                    owner.handler.sendMessage(message);
                }
            }
            fos.flush();
            if (fos !=null)
                fos.close();
            // Completion is sent only after the stream ends. On an IOException the partial file is
            // deleted and what 3 follows instead.
            Message message = new Message();
            message.what = 2;
            owner.handler.sendMessage(message);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            owner.apkFile.delete();
            owner.handler.sendEmptyMessage(3);
        }
    }
}
