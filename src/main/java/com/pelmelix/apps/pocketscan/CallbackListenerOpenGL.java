/*
 * Wraps a listener object reached through the handle in swigCPtr, with swigCMemOwn deciding
 * whether this wrapper may free it. The public constructor creates an owned handle and then
 * registers this Java object through director_connect. delete and finalize release an owned handle
 * at most once. openGlStateChanged and requestDraw forward the handle to C_API_POCKETSCANJNI.
 */
package com.pelmelix.apps.pocketscan;

public class CallbackListenerOpenGL {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected CallbackListenerOpenGL(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null listener maps to handle 0.
   */
  protected static long getCPtr(CallbackListenerOpenGL obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before delete_CallbackListenerOpenGL, so a repeated delete (for
        // example from finalize after an explicit call) finds the flag false and cannot release
        // the handle twice.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_CallbackListenerOpenGL(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
        /**
         * Clearing ownership first makes delete only zero swigCPtr, without calling
         * delete_CallbackListenerOpenGL.
         */
        protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    C_API_POCKETSCANJNI.CallbackListenerOpenGL_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    C_API_POCKETSCANJNI.CallbackListenerOpenGL_change_ownership(this, swigCPtr, true);
  }

  public void openGlStateChanged(EOpenGlState state) {
    // A null state throws NullPointerException on swigValue() before anything is forwarded.
    C_API_POCKETSCANJNI.CallbackListenerOpenGL_openGlStateChanged(swigCPtr, this, state.swigValue());
  }

  public void requestDraw() {
    C_API_POCKETSCANJNI.CallbackListenerOpenGL_requestDraw(swigCPtr, this);
  }

  public CallbackListenerOpenGL() {
    // this(...) must run first so swigCPtr and swigCMemOwn hold the new handle before
    // director_connect receives them.
    this(C_API_POCKETSCANJNI.new_CallbackListenerOpenGL(), true);
    C_API_POCKETSCANJNI.CallbackListenerOpenGL_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
