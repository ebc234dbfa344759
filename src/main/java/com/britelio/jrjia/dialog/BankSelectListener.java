/*
 * Receives a picked name and code, and whether a city code is needed.
 */
package com.britelio.jrjia.dialog;

public interface BankSelectListener {

    void onBankSelected(String name, String code, boolean needInputCityCode);

}
