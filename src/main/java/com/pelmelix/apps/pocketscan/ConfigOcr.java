/*
 * Holds OCR settings reached through the handle in swigCPtr: a VectorOcrLanguages, a single
 * EOcrLanguage and a VectorOcrFormats. Vector setters pass both the handle from getCPtr and the
 * object itself, and vector getters return new wrappers that do not own their handles. The public
 * constructor creates an owned handle, and delete or finalize releases it at most once.
 */
package com.pelmelix.apps.pocketscan;

public class ConfigOcr {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ConfigOcr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ConfigOcr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before delete_ConfigOcr, so a second delete does nothing.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_ConfigOcr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setLanguages(VectorOcrLanguages value) {
    C_API_POCKETSCANJNI.ConfigOcr_languages_set(swigCPtr, this, VectorOcrLanguages.getCPtr(value), value);
  }
  
  public VectorOcrLanguages getLanguages() {
    long cPtr = C_API_POCKETSCANJNI.ConfigOcr_languages_get(swigCPtr, this);
    // Returns null for handle 0; otherwise each call returns a fresh wrapper with ownership false.
    return (cPtr == 0) ? null : new VectorOcrLanguages(cPtr, false);
  }
  
  public void setLanguage(EOcrLanguage value) {
    // A null value throws NullPointerException on swigValue().
    C_API_POCKETSCANJNI.ConfigOcr_language_set(swigCPtr, this, value.swigValue());
  }
  
  public EOcrLanguage getLanguage() {
    return EOcrLanguage.swigToEnum(C_API_POCKETSCANJNI.ConfigOcr_language_get(swigCPtr, this));
  }
  
  public void setFormats(VectorOcrFormats value) {
    C_API_POCKETSCANJNI.ConfigOcr_formats_set(swigCPtr, this, VectorOcrFormats.getCPtr(value), value);
  }
  
  public VectorOcrFormats getFormats() {
    long cPtr = C_API_POCKETSCANJNI.ConfigOcr_formats_get(swigCPtr, this);
    // This getter follows the same rules as getLanguages: null for handle 0, otherwise a fresh
    // wrapper without ownership.
    return (cPtr == 0) ? null : new VectorOcrFormats(cPtr, false);
  }
  
  public ConfigOcr() {
    this(C_API_POCKETSCANJNI.new_ConfigOcr(), true);
  }
  
}
