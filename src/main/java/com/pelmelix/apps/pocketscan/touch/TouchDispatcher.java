/*
 * Passes each touch event to every registered listener in the order they were added. It ignores
 * their return values and always reports the event as consumed, so each listener sees every event
 * of a gesture.
 */
package com.pelmelix.apps.pocketscan.touch;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class TouchDispatcher implements View.OnTouchListener {
    ArrayList<View.OnTouchListener> listeners = new ArrayList<>();
    public void addListener(View.OnTouchListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        for (View.OnTouchListener listener : listeners) {
            listener.onTouch(view, motionEvent);
        }
        return true;
    }
}
