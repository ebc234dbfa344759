/*
 * Immutable event holding one boolean, passed as finish and returned by isFinished().
 */
package com.britelio.jrjia.common.models.event;

public class FinancingMoneyEvent {
    private boolean isExchange;

    public FinancingMoneyEvent(boolean finish) {
        this.isExchange = finish;
    }

    public boolean isFinished() {
        return isExchange;
    }
}
