package com.pelmelix.apps.pocketscan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Our listener receives specific callbacks and passes them to the UI
 */
public class ListenerOpenGl extends CallbackListenerOpenGL
{
    Context context;

    public ListenerOpenGl( Context context )
    {
        this.context = context;
    }

    @Override
    public void openGlStateChanged( EOpenGlState state )
    {
        System.out.println( "java-ListenerOpenGl-openGlStateChanged: " + state.toString() );
    }

    @Override
    public void requestDraw()
    {
        // Ask the UI for a redraw through a local broadcast
        Intent intent = new Intent( "notificationUpdateMemoryUI" );
        // The broadcast stays inside this app; receivers must register for exactly the action
        // string above to be asked to redraw.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
