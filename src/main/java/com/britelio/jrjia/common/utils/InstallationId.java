/*
 * Gives the app a random per-installation identifier. The first call writes a UUID string to a
 * file in the app's private files directory. Later calls read it back once and keep it in a static
 * field for the rest of the process.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static final String FILE_NAME = "INSTALLATION";
    private static String installationId = null;

    /**
     * Synchronized so two first-time callers cannot both create the file. Any I/O failure is
     * rethrown unchecked and leaves the cache null, so the next call retries.
     */
    public synchronized static String getInstallationId(Context context) {
        // if the id is already loaded, return it directly, else read it from the file (creating it first if missing).
        if (installationId != null) {
            return installationId;
        } else {
            File installationFile = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!installationFile.exists()) {
                    writeInstallationFile(installationFile);
                }
                installationId = readInstallationFile(installationFile);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return installationId;
        }
    }

    private static String readInstallationFile(File installationFile)
            throws IOException {
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes with the platform default charset, as the writer encodes. An empty file yields
        // an empty id, which is then cached.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installationFile)
            throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
