package com.pelmelix.apps.pocketscan.views;

// We can be in one of 5 states
enum TouchState
{
	/**
	 * ScaleListener sets ZOOM when a pinch begins and NONE when it ends.
	 */
	NONE,
	DRAG,
	ZOOM,
	FLING,
	ANIMATE_ZOOM
}
