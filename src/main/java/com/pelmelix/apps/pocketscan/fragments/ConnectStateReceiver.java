/*
 * Listens for the connect-state broadcast and, when its state extra reports a connected scanner,
 * tells the owning MainPagerFragment to move its pager to the scanner page.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmelix.apps.pocketscan.util.AppLogger;

class ConnectStateReceiver extends BroadcastReceiver {

    final MainPagerFragment fragment;

    ConnectStateReceiver(MainPagerFragment f) {
        fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notificationConnectStateChanged")) {
            AppLogger.debug(MainPagerFragment.tag, " : Got connect state changed notification.");
            // 3 is the connected scanner state
            if (intent.getIntExtra("state", 1) == 3) {
                // Reached only for state 3; a missing extra defaults to 1, so no page change
                // happens.
                AppLogger.debug(MainPagerFragment.tag, " : State is PS_SCANNER_CONNECTED");
                fragment.showScannerTab();
            }
        }
    }
}
