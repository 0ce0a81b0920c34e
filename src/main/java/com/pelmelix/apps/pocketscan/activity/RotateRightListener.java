/*
 * Turns the edited page by 90 degrees per tap through rotateBy; taps are ignored while busy is
 * set.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class RotateRightListener implements View.OnClickListener {

	final ImageEditFragment fragment;

	RotateRightListener(ImageEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(!ImageEditFragment.busy) {
			fragment.rotateBy(90);
		}
	}

}
