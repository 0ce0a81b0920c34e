/*
 * Wraps a native rectangle whose x, y, width and height live on the native side. Each getter and
 * setter reads or writes one field through C_API_POCKETSCANJNI using the stored pointer. The
 * public constructors, and Image.selection, produce rectangles that own their native object.
 */
package com.pelmelix.apps.pocketscan;

public class Rect {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Rect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Rect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Only owned rectangles are freed natively. A non-owning wrapper just drops its pointer.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_Rect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX(int value) {
    C_API_POCKETSCANJNI.Rect_x_set(swigCPtr, this, value);
  }

  public int getX() {
    return C_API_POCKETSCANJNI.Rect_x_get(swigCPtr, this);
  }

  public void setY(int value) {
    C_API_POCKETSCANJNI.Rect_y_set(swigCPtr, this, value);
  }

  public int getY() {
    return C_API_POCKETSCANJNI.Rect_y_get(swigCPtr, this);
  }

  public void setWidth(long value) {
    C_API_POCKETSCANJNI.Rect_width_set(swigCPtr, this, value);
  }

  public long getWidth() {
    return C_API_POCKETSCANJNI.Rect_width_get(swigCPtr, this);
  }

  public void setHeight(long value) {
    C_API_POCKETSCANJNI.Rect_height_set(swigCPtr, this, value);
  }

  public long getHeight() {
    return C_API_POCKETSCANJNI.Rect_height_get(swigCPtr, this);
  }

  public Rect() {
    this(C_API_POCKETSCANJNI.new_Rect__SWIG_0(), true);
  }

  /**
   * Width and height are long, while x and y are int.
   */
  public Rect(int x, int y, long width, long height) {
    this(C_API_POCKETSCANJNI.new_Rect__SWIG_1(x, y, width, height), true);
  }

  public Rect(Rect other) {
    // The copy gets its own owned native rectangle, built from other's pointer, so deleting one
    // does not free the other.
    this(C_API_POCKETSCANJNI.new_Rect__SWIG_2(Rect.getCPtr(other), other), true);
  }

}
