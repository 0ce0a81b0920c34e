/*
 * Wraps a colour record reached through the handle in swigCPtr. It has a name of type EColorName
 * and r, g and b components carried as long. Each getter and setter is one call to
 * C_API_POCKETSCANJNI, and an instance from the public constructor owns its handle until delete or
 * finalize releases it once.
 */
package com.pelmelix.apps.pocketscan;

public class Color {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected Color(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Color obj) {
    // A null Color yields handle 0, as used by CallbackListenerPocketScan.colorDetermined.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag first keeps a repeated delete from calling delete_Color on the same
        // handle.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_Color(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setName(EColorName value) {
    // A null value throws NullPointerException on swigValue().
    C_API_POCKETSCANJNI.Color_name_set(swigCPtr, this, value.swigValue());
  }
  
  public EColorName getName() {
    // EColorName.swigToEnum throws IllegalArgumentException if the returned int matches neither
    // constant, for example 5.
    return EColorName.swigToEnum(C_API_POCKETSCANJNI.Color_name_get(swigCPtr, this));
  }
  
  public void setR(long value) {
    C_API_POCKETSCANJNI.Color_r_set(swigCPtr, this, value);
  }
  
  public long getR() {
    return C_API_POCKETSCANJNI.Color_r_get(swigCPtr, this);
  }
  
  public void setG(long value) {
    C_API_POCKETSCANJNI.Color_g_set(swigCPtr, this, value);
  }
  
  public long getG() {
    return C_API_POCKETSCANJNI.Color_g_get(swigCPtr, this);
  }
  
  public void setB(long value) {
    C_API_POCKETSCANJNI.Color_b_set(swigCPtr, this, value);
  }
  
  public long getB() {
    return C_API_POCKETSCANJNI.Color_b_get(swigCPtr, this);
  }
  
  public Color() {
    this(C_API_POCKETSCANJNI.new_Color(), true);
  }
  
}
