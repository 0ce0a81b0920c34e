/*
 * Dialog button handler that closes StartActivity whichever button was pressed; dialog and which
 * are ignored.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    private final StartActivity activity;

    FinishOnClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }


}
