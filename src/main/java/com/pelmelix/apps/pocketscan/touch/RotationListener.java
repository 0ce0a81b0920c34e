/*
 * Callback a rotation detector fires on each two-finger move, passing itself.
 */
package com.pelmelix.apps.pocketscan.touch;

public interface RotationListener {
    void onRotate(RotationGestureDetector detector);
}
