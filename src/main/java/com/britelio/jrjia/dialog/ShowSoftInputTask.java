/*
 * Opens the soft keyboard on a TradePasswordDialog's password field when run.
 */
package com.britelio.jrjia.dialog;

class ShowSoftInputTask implements Runnable {

    final TradePasswordDialog owner;

    ShowSoftInputTask(TradePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads editView at run time, so it uses the field set by the most recent show.
        owner.editView.setEditSoftInputShow();
    }
}
