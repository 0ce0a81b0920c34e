/*
 * Wraps a listener reached through the handle in swigCPtr. The public constructor creates an owned
 * handle and then passes this object to director_connect. delete, also run from finalize, releases
 * an owned handle at most once and then zeroes swigCPtr so later calls do nothing. Each
 * notification method forwards the handle, this and its argument to C_API_POCKETSCANJNI, turning
 * enum arguments into their swigValue and wrapper arguments into handles.
 */
package com.pelmelix.apps.pocketscan;

public class CallbackListenerPocketScan {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected CallbackListenerPocketScan(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null listener gives handle 0, which is what ConfigCore passes when it is given no listener.
   */
  protected static long getCPtr(CallbackListenerPocketScan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is dropped before delete_CallbackListenerPocketScan, so a second delete cannot
        // release the same handle again.
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_CallbackListenerPocketScan(swigCPtr);
      }
      // Zeroing runs even for non-owning wrappers, so they just forget the handle.
      swigCPtr = 0;
    }
  }
  
        protected void swigDirectorDisconnect() {
    // With ownership already false, delete only zeroes the handle and never calls
    // delete_CallbackListenerPocketScan.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // After this call, delete and finalize no longer release the handle; swigTakeOwnership
    // restores that.
    swigCMemOwn = false;
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_change_ownership(this, swigCPtr, true);
  }

  public void errorNotification(EError newEvent) {
    // A null enum argument here, or in eventNotification and coreStateChanged, throws
    // NullPointerException on swigValue() before the call is made.
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_errorNotification(swigCPtr, this, newEvent.swigValue());
  }

  public void eventNotification(ENotif newEvent) {
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_eventNotification(swigCPtr, this, newEvent.swigValue());
  }

  public void coreStateChanged(ECoreState coreState) {
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_coreStateChanged(swigCPtr, this, coreState.swigValue());
  }

  public void firmwareUpgradeProgress(short progress) {
    // progress is a Java short, so only values from -32768 to 32767 can be passed.
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_firmwareUpgradeProgress(swigCPtr, this, progress);
  }

  public void scanCompleted(Image scannedImage) {
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_scanCompleted(swigCPtr, this, Image.getCPtr(scannedImage), scannedImage);
  }

  public void ocrReturnedString(String res) {
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_ocrReturnedString(swigCPtr, this, res);
  }

  public void logRecievedString(String logString) {
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_logRecievedString(swigCPtr, this, logString);
  }

  public void colorDetermined(Color color) {
    // Color.getCPtr turns a null color into handle 0.
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_colorDetermined(swigCPtr, this, Color.getCPtr(color), color);
  }

  public CallbackListenerPocketScan() {
    this(C_API_POCKETSCANJNI.new_CallbackListenerPocketScan(), true);
    // swigCPtr is already set by this(...), so the connect call gets the handle that was just
    // created.
    C_API_POCKETSCANJNI.CallbackListenerPocketScan_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
