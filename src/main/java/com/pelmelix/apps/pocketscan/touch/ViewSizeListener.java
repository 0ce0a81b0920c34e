/*
 * Callback run when a watched view's layout has positive width and height.
 */
package com.pelmelix.apps.pocketscan.touch;

public interface ViewSizeListener {
    public void onSizeKnown(ViewSizeWatcher watcher);
}
