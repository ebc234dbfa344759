package com.britelio.jrjia.common.utils;

public class DebugLog {

	public final static boolean DEBUG = false;

	// Logging is disabled in this build; these methods do nothing.
	public static void logError(String msg, String tag) {
	}

	public static void logDebug(String msg, String tag) {
	}

	public static void logMessage(String tag) {
	}
}
