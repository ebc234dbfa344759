/*
 * Branch bank suggestions for a city and bank code: a list of entries with id, shortName and
 * prcptcd.
 */
package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 支行名称完整提示信息 Info
 */
public class SearchBankSuggest {

    public String cityCode;
    public String bankCode;
    public List<BranBankListEntity> branBankList;

    public class BranBankListEntity {
        public int id;
        public String shortName;
        public String prcptcd;


    }


}
