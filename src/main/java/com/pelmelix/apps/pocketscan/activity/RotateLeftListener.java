/*
 * Turns the edited page by -90 degrees per tap through rotateBy; taps are ignored while busy is
 * set.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class RotateLeftListener implements View.OnClickListener {

	final ImageEditFragment fragment;

	RotateLeftListener(ImageEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(!ImageEditFragment.busy) {
			fragment.rotateBy(-90);
		}
	}
}
