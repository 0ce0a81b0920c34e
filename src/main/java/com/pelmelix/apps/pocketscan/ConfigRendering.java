/*
 * Holds rendering settings reached through the handle in swigCPtr: an OpenGL listener and an int
 * width and height. The only public constructor needs all three and owns the handle it creates.
 * getListener wraps the stored handle without ownership, so releasing that wrapper never frees the
 * listener.
 */
package com.pelmelix.apps.pocketscan;

public class ConfigRendering {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ConfigRendering(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ConfigRendering obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before delete_ConfigRendering so that only the first delete releases
        // the handle.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_ConfigRendering(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ConfigRendering(CallbackListenerOpenGL listener, int width, int height) {
    // width and height are passed unchecked, and a null listener becomes handle 0 through
    // CallbackListenerOpenGL.getCPtr.
    this(C_API_POCKETSCANJNI.new_ConfigRendering(CallbackListenerOpenGL.getCPtr(listener), listener, width, height), true);
  }
  
  public void setWidth(int value) {
    C_API_POCKETSCANJNI.ConfigRendering_width_set(swigCPtr, this, value);
  }
  
  public int getWidth() {
    return C_API_POCKETSCANJNI.ConfigRendering_width_get(swigCPtr, this);
  }
  
  public void setHeight(int value) {
    C_API_POCKETSCANJNI.ConfigRendering_height_set(swigCPtr, this, value);
  }
  
  public int getHeight() {
    return C_API_POCKETSCANJNI.ConfigRendering_height_get(swigCPtr, this);
  }
  
  public void setListener(CallbackListenerOpenGL value) {
    // Passes both the listener's handle and the listener object; null maps to handle 0.
    C_API_POCKETSCANJNI.ConfigRendering_listener_set(swigCPtr, this, CallbackListenerOpenGL.getCPtr(value), value);
  }
  
  public CallbackListenerOpenGL getListener() {
    long cPtr = C_API_POCKETSCANJNI.ConfigRendering_listener_get(swigCPtr, this);
    // Uses the protected constructor with ownership false, so director_connect is not called and
    // each call returns a new wrapper rather than the object passed in.
    return (cPtr == 0) ? null : new CallbackListenerOpenGL(cPtr, false);
  }
  
}
