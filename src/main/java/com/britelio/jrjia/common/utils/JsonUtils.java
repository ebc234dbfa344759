/*
 * Wraps Gson parsing and serialization with a fresh Gson per call. Any failure is reported to the
 * Bugly crash reporter with only the exception message, and the caller gets null instead of an
 * exception.
 */
package com.britelio.jrjia.common.utils;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> cls) {
        T result = null;
        Gson gson = new Gson();
        try {
            result = gson.fromJson(json, cls);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        // Null also comes back when the input JSON is null or empty, so callers must null-check
        // either way.
        return result;
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        String result = null;
        try {
            result = gson.toJson(obj);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        return result;
    }
}
