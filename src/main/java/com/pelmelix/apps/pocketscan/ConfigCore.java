/*
 * Holds the core configuration: a scan listener, a ConfigDebug, a device type, and dump and cache
 * directory paths, all reached through the handle in swigCPtr. The only public constructor takes
 * the listener, device type and firmware path and owns the handle it creates. The listener and
 * debug getters wrap the returned handles without ownership.
 */
package com.pelmelix.apps.pocketscan;

public class ConfigCore {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ConfigCore(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ConfigCore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Dropping ownership before delete_ConfigCore keeps a second delete, from finalize or
        // another thread, from releasing the handle twice.
        C_API_POCKETSCANJNI.delete_ConfigCore(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ConfigCore(CallbackListenerPocketScan listener, EDeviceType deviceType, String firmwarePath) {
    // deviceType must be non-null because swigValue() is called on it; a null listener is passed
    // as handle 0.
    this(C_API_POCKETSCANJNI.new_ConfigCore(CallbackListenerPocketScan.getCPtr(listener), listener, deviceType.swigValue(), firmwarePath), true);
  }
  
  public void setListener(CallbackListenerPocketScan value) {
    C_API_POCKETSCANJNI.ConfigCore_listener_set(swigCPtr, this, CallbackListenerPocketScan.getCPtr(value), value);
  }
  
  public CallbackListenerPocketScan getListener() {
    long cPtr = C_API_POCKETSCANJNI.ConfigCore_listener_get(swigCPtr, this);
    // Uses the protected constructor with ownership false, so director_connect is not called and
    // delete on the result only zeroes that wrapper's handle; each call returns a new object, not
    // the one given to setListener.
    return (cPtr == 0) ? null : new CallbackListenerPocketScan(cPtr, false);
  }
  
  public void setConfigDebug(ConfigDebug value) {
    // ConfigDebug.getCPtr sends handle 0 for null.
    C_API_POCKETSCANJNI.ConfigCore_configDebug_set(swigCPtr, this, ConfigDebug.getCPtr(value), value);
  }
  
  public ConfigDebug getConfigDebug() {
    long cPtr = C_API_POCKETSCANJNI.ConfigCore_configDebug_get(swigCPtr, this);
    // The result does not own its handle, so its delete never calls delete_ConfigDebug.
    return (cPtr == 0) ? null : new ConfigDebug(cPtr, false);
  }
  
  public void setDeviceType(EDeviceType value) {
    // A null value throws NullPointerException on swigValue().
    C_API_POCKETSCANJNI.ConfigCore_deviceType_set(swigCPtr, this, value.swigValue());
  }
  
  public EDeviceType getDeviceType() {
    return EDeviceType.swigToEnum(C_API_POCKETSCANJNI.ConfigCore_deviceType_get(swigCPtr, this));
  }
  
  public void setPathToDumpDir(String value) {
    C_API_POCKETSCANJNI.ConfigCore_pathToDumpDir_set(swigCPtr, this, value);
  }
  
  public String getPathToDumpDir() {
    return C_API_POCKETSCANJNI.ConfigCore_pathToDumpDir_get(swigCPtr, this);
  }
  
  public void setCachePath(String value) {
    C_API_POCKETSCANJNI.ConfigCore_cachePath_set(swigCPtr, this, value);
  }
  
  public String getCachePath() {
    return C_API_POCKETSCANJNI.ConfigCore_cachePath_get(swigCPtr, this);
  }
  
}
