/*
 * Supported bank list with codes, names and yuan limits per entry.
 */
package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 支持银行 Info
 */
public class BankListInfo {


    public List<BankItem> banklist;


    /**
     * Non-static inner class; constructing it needs an enclosing BankListInfo.
     */
    public class BankItem
    {
        public String bankcode;
        public String bankname;
        public String needcitycode;
        public int oncelimitYuan;
        public int daylimitYuan;



    }





}
