/*
 * Wraps a native image through a native pointer and an ownership flag, and every accessor forwards
 * that pointer to C_API_POCKETSCANJNI. The public constructors create an owned native image, which
 * delete frees and finalize also triggers.
 */
package com.pelmelix.apps.pocketscan;

public class Image {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Image(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Image obj) {
    // A null image maps to pointer 0 for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the pointer makes a second delete, for example an explicit one followed by finalize,
    // do nothing. The native delete runs only for an owned image.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_Image(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Image() {
    this(C_API_POCKETSCANJNI.new_Image__SWIG_0(), true);
  }

  public Image(int[] data, long size, long width, long height, float dpi, Rect selection) {
    this(C_API_POCKETSCANJNI.new_Image__SWIG_1(data, size, width, height, dpi, Rect.getCPtr(selection), selection), true);
  }

  public Image(Image other) {
    this(C_API_POCKETSCANJNI.new_Image__SWIG_2(Image.getCPtr(other), other), true);
  }

  public int[] data() {
    return C_API_POCKETSCANJNI.Image_data(swigCPtr, this);
  }

  public long dataSize() {
    return C_API_POCKETSCANJNI.Image_dataSize(swigCPtr, this);
  }

  public long width() {
    return C_API_POCKETSCANJNI.Image_width(swigCPtr, this);
  }

  public long height() {
    return C_API_POCKETSCANJNI.Image_height(swigCPtr, this);
  }

  public long dpi() {
    return C_API_POCKETSCANJNI.Image_dpi(swigCPtr, this);
  }

  public float rotation() {
    return C_API_POCKETSCANJNI.Image_rotation(swigCPtr, this);
  }

  public Rect selection() {
    // The returned Rect is marked as owning the native handle it receives, so it frees that handle
    // itself.
    return new Rect(C_API_POCKETSCANJNI.Image_selection(swigCPtr, this), true);
  }

}
