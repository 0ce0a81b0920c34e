/*
 * Closes the emulation screen at once and, after the picker's delay, runs EmulateLibraryStartTask,
 * which still holds this finished activity.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.os.Handler;
import android.view.View;

class EmulateLibraryStartListener implements View.OnClickListener {

    final EmulateLibraryActivity activity;

    EmulateLibraryStartListener(EmulateLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Seconds to milliseconds for postDelayed: 3 gives 3000.
        int delay = activity.valuePicker.getValue() * 1000;
        (new Handler()).postDelayed(new EmulateLibraryStartTask(this), delay);

        activity.finish();
    }
}
