package com.britelio.jrjia.init;

import android.os.AsyncTask;

import com.britelio.jrjia.JrjiaApplication;
import com.britelio.jrjia.common.utils.CityBankDbHelper;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * Rebuilds the bank database on a background thread. The prefs flag is then written on the main
 * thread, and only after the rebuild has returned.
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
		CityBankDbHelper.rebuildDatabase();
		return null;
	}
	
	// Marks the local bank database as initialized
	protected void saveBankDbFlag(String result) {
		DebugLog.logError("我是db保存后的变量", "我是db保存后的变量");
		// The flag is written whatever result holds, because initBankData always returns null.
		PrefsUtil.putString2(JrjiaApplication.getAppContext(), "bank_db_has_1", "1");
	}
}
