/*
 * Dialog button listener that cancels the dialog it is attached to.
 */
package com.android.studyenglish_xiaoxue;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {
    PayCancelListener(PayActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Closes the dialog
        dialog.cancel();
    }

    final PayActivity activity;
}
