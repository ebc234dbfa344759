/*
 * Immutable event holding one boolean, passed as isRetrieveTrade and returned by retrieveTrade().
 */
package com.britelio.jrjia.common.models.event;

public class RetrieveTradeEvent {
    private boolean retrieveTrade;

    public RetrieveTradeEvent(boolean isRetrieveTrade) {
        this.retrieveTrade = isRetrieveTrade;
    }

    public boolean retrieveTrade() {
        return retrieveTrade;
    }
}
