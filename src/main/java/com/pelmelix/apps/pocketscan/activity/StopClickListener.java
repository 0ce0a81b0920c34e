/*
 * Click listener that forwards each tap to the ScanFragment's stopAndReset.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class StopClickListener implements View.OnClickListener {

	final ScanFragment mScanFrag;
	StopClickListener(ScanFragment scanFrag)
	{
		mScanFrag = scanFrag;
	}

	@Override
	public void onClick(View v) {
		mScanFrag.stopAndReset();
	}

}
