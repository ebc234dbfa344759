/*
 * Income breakdown: investment, financing and rate-boost interest with a total, plus history rows
 * of date and daily income.
 */
package com.britelio.jrjia.common.models;

import java.util.ArrayList;

public class UsrgetIncomeDetail {

    public ArrayList<history> history;
    public float incomeInvest; //投资利息
    public float totalIncome; //总利息
    public float incomeExc; //配资利息
    public float incomeInc; //加息利息


    public class history {

        public long statDate; // 对帐日期
        public float income; //当天收益

    }


}
