package com.britelio.jrjia.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

class DecimalInputFilter implements InputFilter {

    final WithdrawCashActivity activity ;

    DecimalInputFilter(WithdrawCashActivity activity ){
        this.activity =activity;

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        CharSequence sequence = null;
        if(!"".equals(source.toString())){
            String dStr = dest.toString();
            String[] strs = dStr.split("\\.");
            if(strs.length > 1) {
                int len = strs[1].length() + 1 - 2;
                if(len > 0) {
                    sequence = source.subSequence(start, end - (len));
                }
            }
        }
        return sequence;
    }
}
