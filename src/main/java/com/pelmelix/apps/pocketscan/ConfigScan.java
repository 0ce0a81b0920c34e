/*
 * Holds scan settings reached through the handle in swigCPtr: a scan mode, a resolution and a
 * rendering switch. Each accessor is one forwarding call to C_API_POCKETSCANJNI. The public
 * constructor creates an owned handle, and delete or finalize releases it at most once.
 */
package com.pelmelix.apps.pocketscan;

public class ConfigScan {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ConfigScan(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ConfigScan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared first so a repeated delete cannot call delete_ConfigScan again.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_ConfigScan(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ConfigScan() {
    this(C_API_POCKETSCANJNI.new_ConfigScan(), true);
  }
  
  public void setMode(EScanMode value) {
    // A null mode throws NullPointerException on swigValue(); setResolution behaves the same way.
    C_API_POCKETSCANJNI.ConfigScan_mode_set(swigCPtr, this, value.swigValue());
  }
  
  public EScanMode getMode() {
    return EScanMode.swigToEnum(C_API_POCKETSCANJNI.ConfigScan_mode_get(swigCPtr, this));
  }
  
  public void setResolution(EScanResolution value) {
    C_API_POCKETSCANJNI.ConfigScan_resolution_set(swigCPtr, this, value.swigValue());
  }
  
  public EScanResolution getResolution() {
    return EScanResolution.swigToEnum(C_API_POCKETSCANJNI.ConfigScan_resolution_get(swigCPtr, this));
  }
  
  public void setEnableRendering(boolean value) {
    // The flag is stored and read back through C_API_POCKETSCANJNI without any logic on the Java
    // side.
    C_API_POCKETSCANJNI.ConfigScan_enableRendering_set(swigCPtr, this, value);
  }
  
  public boolean getEnableRendering() {
    return C_API_POCKETSCANJNI.ConfigScan_enableRendering_get(swigCPtr, this);
  }
  
}
