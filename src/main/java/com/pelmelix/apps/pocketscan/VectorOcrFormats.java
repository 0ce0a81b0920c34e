/*
 * Wraps a native vector of OCR export formats. Size, capacity, reserve, isEmpty and clear forward
 * to C_API_POCKETSCANJNI. Elements cross the boundary as integer codes: add and set convert an
 * EOcrExportFormat with swigValue, and get converts back through EOcrExportFormat.swigToEnum.
 */
package com.pelmelix.apps.pocketscan;

public class VectorOcrFormats {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VectorOcrFormats(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorOcrFormats obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The native vector is freed only if this wrapper owns it, and the pointer is then zeroed so a
    // later delete does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_VectorOcrFormats(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorOcrFormats() {
    this(C_API_POCKETSCANJNI.new_VectorOcrFormats__SWIG_0(), true);
  }

  public VectorOcrFormats(long initialsize) {
    this(C_API_POCKETSCANJNI.new_VectorOcrFormats__SWIG_1(initialsize), true);
  }

  public long size() {
    return C_API_POCKETSCANJNI.VectorOcrFormats_size(swigCPtr, this);
  }

  public long capacity() {
    return C_API_POCKETSCANJNI.VectorOcrFormats_capacity(swigCPtr, this);
  }

  public void reserve(long newcapacity) {
    C_API_POCKETSCANJNI.VectorOcrFormats_reserve(swigCPtr, this, newcapacity);
  }

  public boolean isEmpty() {
    return C_API_POCKETSCANJNI.VectorOcrFormats_isEmpty(swigCPtr, this);
  }

  public void clear() {
    C_API_POCKETSCANJNI.VectorOcrFormats_clear(swigCPtr, this);
  }

  public void add(EOcrExportFormat x) {
    // x must be non-null, because swigValue is called on it before the native call.
    C_API_POCKETSCANJNI.VectorOcrFormats_add(swigCPtr, this, x.swigValue());
  }

  public EOcrExportFormat get(int i) {
    return EOcrExportFormat.swigToEnum(C_API_POCKETSCANJNI.VectorOcrFormats_get(swigCPtr, this, i));
  }

  /**
   * The index and the value's code go to the native side unchanged.
   */
  public void set(int i, EOcrExportFormat val) {
    C_API_POCKETSCANJNI.VectorOcrFormats_set(swigCPtr, this, i, val.swigValue());
  }

}
