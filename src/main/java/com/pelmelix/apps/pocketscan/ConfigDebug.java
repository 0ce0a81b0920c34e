/*
 * Holds debug settings reached through the handle in swigCPtr: three boolean switches, FTStrategy,
 * QTStrategy and btBitrate as long values, and a debug directory path. Each getter and setter is a
 * single call to C_API_POCKETSCANJNI with the handle and this. The public constructor creates an
 * owned handle, and delete or finalize releases it at most once.
 */
package com.pelmelix.apps.pocketscan;

public class ConfigDebug {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ConfigDebug(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ConfigDebug obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is cleared first, so only the first of several delete calls reaches
        // delete_ConfigDebug.
        C_API_POCKETSCANJNI.delete_ConfigDebug(swigCPtr);
      }
      // Wrappers returned by ConfigCore.getConfigDebug do not own their handle, so for them this
      // line is the only effect.
      swigCPtr = 0;
    }
  }
  
  public ConfigDebug() {
    this(C_API_POCKETSCANJNI.new_ConfigDebug(), true);
  }
  
  public void setEnabledReplayer(boolean value) {
    C_API_POCKETSCANJNI.ConfigDebug_enabledReplayer_set(swigCPtr, this, value);
  }
  
  public boolean getEnabledReplayer() {
    return C_API_POCKETSCANJNI.ConfigDebug_enabledReplayer_get(swigCPtr, this);
  }
  
  public void setEnableRecording(boolean value) {
    C_API_POCKETSCANJNI.ConfigDebug_enableRecording_set(swigCPtr, this, value);
  }
  
  public boolean getEnableRecording() {
    return C_API_POCKETSCANJNI.ConfigDebug_enableRecording_get(swigCPtr, this);
  }
  
  public void setEnableDebugItems(boolean value) {
    C_API_POCKETSCANJNI.ConfigDebug_enableDebugItems_set(swigCPtr, this, value);
  }
  
  public boolean getEnableDebugItems() {
    return C_API_POCKETSCANJNI.ConfigDebug_enableDebugItems_get(swigCPtr, this);
  }
  
  public void setFTStrategy(long value) {
    // Any long is forwarded as is; no range is checked on the Java side, and the same holds for
    // QTStrategy and btBitrate.
    C_API_POCKETSCANJNI.ConfigDebug_FTStrategy_set(swigCPtr, this, value);
  }
  
  public long getFTStrategy() {
    return C_API_POCKETSCANJNI.ConfigDebug_FTStrategy_get(swigCPtr, this);
  }
  
  public void setQTStrategy(long value) {
    C_API_POCKETSCANJNI.ConfigDebug_QTStrategy_set(swigCPtr, this, value);
  }
  
  public long getQTStrategy() {
    return C_API_POCKETSCANJNI.ConfigDebug_QTStrategy_get(swigCPtr, this);
  }
  
  public void setBtBitrate(long value) {
    C_API_POCKETSCANJNI.ConfigDebug_btBitrate_set(swigCPtr, this, value);
  }
  
  public long getBtBitrate() {
    return C_API_POCKETSCANJNI.ConfigDebug_btBitrate_get(swigCPtr, this);
  }
  
  public void setPathToDebugDir(String value) {
    // The string is passed through unchanged, including null.
    C_API_POCKETSCANJNI.ConfigDebug_pathToDebugDir_set(swigCPtr, this, value);
  }
  
  public String getPathToDebugDir() {
    return C_API_POCKETSCANJNI.ConfigDebug_pathToDebugDir_get(swigCPtr, this);
  }
  
}
