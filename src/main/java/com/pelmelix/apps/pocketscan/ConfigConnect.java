/*
 * Holds a connection settings record, reached through the handle in swigCPtr, whose one field is a
 * BluetoothDevice. The public constructor creates an owned handle, and delete or finalize releases
 * it at most once.
 */
package com.pelmelix.apps.pocketscan;

public class ConfigConnect {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ConfigConnect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ConfigConnect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared first so a second delete cannot call delete_ConfigConnect again.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_ConfigConnect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setDevice(BluetoothDevice value) {
    C_API_POCKETSCANJNI.ConfigConnect_device_set(swigCPtr, this, BluetoothDevice.getCPtr(value), value);
  }
  
  public BluetoothDevice getDevice() {
    long cPtr = C_API_POCKETSCANJNI.ConfigConnect_device_get(swigCPtr, this);
    // Builds a new wrapper with ownership false on every call, so repeated calls give distinct
    // objects, and returns null when the handle is 0.
    return (cPtr == 0) ? null : new BluetoothDevice(cPtr, false);
  }
  
  public ConfigConnect() {
    this(C_API_POCKETSCANJNI.new_ConfigConnect(), true);
  }
  
}
