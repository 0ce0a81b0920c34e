/*
 * Wraps a native vector of OCR languages, with each element stored as an EOcrLanguage integer
 * code. add and set send swigValue codes, and get rebuilds a constant with
 * EOcrLanguage.swigToEnum. The other methods forward sizing and clearing to C_API_POCKETSCANJNI.
 */
package com.pelmelix.apps.pocketscan;

public class VectorOcrLanguages {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VectorOcrLanguages(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorOcrLanguages obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Only an owning wrapper frees the native vector, and zeroing the pointer afterwards turns a
    // repeated delete into a no-op.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_VectorOcrLanguages(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorOcrLanguages() {
    this(C_API_POCKETSCANJNI.new_VectorOcrLanguages__SWIG_0(), true);
  }

  public VectorOcrLanguages(long initialsize) {
    this(C_API_POCKETSCANJNI.new_VectorOcrLanguages__SWIG_1(initialsize), true);
  }

  public long size() {
    return C_API_POCKETSCANJNI.VectorOcrLanguages_size(swigCPtr, this);
  }

  public long capacity() {
    return C_API_POCKETSCANJNI.VectorOcrLanguages_capacity(swigCPtr, this);
  }

  public void reserve(long newcapacity) {
    C_API_POCKETSCANJNI.VectorOcrLanguages_reserve(swigCPtr, this, newcapacity);
  }

  public boolean isEmpty() {
    return C_API_POCKETSCANJNI.VectorOcrLanguages_isEmpty(swigCPtr, this);
  }

  public void clear() {
    C_API_POCKETSCANJNI.VectorOcrLanguages_clear(swigCPtr, this);
  }

  public void add(EOcrLanguage x) {
    // x must be non-null, since its swigValue is read before the native call.
    C_API_POCKETSCANJNI.VectorOcrLanguages_add(swigCPtr, this, x.swigValue());
  }

  public EOcrLanguage get(int i) {
    return EOcrLanguage.swigToEnum(C_API_POCKETSCANJNI.VectorOcrLanguages_get(swigCPtr, this, i));
  }

  public void set(int i, EOcrLanguage val) {
    // val must be non-null. Its code is sent together with index i, unchanged.
    C_API_POCKETSCANJNI.VectorOcrLanguages_set(swigCPtr, this, i, val.swigValue());
  }

}
