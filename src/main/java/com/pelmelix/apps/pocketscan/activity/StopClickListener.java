package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

/**
 * Button handler that tells the scan fragment to stop and reset.
 */
class FirstButtonListener implements View.OnClickListener {

	final ScanFragment mScanFrag;
	FirstButtonListener(ScanFragment scanFrag)
	{
		mScanFrag = scanFrag;
	}

	@Override
	public void onClick(View v) {
		mScanFrag.stopAndReset();
	}

}
