/*
 * Limits input to two digits after the decimal point by trimming the inserted text.
 */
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
        // Returning null keeps the edit as typed; a non-null value replaces the inserted text.
        CharSequence sequence = null;
        if(!"".equals(source.toString())){
            String dStr = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            String[] strs = dStr.split("\\.");
            if(strs.length > 1) {
                // For "12.3" plus typed "45", the result "12.345" has fraction "345", so len is 1
                // and the insert shrinks to "4"; Math.max keeps the end at or past start.
                int len = strs[1].length() - 2;
                if(len > 0) {
                    sequence = source.subSequence(start, Math.max(start, end - len));
                }
            }
        }
        return sequence;
    }
}
