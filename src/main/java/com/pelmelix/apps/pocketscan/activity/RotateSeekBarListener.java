/*
 * Turns the page by the difference between the seek bar's new and last applied progress, one
 * degree per step.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.widget.SeekBar;

class RotateSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ImageEditFragment fragment;
	private int lastProgress;

	RotateSeekBarListener(ImageEditFragment fragment) {
		this.fragment = fragment;
		this.lastProgress = fragment.initialProgress;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(!ImageEditFragment.busy) {
			// From 45 to 52 turns by 7; fromUser is ignored, so changes made in code rotate too,
			// and while busy lastProgress stays put.
			fragment.rotateBy(progress - lastProgress);
			lastProgress = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }

}
