/*
 * Declares the native entry points of the pocketscan library as static methods named
 * Type_member_action, and holds the Java methods that native code calls back into. Wrapper
 * classes, as BluetoothDevice shows, keep a native pointer and forward each constructor, getter,
 * setter and delete here, passing that pointer and themselves. The SwigDirector_ methods run the
 * other way: they turn int codes into enum constants and raw pointers into non-owning wrappers
 * before calling the listener object. Enum values are fetched from native code at run time through
 * the *_get methods. The static block loads the library before any of these methods can be bound.
 */
package com.pelmelix.apps.pocketscan;

/**
 * All members are static; the class keeps no Java state, and its static initializer runs on first
 * use, so the first call to any method here loads the library.
 */
public class C_API_POCKETSCANJNI {
  /**
   * Instance calls take the native address plus the Java wrapper that owns it; passing the wrapper
   * keeps it reachable for the length of the call, so its finalizer cannot free the address
   * mid-call.
   */
  public final static native long Image_width(long jarg1, Image jarg1_);
  public final static native long Image_height(long jarg1, Image jarg1_);
  public final static native float Image_rotation(long jarg1, Image jarg1_);
  public final static native long Image_dpi(long jarg1, Image jarg1_);
  /**
   * Returns an address, not a value: the selection is a native object, and a caller has to wrap
   * the long to use it.
   */
  public final static native long Image_selection(long jarg1, Image jarg1_);
  /**
   * Three overloads share one name, split by suffix: _SWIG_0 takes no arguments, _SWIG_1 builds
   * from a Java int array plus scalars and a Rect pair, and _SWIG_2 takes another Image's pointer
   * and wrapper.
   */
  public final static native long new_Image__SWIG_0();
  public final static native long new_Image__SWIG_1(int[] jarg1, long jarg2, long jarg3, long jarg4, float jarg5, long jarg6, Rect jarg6_);
  public final static native long new_Image__SWIG_2(long jarg1, Image jarg1_);
  /**
   * Returns a Java int array built across the JNI boundary; the element count is reported
   * separately by Image_dataSize.
   */
  public final static native int[] Image_data(long jarg1, Image jarg1_);
  public final static native long Image_dataSize(long jarg1, Image jarg1_);
  /**
   * Takes only the address, with no wrapper; wrappers call this from delete, and BluetoothDevice
   * shows the pattern of calling it at most once per owned pointer.
   */
  public final static native void delete_Image(long jarg1);
  /**
   * Color has only a no-argument constructor; its channel fields are written one at a time through
   * the setters below.
   */
  public final static native long new_Color();
  public final static native void Color_r_set(long jarg1, Color jarg1_, long jarg2);
  public final static native long Color_r_get(long jarg1, Color jarg1_);
  public final static native void Color_g_set(long jarg1, Color jarg1_, long jarg2);
  public final static native long Color_g_get(long jarg1, Color jarg1_);
  public final static native void Color_b_set(long jarg1, Color jarg1_, long jarg2);
  public final static native long Color_b_get(long jarg1, Color jarg1_);
  /**
   * The name field travels as a raw int; no enum conversion happens at this level, unlike the
   * director upcalls further down.
   */
  public final static native void Color_name_set(long jarg1, Color jarg1_, int jarg2);
  public final static native int Color_name_get(long jarg1, Color jarg1_);
  public final static native void delete_Color(long jarg1);
  /**
   * Rect's x and y cross as int, while width and height cross as long, both in the
   * two-int-two-long constructor and in the setters.
   */
  public final static native long new_Rect__SWIG_0();
  public final static native long new_Rect__SWIG_1(int jarg1, int jarg2, long jarg3, long jarg4);
  public final static native long new_Rect__SWIG_2(long jarg1, Rect jarg1_);
  public final static native void Rect_x_set(long jarg1, Rect jarg1_, int jarg2);
  public final static native int Rect_x_get(long jarg1, Rect jarg1_);
  public final static native void Rect_y_set(long jarg1, Rect jarg1_, int jarg2);
  public final static native int Rect_y_get(long jarg1, Rect jarg1_);
  public final static native void Rect_width_set(long jarg1, Rect jarg1_, long jarg2);
  public final static native long Rect_width_get(long jarg1, Rect jarg1_);
  public final static native void Rect_height_set(long jarg1, Rect jarg1_, long jarg2);
  public final static native long Rect_height_get(long jarg1, Rect jarg1_);
  public final static native void delete_Rect(long jarg1);
  /**
   * Backs BluetoothDevice.setIdentifier and getIdentifier; the Java String is converted to and
   * from a native string inside the library.
   */
  public final static native void BluetoothDevice_identifier_set(long jarg1, BluetoothDevice jarg1_, String jarg2);
  public final static native String BluetoothDevice_identifier_get(long jarg1, BluetoothDevice jarg1_);
  public final static native long new_BluetoothDevice();
  public final static native void delete_BluetoothDevice(long jarg1);
  /**
   * Listener lifecycle: new_ and delete_ handle the native side, while change_ownership and
   * director_connect tie the Java object to it so native code can call back into Java.
   */
  public final static native long new_CallbackListenerPocketScan();
  public final static native void delete_CallbackListenerPocketScan(long jarg1);
  /**
   * Unlike the accessors, this takes the Java object itself first, then the address and an
   * ownership flag.
   */
  public final static native void CallbackListenerPocketScan_change_ownership(CallbackListenerPocketScan jarg1, long jarg2, boolean jarg3);
  /**
   * Receives the listener object, its native address and two flags that native code uses when
   * linking them; this link is what lets the upcalls below reach a Java subclass.
   */
  public final static native void CallbackListenerPocketScan_director_connect(CallbackListenerPocketScan obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * These forward a listener method to native code with the event as a raw int code; the Java side
   * gets typed values only through the upcalls.
   */
  public final static native void CallbackListenerPocketScan_errorNotification(long jarg1, CallbackListenerPocketScan jarg1_, int jarg2);
  public final static native void CallbackListenerPocketScan_eventNotification(long jarg1, CallbackListenerPocketScan jarg1_, int jarg2);
  public final static native void CallbackListenerPocketScan_coreStateChanged(long jarg1, CallbackListenerPocketScan jarg1_, int jarg2);
  public final static native void CallbackListenerPocketScan_firmwareUpgradeProgress(long jarg1, CallbackListenerPocketScan jarg1_, short jarg2);
  /**
   * The image crosses as an address plus its wrapper, the same pair as the other object arguments.
   */
  public final static native void CallbackListenerPocketScan_scanCompleted(long jarg1, CallbackListenerPocketScan jarg1_, long jarg2, Image jarg2_);
  public final static native void CallbackListenerPocketScan_ocrReturnedString(long jarg1, CallbackListenerPocketScan jarg1_, String jarg2);
  public final static native void CallbackListenerPocketScan_logRecievedString(long jarg1, CallbackListenerPocketScan jarg1_, String jarg2);
  public final static native void CallbackListenerPocketScan_colorDetermined(long jarg1, CallbackListenerPocketScan jarg1_, long jarg2, Color jarg2_);
  // Director upcalls invoked from native code
  public static void SwigDirector_CallbackListenerPocketScan_errorNotification(CallbackListenerPocketScan self, int error) {
    // Maps the int error code to an EError constant before calling the listener, so listener code
    // only sees enum values.
    self.errorNotification(EError.swigToEnum(error));
  }
  public static void SwigDirector_CallbackListenerPocketScan_eventNotification(CallbackListenerPocketScan self, int notification) {
    // Same conversion as above, using ENotif for event notifications.
    self.eventNotification(ENotif.swigToEnum(notification));
  }
  public static void SwigDirector_CallbackListenerPocketScan_coreStateChanged(CallbackListenerPocketScan self, int coreState) {
    // Core state codes are mapped through ECoreState the same way.
    self.coreStateChanged(ECoreState.swigToEnum(coreState));
  }
  public static void SwigDirector_CallbackListenerPocketScan_firmwareUpgradeProgress(CallbackListenerPocketScan self, short progressValue) {
    // The progress value is passed through as a short, with no conversion or range check here.
    self.firmwareUpgradeProgress(progressValue);
  }
  public static void SwigDirector_CallbackListenerPocketScan_scanCompleted(CallbackListenerPocketScan self, long imagePtr) {
    // The native image address is wrapped with the ownership flag false, so deleting or finalizing
    // this wrapper does not free the native image.
    self.scanCompleted(new Image(imagePtr, false));
  }
  public static void SwigDirector_CallbackListenerPocketScan_ocrReturnedString(CallbackListenerPocketScan self, String ocrString) {
    // OCR text is handed over as the Java String received from native code, unchanged.
    self.ocrReturnedString(ocrString);
  }
  public static void SwigDirector_CallbackListenerPocketScan_logRecievedString(CallbackListenerPocketScan self, String logString) {
    // Log text follows the same path as OCR text; the method name's spelling is the one the
    // listener class declares.
    self.logRecievedString(logString);
  }
  public static void SwigDirector_CallbackListenerPocketScan_colorDetermined(CallbackListenerPocketScan self, long colorPtr) {
    // Like scanCompleted, the color address is wrapped with ownership false.
    self.colorDetermined(new Color(colorPtr, false));
  }
  /**
   * The OpenGL listener repeats the PocketScan listener pattern with two callbacks: a state change
   * and a draw request.
   */
  public final static native long new_CallbackListenerOpenGL();
  public final static native void delete_CallbackListenerOpenGL(long jarg1);
  public final static native void CallbackListenerOpenGL_change_ownership(CallbackListenerOpenGL jarg1, long jarg2, boolean jarg3);
  public final static native void CallbackListenerOpenGL_director_connect(CallbackListenerOpenGL obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void CallbackListenerOpenGL_openGlStateChanged(long jarg1, CallbackListenerOpenGL jarg1_, int jarg2);
  public final static native void CallbackListenerOpenGL_requestDraw(long jarg1, CallbackListenerOpenGL jarg1_);
  public static void SwigDirector_CallbackListenerOpenGL_openGlStateChanged(CallbackListenerOpenGL self, int state) {
    // Maps the int state code to an EOpenGlState constant before calling the listener.
    self.openGlStateChanged(EOpenGlState.swigToEnum(state));
  }
  public static void SwigDirector_CallbackListenerOpenGL_requestDraw(CallbackListenerOpenGL self) {
    // Carries no arguments; the listener only learns that a draw was requested.
    self.requestDraw();
  }
  /**
   * ConfigCore has no no-argument constructor; it is created from a listener pair, an int and a
   * String in one call.
   */
  public final static native long new_ConfigCore(long jarg1, CallbackListenerPocketScan jarg1_, int jarg2, String jarg3);
  /**
   * Stores the listener by native address; the getter below returns an address, not the Java
   * listener object.
   */
  public final static native void ConfigCore_listener_set(long jarg1, ConfigCore jarg1_, long jarg2, CallbackListenerPocketScan jarg2_);
  public final static native long ConfigCore_listener_get(long jarg1, ConfigCore jarg1_);
  public final static native void ConfigCore_deviceType_set(long jarg1, ConfigCore jarg1_, int jarg2);
  public final static native int ConfigCore_deviceType_get(long jarg1, ConfigCore jarg1_);
  public final static native void ConfigCore_cachePath_set(long jarg1, ConfigCore jarg1_, String jarg2);
  public final static native String ConfigCore_cachePath_get(long jarg1, ConfigCore jarg1_);
  public final static native void ConfigCore_pathToDumpDir_set(long jarg1, ConfigCore jarg1_, String jarg2);
  public final static native String ConfigCore_pathToDumpDir_get(long jarg1, ConfigCore jarg1_);
  /**
   * The debug settings are a nested native object, set and read by address like the listener.
   */
  public final static native void ConfigCore_configDebug_set(long jarg1, ConfigCore jarg1_, long jarg2, ConfigDebug jarg2_);
  public final static native long ConfigCore_configDebug_get(long jarg1, ConfigCore jarg1_);
  public final static native void delete_ConfigCore(long jarg1);
  public final static native long new_ConfigConnect();
  /**
   * A BluetoothDevice whose delete has run passes address 0 here, because delete zeroes swigCPtr;
   * getCPtr(null) also yields 0.
   */
  public final static native void ConfigConnect_device_set(long jarg1, ConfigConnect jarg1_, long jarg2, BluetoothDevice jarg2_);
  public final static native long ConfigConnect_device_get(long jarg1, ConfigConnect jarg1_);
  public final static native void delete_ConfigConnect(long jarg1);
  /**
   * ConfigDebug fields are plain booleans, longs and a String, each with its own setter and getter
   * pair.
   */
  public final static native void ConfigDebug_enableDebugItems_set(long jarg1, ConfigDebug jarg1_, boolean jarg2);
  public final static native boolean ConfigDebug_enableDebugItems_get(long jarg1, ConfigDebug jarg1_);
  public final static native void ConfigDebug_enableRecording_set(long jarg1, ConfigDebug jarg1_, boolean jarg2);
  public final static native boolean ConfigDebug_enableRecording_get(long jarg1, ConfigDebug jarg1_);
  public final static native void ConfigDebug_FTStrategy_set(long jarg1, ConfigDebug jarg1_, long jarg2);
  public final static native long ConfigDebug_FTStrategy_get(long jarg1, ConfigDebug jarg1_);
  public final static native void ConfigDebug_QTStrategy_set(long jarg1, ConfigDebug jarg1_, long jarg2);
  public final static native long ConfigDebug_QTStrategy_get(long jarg1, ConfigDebug jarg1_);
  public final static native void ConfigDebug_btBitrate_set(long jarg1, ConfigDebug jarg1_, long jarg2);
  public final static native long ConfigDebug_btBitrate_get(long jarg1, ConfigDebug jarg1_);
  public final static native void ConfigDebug_enabledReplayer_set(long jarg1, ConfigDebug jarg1_, boolean jarg2);
  public final static native boolean ConfigDebug_enabledReplayer_get(long jarg1, ConfigDebug jarg1_);
  public final static native void ConfigDebug_pathToDebugDir_set(long jarg1, ConfigDebug jarg1_, String jarg2);
  public final static native String ConfigDebug_pathToDebugDir_get(long jarg1, ConfigDebug jarg1_);
  public final static native long new_ConfigDebug();
  public final static native void delete_ConfigDebug(long jarg1);
  /**
   * Vector wrappers: _SWIG_0 builds an empty vector, _SWIG_1 takes a single long, and the rest
   * give size, capacity, reserve, clear and element access.
   */
  public final static native long new_VectorOcrFormats__SWIG_0();
  public final static native long new_VectorOcrFormats__SWIG_1(long jarg1);
  public final static native long VectorOcrFormats_size(long jarg1, VectorOcrFormats jarg1_);
  public final static native long VectorOcrFormats_capacity(long jarg1, VectorOcrFormats jarg1_);
  public final static native void VectorOcrFormats_reserve(long jarg1, VectorOcrFormats jarg1_, long jarg2);
  public final static native boolean VectorOcrFormats_isEmpty(long jarg1, VectorOcrFormats jarg1_);
  public final static native void VectorOcrFormats_clear(long jarg1, VectorOcrFormats jarg1_);
  /**
   * Elements are raw int codes; indexes in get and set are int even though size and capacity come
   * back as long.
   */
  public final static native void VectorOcrFormats_add(long jarg1, VectorOcrFormats jarg1_, int jarg2);
  public final static native int VectorOcrFormats_get(long jarg1, VectorOcrFormats jarg1_, int jarg2);
  public final static native void VectorOcrFormats_set(long jarg1, VectorOcrFormats jarg1_, int jarg2, int jarg3);
  public final static native void delete_VectorOcrFormats(long jarg1);
  /**
   * Language vectors repeat the format-vector API one for one, with int language codes as
   * elements.
   */
  public final static native long new_VectorOcrLanguages__SWIG_0();
  public final static native long new_VectorOcrLanguages__SWIG_1(long jarg1);
  public final static native long VectorOcrLanguages_size(long jarg1, VectorOcrLanguages jarg1_);
  public final static native long VectorOcrLanguages_capacity(long jarg1, VectorOcrLanguages jarg1_);
  public final static native void VectorOcrLanguages_reserve(long jarg1, VectorOcrLanguages jarg1_, long jarg2);
  public final static native boolean VectorOcrLanguages_isEmpty(long jarg1, VectorOcrLanguages jarg1_);
  public final static native void VectorOcrLanguages_clear(long jarg1, VectorOcrLanguages jarg1_);
  public final static native void VectorOcrLanguages_add(long jarg1, VectorOcrLanguages jarg1_, int jarg2);
  public final static native int VectorOcrLanguages_get(long jarg1, VectorOcrLanguages jarg1_, int jarg2);
  public final static native void VectorOcrLanguages_set(long jarg1, VectorOcrLanguages jarg1_, int jarg2, int jarg3);
  public final static native void delete_VectorOcrLanguages(long jarg1);
  /**
   * ConfigOcr keeps its format and language lists as native vector objects, passed in by address
   * and wrapper and read back as an address; the single language field is a plain int.
   */
  public final static native void ConfigOcr_formats_set(long jarg1, ConfigOcr jarg1_, long jarg2, VectorOcrFormats jarg2_);
  public final static native long ConfigOcr_formats_get(long jarg1, ConfigOcr jarg1_);
  public final static native void ConfigOcr_language_set(long jarg1, ConfigOcr jarg1_, int jarg2);
  public final static native int ConfigOcr_language_get(long jarg1, ConfigOcr jarg1_);
  public final static native void ConfigOcr_languages_set(long jarg1, ConfigOcr jarg1_, long jarg2, VectorOcrLanguages jarg2_);
  public final static native long ConfigOcr_languages_get(long jarg1, ConfigOcr jarg1_);
  public final static native long new_ConfigOcr();
  public final static native void delete_ConfigOcr(long jarg1);
  /**
   * ConfigOpenGL exposes only create and delete, with no field accessors.
   */
  public final static native long new_ConfigOpenGL();
  public final static native void delete_ConfigOpenGL(long jarg1);
  public final static native void ConfigRendering_width_set(long jarg1, ConfigRendering jarg1_, int jarg2);
  public final static native int ConfigRendering_width_get(long jarg1, ConfigRendering jarg1_);
  public final static native void ConfigRendering_height_set(long jarg1, ConfigRendering jarg1_, int jarg2);
  public final static native int ConfigRendering_height_get(long jarg1, ConfigRendering jarg1_);
  public final static native void ConfigRendering_listener_set(long jarg1, ConfigRendering jarg1_, long jarg2, CallbackListenerOpenGL jarg2_);
  public final static native long ConfigRendering_listener_get(long jarg1, ConfigRendering jarg1_);
  /**
   * Built in one call from a listener pair and two ints; the width and height fields can also be
   * changed afterwards through the setters above.
   */
  public final static native long new_ConfigRendering(long jarg1, CallbackListenerOpenGL jarg1_, int jarg2, int jarg3);
  public final static native void delete_ConfigRendering(long jarg1);
  /**
   * Scan settings: mode and resolution cross as int codes, and rendering is a boolean switch.
   */
  public final static native void ConfigScan_mode_set(long jarg1, ConfigScan jarg1_, int jarg2);
  public final static native int ConfigScan_mode_get(long jarg1, ConfigScan jarg1_);
  public final static native void ConfigScan_enableRendering_set(long jarg1, ConfigScan jarg1_, boolean jarg2);
  public final static native boolean ConfigScan_enableRendering_get(long jarg1, ConfigScan jarg1_);
  public final static native void ConfigScan_resolution_set(long jarg1, ConfigScan jarg1_, int jarg2);
  public final static native int ConfigScan_resolution_get(long jarg1, ConfigScan jarg1_);
  public final static native long new_ConfigScan();
  public final static native void delete_ConfigScan(long jarg1);
  /**
   * Every PocketScan call after new_ takes the instance address and wrapper, and configuration
   * objects go in as address and wrapper pairs, so each wrapper passed must still hold a live
   * pointer.
   */
  public final static native long new_PocketScan();
  public final static native void delete_PocketScan(long jarg1);
  /**
   * The third argument is an untyped Java object handed straight to native code; nothing on this
   * side checks its type.
   */
  public final static native void PocketScan_initialize(long jarg1, PocketScan jarg1_, long jarg2, ConfigCore jarg2_, Object jarg3);
  public final static native boolean PocketScan_isScanning(long jarg1, PocketScan jarg1_);
  /**
   * Two overloads: _SWIG_0 starts a scan with a ConfigScan pair, _SWIG_1 starts one with no
   * configuration argument.
   */
  public final static native void PocketScan_startScan__SWIG_0(long jarg1, PocketScan jarg1_, long jarg2, ConfigScan jarg2_);
  public final static native void PocketScan_startScan__SWIG_1(long jarg1, PocketScan jarg1_);
  public final static native void PocketScan_stopScan(long jarg1, PocketScan jarg1_);
  /**
   * OCR runs on an Image pair with a ConfigOcr pair; results come back through the listener's
   * ocrReturnedString upcall, not as a return value.
   */
  public final static native void PocketScan_startOcr(long jarg1, PocketScan jarg1_, long jarg2, ConfigOcr jarg2_, long jarg3, Image jarg3_);
  public final static native void PocketScan_stopOcr(long jarg1, PocketScan jarg1_);
  public final static native void PocketScan_connectToDevice(long jarg1, PocketScan jarg1_, long jarg2, ConfigConnect jarg2_);
  public final static native void PocketScan_disconnectFromDevice(long jarg1, PocketScan jarg1_);
  /**
   * The only float query; the amount and its unit are defined by native code.
   */
  public final static native float PocketScan_getMemoryAvailableForScanning(long jarg1, PocketScan jarg1_);
  /**
   * Both list queries return an address of a native vector, which a caller wraps as
   * VectorOcrFormats or VectorOcrLanguages.
   */
  public final static native long PocketScan_getOcrExportFormats(long jarg1, PocketScan jarg1_);
  public final static native long PocketScan_getOcrLanguages(long jarg1, PocketScan jarg1_);
  public final static native String PocketScan_getVendor(long jarg1, PocketScan jarg1_);
  public final static native String PocketScan_getLibraryVersion(long jarg1, PocketScan jarg1_);
  public final static native void PocketScan_sendLogToApi(long jarg1, PocketScan jarg1_, String jarg2);
  public final static native void PocketScan_shutdown(long jarg1, PocketScan jarg1_);
  /**
   * The GL trio is initGl with a ConfigRendering pair, then draw, then cleanGl, each taking only
   * the instance apart from the config.
   */
  public final static native void PocketScan_initGl(long jarg1, PocketScan jarg1_, long jarg2, ConfigRendering jarg2_);
  public final static native void PocketScan_draw(long jarg1, PocketScan jarg1_);
  public final static native void PocketScan_cleanGl(long jarg1, PocketScan jarg1_);
  /**
   * Enum values are read from the library at run time rather than fixed in Java, so each
   * constant's number matches whatever the loaded library defines.
   */
  public final static native int ECoreState_Idle_get();
  public final static native int ECoreState_EngineRunning_get();
  public final static native int ECoreState_EngineIdle_get();
  public final static native int ECoreState_Scanning_get();
  public final static native int ECoreState_ScanPaused_get();
  public final static native int ECoreState_Connected_get();
  public final static native int ECoreState_Disconnected_get();
  public final static native int ECoreState_Tracking_get();
  public final static native int ECoreState_Relocalizing_get();
  public final static native int ECoreState_Initialized_get();
  /**
   * Notification codes are the ints that the eventNotification upcall maps through ENotif.
   */
  public final static native int ENotif_None_get();
  public final static native int ENotif_Touch_Down_get();
  public final static native int ENotif_Scan_Button_Pressed_get();
  public final static native int ENotif_Scan_Button_Released_get();
  public final static native int ENotif_Lift_Off_get();
  public final static native int ENotif_LiftOff_At_Start_Timeout_get();
  public final static native int ENotif_Images_Stream_Timeout_get();
  public final static native int ENotif_Tracking_Lost_get();
  public final static native int ENotif_Out_Of_Memory_get();
  public final static native int ENotif_Firmware_Upgrade_Started_get();
  public final static native int ENotif_Firmware_Upgrade_Success_get();
  public final static native int ENotif_Firmware_Upgrade_Failed_get();
  public final static native int ENotif_Low_Battery_get();
  public final static native int ENotif_Low_Framerate_Detected_get();
  public final static native int ENotif_Ocr_Aborted_get();
  public final static native int ENotif_Relocalize_Success_get();
  public final static native int ENotif_Relocalize_Failure_get();
  public final static native int ENotif_Relocalize_Impossible_get();
  /**
   * Error codes are the ints that the errorNotification upcall maps through EError.
   */
  public final static native int EError_Unknown_get();
  public final static native int EError_None_get();
  public final static native int EError_Unexpected_Engine_Stop_get();
  public final static native int EError_Read_Hardware_Data_get();
  /**
   * Device type, scan resolution, scan mode and OpenGL state each come from their own group of
   * getters, in the same run-time lookup style.
   */
  public final static native int EDeviceType_pocketscan_get();
  public final static native int EDeviceType_wifimouse_get();
  public final static native int EScanResolution_Full_get();
  public final static native int EScanResolution_High_get();
  public final static native int EScanResolution_Medium_get();
  public final static native int EScanResolution_Low_get();
  public final static native int EScanMode_Default_get();
  public final static native int EScanMode_Color_Picker_get();
  public final static native int EScanMode_Text_To_Speech_get();
  public final static native int EOpenGlState_Idle_get();
  public final static native int EOpenGlState_Initialized_get();
  /**
   * Only one export format constant is declared.
   */
  public final static native int EOcrExportFormat_TXT_get();
  /**
   * Language constants include some names that are not natural languages, such as Digits and
   * pdf417; all are fetched the same way.
   */
  public final static native int EOcrLanguage_Mixed_get();
  public final static native int EOcrLanguage_English_get();
  public final static native int EOcrLanguage_French_get();
  public final static native int EOcrLanguage_German_get();
  public final static native int EOcrLanguage_Spanish_get();
  public final static native int EOcrLanguage_Italian_get();
  public final static native int EOcrLanguage_Dutch_get();
  public final static native int EOcrLanguage_DutchBelgian_get();
  public final static native int EOcrLanguage_Portuguese_get();
  public final static native int EOcrLanguage_PortugueseBrazilian_get();
  public final static native int EOcrLanguage_Russian_get();
  public final static native int EOcrLanguage_Swedish_get();
  public final static native int EOcrLanguage_Catalan_get();
  public final static native int EOcrLanguage_Danish_get();
  public final static native int EOcrLanguage_Finnish_get();
  public final static native int EOcrLanguage_Norwegian_get();
  public final static native int EOcrLanguage_Hungarian_get();
  public final static native int EOcrLanguage_Polish_get();
  public final static native int EOcrLanguage_Czech_get();
  public final static native int EOcrLanguage_Slovak_get();
  public final static native int EOcrLanguage_Slovenian_get();
  public final static native int EOcrLanguage_RhaetoRomanic_get();
  public final static native int EOcrLanguage_NorwegianBokmal_get();
  public final static native int EOcrLanguage_NorwegianNynorsk_get();
  public final static native int EOcrLanguage_Breton_get();
  public final static native int EOcrLanguage_Welsh_get();
  public final static native int EOcrLanguage_Irish_get();
  public final static native int EOcrLanguage_Albanian_get();
  public final static native int EOcrLanguage_Romanian_get();
  public final static native int EOcrLanguage_GermanNewSpelling_get();
  public final static native int EOcrLanguage_WestEuropean_get();
  public final static native int EOcrLanguage_Croatian_get();
  public final static native int EOcrLanguage_Serbian_get();
  public final static native int EOcrLanguage_Ukrainian_get();
  public final static native int EOcrLanguage_Provencal_get();
  public final static native int EOcrLanguage_Latin_get();
  public final static native int EOcrLanguage_Maori_get();
  public final static native int EOcrLanguage_Macedonian_get();
  public final static native int EOcrLanguage_Malay_get();
  public final static native int EOcrLanguage_Bulgarian_get();
  public final static native int EOcrLanguage_Byelorussian_get();
  public final static native int EOcrLanguage_esr20k_get();
  public final static native int EOcrLanguage_Estonian_get();
  public final static native int EOcrLanguage_Swahili_get();
  public final static native int EOcrLanguage_Tagalog_get();
  public final static native int EOcrLanguage_Turkish_get();
  public final static native int EOcrLanguage_Hawaiian_get();
  public final static native int EOcrLanguage_Vietnam_get();
  public final static native int EOcrLanguage_Indonesian_get();
  public final static native int EOcrLanguage_Latvian_get();
  public final static native int EOcrLanguage_Lithuanian_get();
  public final static native int EOcrLanguage_Mongol_get();
  public final static native int EOcrLanguage_Moldavian_get();
  public final static native int EOcrLanguage_Tatar_get();
  public final static native int EOcrLanguage_Afrikaans_get();
  public final static native int EOcrLanguage_Icelandic_get();
  public final static native int EOcrLanguage_Samoan_get();
  public final static native int EOcrLanguage_CrimeanTatar_get();
  public final static native int EOcrLanguage_Fijian_get();
  public final static native int EOcrLanguage_Basque_get();
  public final static native int EOcrLanguage_Kabardian_get();
  public final static native int EOcrLanguage_pdf417_get();
  public final static native int EOcrLanguage_Custom_URL_get();
  public final static native int EOcrLanguage_Custom_EMail_get();
  public final static native int EOcrLanguage_Ossetic_get();
  public final static native int EOcrLanguage_Digits_get();
  public final static native int EOcrLanguage_Greek_get();
  public final static native int EOcrLanguage_Arabic_get();
  public final static native int EOcrLanguage_EQR_get();
  public final static native int EOcrLanguage_Chechen_get();
  public final static native int EOcrLanguage_KoreanHangul_get();
  public final static native int EOcrLanguage_KoreanHanja_get();
  public final static native int EOcrLanguage_ChineseSimplified_get();
  public final static native int EOcrLanguage_ChineseTraditional_get();
  public final static native int EOcrLanguage_Korean_get();
  public final static native int EOcrLanguage_Japanese_get();
  public final static native int EOcrLanguage_Undefined_get();
  public final static native int EOcrLanguage_OcrB_get();
  /**
   * Private, and called only from the static block below.
   */
  private final static native void swig_module_init();
  static {
    // Loads the platform library named pocketscan; none of the native methods above can be bound
    // until this succeeds, and a missing library throws UnsatisfiedLinkError here.
    System.loadLibrary("pocketscan");
    // Must run after loadLibrary, since it is itself a native method and would fail to link if
    // called first.
    swig_module_init();
  }
}
