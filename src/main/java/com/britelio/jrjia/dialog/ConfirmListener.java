/*
 * Called once the user confirms in CommonDialog or FirstIntoDialog.
 */
package com.britelio.jrjia.dialog;

public interface ConfirmListener {

    void confirm();

}
