/*
 * Forwards each click on the view it is attached to, which ScanFragment makes its play button, to
 * ScanFragment.speakCurrent.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    private final ScanFragment scanFragment;

    PlayClickListener(ScanFragment scanFragment) {
        this.scanFragment = scanFragment;
    }

    @Override
    public void onClick(View v) {
        this.scanFragment.speakCurrent();
    }
}
