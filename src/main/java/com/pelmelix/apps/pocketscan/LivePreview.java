/*
 * A GL surface view that hands its GL lifecycle to a PocketScan. Surface setup builds a
 * ConfigRendering from the surface size and a ListenerOpenGl, each frame calls draw, and cleanup
 * calls cleanGl.
 */
package com.pelmelix.apps.pocketscan;

import android.content.Context;

import com.pelmelix.libs.gl.EglSurfaceView;

/**
 * GL surface that renders the PocketScan live preview.
 */
public class LivePreview
   extends EglSurfaceView
{
   final PocketScan mPocketScan;
   private final ListenerOpenGl mListener;

   public LivePreview( Context context, PocketScan pocketScan )
   {
      super(context);

      this.mPocketScan = pocketScan;

      mListener = new ListenerOpenGl(context);
   }

   @Override
   protected void initGlSurface(int width, int height)
   {

      ConfigRendering configRenderer = new ConfigRendering(mListener, width, height);
      mPocketScan.initGl(configRenderer);
   }

   @Override
   protected void drawLivePreview()
   {
      mPocketScan.draw();
   }

   @Override
   protected void cleanupGlContext()
   {
      mPocketScan.cleanGl();
   }

   public void stopScan()
   {
      // Handed to queueEvent instead of being called directly, so the view chooses the thread on
      // which the stop reaches PocketScan.
      queueEvent(new Runnable() {
         @Override
         public void run() {
            mPocketScan.stopScan();
         }
      });
   }

}
