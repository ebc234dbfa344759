package com.britelio.jrjia.common.utils;

public class DebugLog {

	public final static boolean DEBUG = false;

	// Logging is disabled in this build; these methods do nothing.
	public static void logError(String tag, String msg) {
	}

	public static void logDebug(String tag, String msg) {
	}

	public static void logMessage(String msg) {
	}
}
