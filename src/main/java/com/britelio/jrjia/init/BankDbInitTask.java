package com.britelio.jrjia.init;

import android.os.AsyncTask;

import com.britelio.jrjia.JrjiaApplication;
import com.britelio.jrjia.common.utils.CityBankDbHelper;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * Rebuilds the bank database on a background thread. The prefs flag is then written on the main
 * thread, and only after the rebuild has succeeded, so a failed seed is tried again next time.
 */
public class BankDbInitTask extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {	
		return initBankData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		saveBankDbFlag(result);
	}
	
	protected String initBankData(String... params) {
		// "1" when every row was written, null otherwise.
		return CityBankDbHelper.rebuildDatabase() ? "1" : null;
	}
	
	// Marks the local bank database as initialized
	protected void saveBankDbFlag(String result) {
		DebugLog.logError("我是db保存后的变量", "我是db保存后的变量");
		if ("1".equals(result)) {
			PrefsUtil.putString(JrjiaApplication.getAppContext(), "bank_db_has_1", "1");
		}
	}
}
