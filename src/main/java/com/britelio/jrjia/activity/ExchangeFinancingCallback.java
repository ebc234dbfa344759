/*
 * Handles the result of a redeem-code exchange. An OK reply that has a body opens the success page
 * with the amount and valid days. An ERR reply with message 4500 shows the fail dialog and empties
 * the code input. Every path ends with the exchange button enabled again and the error and
 * progress overlays hidden.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.models.RedeemcodeInfo;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.dialog.ExchangeFailDialog;

class ExchangeFinancingCallback implements ResponseListener {

    final ExchangeFinancingActivity activity;

    ExchangeFinancingCallback(ExchangeFinancingActivity exchangeFinancingActivity) {
        activity = exchangeFinancingActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(int requestCode, T response, String status, String message, String errorMessage) {

        // The status is compared case-insensitively; a null status goes to the checks below.
        if (status != null && status.equalsIgnoreCase("OK")) {

            RedeemcodeInfo redeemcodeInfo = (RedeemcodeInfo) response;

            // An OK reply with no body only resets the button and overlays.
            if (redeemcodeInfo != null) {
                int excAmount = redeemcodeInfo.amount;
                int validDay = redeemcodeInfo.validDay;
                activity.openSuccessPage(excAmount, validDay);

            }
        } else if ("ERR".equalsIgnoreCase(status) && "4500".equals(message)) {
            // Only this message code gets the dialog and an emptied input; the return skips the
            // reset that follows, since this branch has already done it.
            ExchangeFailDialog.getInstance().show(activity, errorMessage);
            activity.exchangeButton.setEnabled(true);
            activity.hideNetworkError();
            activity.hideProgress();
            activity.codeInput.setText("");
            return;
        }

        // Every other result, including other ERR codes, clears the overlays and lets the user try
        // again.
        activity.exchangeButton.setEnabled(true);
        activity.hideNetworkError();
        activity.hideProgress();

    }

}
