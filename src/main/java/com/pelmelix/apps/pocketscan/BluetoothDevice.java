/*
 * Wraps one native device record held by a raw pointer: the public constructor has the JNI class
 * allocate it and take ownership, the identifier accessors read and write its string field through
 * that pointer, and delete frees it at most once, then zeroes the pointer.
 */
package com.pelmelix.apps.pocketscan;

public class BluetoothDevice {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BluetoothDevice(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BluetoothDevice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a later delete or finalize skips the
        // free.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_BluetoothDevice(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIdentifier(String value) {
    C_API_POCKETSCANJNI.BluetoothDevice_identifier_set(swigCPtr, this, value);
  }

  public String getIdentifier() {
    return C_API_POCKETSCANJNI.BluetoothDevice_identifier_get(swigCPtr, this);
  }

  public BluetoothDevice() {
    this(C_API_POCKETSCANJNI.new_BluetoothDevice(), true);
  }

}
