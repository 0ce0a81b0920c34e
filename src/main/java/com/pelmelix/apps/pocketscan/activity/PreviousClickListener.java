/*
 * Click listener that forwards each tap to the ScanFragment's speakPrevious.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

	final ScanFragment mScanFrag;
	PreviousClickListener(ScanFragment scanFrag)
	{
		mScanFrag = scanFrag;
	}

	@Override
	public void onClick(View v) {
		mScanFrag.speakPrevious();
	}

}
