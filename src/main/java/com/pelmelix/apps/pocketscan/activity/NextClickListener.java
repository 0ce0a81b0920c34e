/*
 * Click listener that forwards each tap to the ScanFragment's speakNext.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final ScanFragment mScanFrag;
	NextClickListener(ScanFragment scanFrag)
	{
		mScanFrag = scanFrag;
	}

	@Override
	public void onClick(View v) {
		mScanFrag.speakNext();
	}

}
