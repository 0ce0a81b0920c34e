package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

/**
 * Button handler that tells the scan fragment to speak the previous item.
 */
class SecondButtonListener implements View.OnClickListener {

	final ScanFragment mScanFrag;
	SecondButtonListener(ScanFragment scanFrag)
	{
		mScanFrag = scanFrag;
	}

	@Override
	public void onClick(View v) {
		mScanFrag.speakPrevious();
	}

}
