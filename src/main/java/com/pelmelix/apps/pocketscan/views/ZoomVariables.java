package com.pelmelix.apps.pocketscan.views;

import android.widget.ImageView;

// Holds a zoom state: scale, focus point and scale type.
class ZoomVariables
{
	public float scale;
	public float focusX;
	public float focusY;
	public ImageView.ScaleType scaleType;

	final TouchImageView view;

	/**
	 * Fields are public and mutable, so anyone holding this object sees every change.
	 */
	public ZoomVariables(TouchImageView view, float scale, float focusX, float focusY, ImageView.ScaleType scaleType) {
		this.view = view;
		this.scale = scale;
		this.focusX = focusX;
		this.focusY = focusY;
		this.scaleType = scaleType;
	}

}
