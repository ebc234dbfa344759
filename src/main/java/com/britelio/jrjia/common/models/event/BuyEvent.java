/*
 * Immutable event holding a single boolean isUpdate flag fixed at construction.
 */
package com.britelio.jrjia.common.models.event;

public class BuyEvent {
    private boolean isUpdate;

    public BuyEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
