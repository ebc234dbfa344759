/*
 * Immutable event carrying isUpdate as a String rather than a boolean, set once.
 */
package com.britelio.jrjia.common.models.event;

public class BuyBeforeEvent {
    private String isUpdate;

    public BuyBeforeEvent(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getIsUpdate() {
        return isUpdate;
    }
}
