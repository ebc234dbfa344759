/*
 * Immutable event holding a single boolean isUpdate flag, fixed when it is constructed.
 */
package com.britelio.jrjia.common.models.event;

public class MyAccountBalanceUpdateEcent {
    private boolean isUpdate;

    public MyAccountBalanceUpdateEcent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
