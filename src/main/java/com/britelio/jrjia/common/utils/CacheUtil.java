/*
 * Clears and measures the app's cache directories. The internal cache dir is always included, and
 * the external cache dir is included only while external storage reports MEDIA_MOUNTED. Deletion
 * and sizing each walk the tree recursively through deleteFile and getDirectorySize. Exceptions
 * raised during a walk are logged through DebugLog and reported to Bugly's CrashReport as caught
 * exceptions rather than propagated. getCacheSize adds the two directory sizes and turns the byte
 * count into a short text through formatFileSize.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {
    public static final String TAG = "CacheUtil";

    /**
     * 清除本应用内部及外部缓存
     *
     * @param context
     */
    public static void clearCache(Context context) {
        // Internal first, then external; the external step does nothing unless storage is mounted.
        clearInternalCache(context);
        clearExternalCache(context);
    }

    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     *
     * @param context
     */
    public static void clearInternalCache(Context context) {
        File cacheDir = context.getCacheDir();
        clearDirectory(cacheDir);
    }

    public static void clearExternalCache(Context context) {
        // Only acts in the MEDIA_MOUNTED state; in any other state the external cache directory is
        // left alone.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File cacheDir = context.getExternalCacheDir();
            clearDirectory(cacheDir);
        }
    }

    /**
     * Removes every child but keeps the directory itself, so the cache dir still exists
     * afterwards; a null, missing or non-directory argument does nothing.
     */
    private static void clearDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] children = directory.listFiles();
            for (int i = 0; i < children.length; i++) {
                deleteFile(children[i].getAbsolutePath());
            }
        }
    }

    /**
     * 删除指定路径的文件
     *
     * @param path
     */
    public static void deleteFile(String path) {
        // A null or empty path is ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File f = new File(path);
            // Children are deleted before their directory, because File.delete only removes a
            // directory that is already empty. The boolean returned by delete is not checked, so
            // an entry that cannot be removed is left without notice.
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files.length == 0) {
                    f.delete();
                } else {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i].getAbsolutePath());
                    }
                    f.delete();
                }
            } else {
                f.delete();
            }
        } catch (Exception e) {
            // Any exception stops the walk at that point; it is logged and reported as a non-fatal
            // exception instead of reaching the caller.
            DebugLog.logError(TAG, "删除文件失败" + e.getMessage());
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
    }

    /**
     * 获取缓存文件大小
     *
     * @param context
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getDirectorySize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirectorySize(context.getExternalCacheDir());
        }
        // Zero is handled here to give "0B", since formatFileSize(0) would append a double and
        // give "0.0B".
        return cacheSize == 0 ? "0B" : CacheUtil.formatFileSize(cacheSize);
    }

    /**
     * Divides by 1024 step by step and stops at the first unit where the value is below 1024 of
     * that unit, rounding half-up to two decimals: 1536 gives 1.5 KB and "1.50KB"; 3145728 gives
     * "3.00MB".
     */
    public static String formatFileSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Under 1024 the raw double is appended unscaled, e.g. 512 gives "512.0B".
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString hands BigDecimal the short decimal form, e.g. 1.5, so the rounding
            // works on that text rather than on the full binary expansion of the double.
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // TB is the top unit, so every size of 1024 GB or more is shown in TB, however large.
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 递归求取目录文件大小
     *
     * @param f
     * @return
     */
    public static long getDirectorySize(File f) throws Exception {
        // Returns 0 for null, for a missing path, and for a plain file passed directly, since only
        // the children of a directory are summed.
        long size = 0;
        if (f == null) {
            return size;
        }
        try {
            if (f.exists()) {
                if (f.isDirectory()) {
                    File flist[] = f.listFiles();
                    for (int i = 0; i < flist.length; i++) {
                        if (flist[i].isDirectory()) {
                            // Subdirectories add only what their files add; a directory entry
                            // itself counts no bytes.
                            size = size + getDirectorySize(flist[i]);
                        } else {
                            size = size + flist[i].length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On failure the sum gathered so far is returned, so the total can be lower than the
            // real size; callers still have to handle the declared Exception.
            DebugLog.logError(TAG, e.getMessage());
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        return size;
    }
}
