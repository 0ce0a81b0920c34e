/*
 * Holds a settings record with no accessors; the public constructor creates an owned handle, and
 * delete or finalize releases it at most once.
 */
package com.pelmelix.apps.pocketscan;

public class ConfigOpenGL {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ConfigOpenGL(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ConfigOpenGL obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag first keeps a repeated delete from calling delete_ConfigOpenGL twice.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_ConfigOpenGL(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ConfigOpenGL() {
    this(C_API_POCKETSCANJNI.new_ConfigOpenGL(), true);
  }
  
}
