package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

/**
 * Button handler that tells the scan fragment to speak the next item.
 */
class ThirdButtonListener implements View.OnClickListener {

	final ScanFragment mScanFrag;
	ThirdButtonListener(ScanFragment scanFrag)
	{
		mScanFrag = scanFrag;
	}

	@Override
	public void onClick(View v) {
		mScanFrag.speakNext();
	}

}
