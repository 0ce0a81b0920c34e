/*
 * Wraps the native scanner. Each method forwards this object's native pointer, plus the native
 * pointers of its config or image arguments, to C_API_POCKETSCANJNI. Scanning, GL setup, drawing
 * and teardown, device connection and OCR all act on the same native object. The public
 * constructor creates and owns that object until delete or finalize frees it. A null argument
 * becomes pointer 0.
 */
package com.pelmelix.apps.pocketscan;

public class PocketScan {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected PocketScan(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PocketScan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the pointer makes repeated delete calls harmless, and only an owning wrapper frees
    // the native scanner.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        C_API_POCKETSCANJNI.delete_PocketScan(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PocketScan() {
    this(C_API_POCKETSCANJNI.new_PocketScan(), true);
  }

  public void shutdown() {
    C_API_POCKETSCANJNI.PocketScan_shutdown(swigCPtr, this);
  }

  public void startScan(ConfigScan configScan) {
    // The Java object is passed along with its pointer, so it stays reachable for the whole native
    // call.
    C_API_POCKETSCANJNI.PocketScan_startScan__SWIG_0(swigCPtr, this, ConfigScan.getCPtr(configScan), configScan);
  }

  /**
   * This overload takes no ConfigScan and calls its own native entry point.
   */
  public void startScan() {
    C_API_POCKETSCANJNI.PocketScan_startScan__SWIG_1(swigCPtr, this);
  }

  public void stopScan() {
    C_API_POCKETSCANJNI.PocketScan_stopScan(swigCPtr, this);
  }

  public float getMemoryAvailableForScanning() {
    return C_API_POCKETSCANJNI.PocketScan_getMemoryAvailableForScanning(swigCPtr, this);
  }

  public boolean isScanning() {
    return C_API_POCKETSCANJNI.PocketScan_isScanning(swigCPtr, this);
  }

  public void initGl(ConfigRendering confRender) {
    C_API_POCKETSCANJNI.PocketScan_initGl(swigCPtr, this, ConfigRendering.getCPtr(confRender), confRender);
  }

  public void cleanGl() {
    C_API_POCKETSCANJNI.PocketScan_cleanGl(swigCPtr, this);
  }

  public void draw() {
    C_API_POCKETSCANJNI.PocketScan_draw(swigCPtr, this);
  }

  public void connectToDevice(ConfigConnect configConnect) {
    C_API_POCKETSCANJNI.PocketScan_connectToDevice(swigCPtr, this, ConfigConnect.getCPtr(configConnect), configConnect);
  }

  public void disconnectFromDevice() {
    C_API_POCKETSCANJNI.PocketScan_disconnectFromDevice(swigCPtr, this);
  }

  public void sendLogToApi(String message) {
    C_API_POCKETSCANJNI.PocketScan_sendLogToApi(swigCPtr, this, message);
  }

  public VectorOcrLanguages getOcrLanguages() {
    // The returned vector owns the native object it wraps and frees it on delete or finalize.
    return new VectorOcrLanguages(C_API_POCKETSCANJNI.PocketScan_getOcrLanguages(swigCPtr, this), true);
  }

  public VectorOcrFormats getOcrExportFormats() {
    return new VectorOcrFormats(C_API_POCKETSCANJNI.PocketScan_getOcrExportFormats(swigCPtr, this), true);
  }

  public void startOcr(ConfigOcr config, Image image) {
    // Both the config and the image go by native pointer, so a null image arrives as 0.
    C_API_POCKETSCANJNI.PocketScan_startOcr(swigCPtr, this, ConfigOcr.getCPtr(config), config, Image.getCPtr(image), image);
  }

  public void stopOcr() {
    C_API_POCKETSCANJNI.PocketScan_stopOcr(swigCPtr, this);
  }

  public String getLibraryVersion() {
    return C_API_POCKETSCANJNI.PocketScan_getLibraryVersion(swigCPtr, this);
  }

  public String getVendor() {
    return C_API_POCKETSCANJNI.PocketScan_getVendor(swigCPtr, this);
  }

  public void initialize(ConfigCore configCore, Object contextCPPM) {
    // contextCPPM reaches the native call as a plain Object with no conversion.
    C_API_POCKETSCANJNI.PocketScan_initialize(swigCPtr, this, ConfigCore.getCPtr(configCore), configCore, contextCPPM);
  }

}
