/*
 * Represents the core states named below as fixed Java constants, each pairing its name with an
 * integer fetched from C_API_POCKETSCANJNI when the class is initialized. Callers pass swigValue()
 * outward and turn an integer back into the shared instance with swigToEnum. The constructors are
 * private, so the ten constants listed in swigValues are the only instances and can be compared
 * with ==.
 */
package com.pelmelix.apps.pocketscan;

public final class ECoreState {
  public final static ECoreState ECoreState_Idle = new ECoreState("ECoreState_Idle", C_API_POCKETSCANJNI.ECoreState_Idle_get());
  public final static ECoreState ECoreState_Initialized = new ECoreState("ECoreState_Initialized", C_API_POCKETSCANJNI.ECoreState_Initialized_get());
  public final static ECoreState ECoreState_Disconnected = new ECoreState("ECoreState_Disconnected", C_API_POCKETSCANJNI.ECoreState_Disconnected_get());
  public final static ECoreState ECoreState_Connected = new ECoreState("ECoreState_Connected", C_API_POCKETSCANJNI.ECoreState_Connected_get());
  public final static ECoreState ECoreState_EngineIdle = new ECoreState("ECoreState_EngineIdle", C_API_POCKETSCANJNI.ECoreState_EngineIdle_get());
  public final static ECoreState ECoreState_EngineRunning = new ECoreState("ECoreState_EngineRunning", C_API_POCKETSCANJNI.ECoreState_EngineRunning_get());
  public final static ECoreState ECoreState_ScanPaused = new ECoreState("ECoreState_ScanPaused", C_API_POCKETSCANJNI.ECoreState_ScanPaused_get());
  public final static ECoreState ECoreState_Scanning = new ECoreState("ECoreState_Scanning", C_API_POCKETSCANJNI.ECoreState_Scanning_get());
  public final static ECoreState ECoreState_Relocalizing = new ECoreState("ECoreState_Relocalizing", C_API_POCKETSCANJNI.ECoreState_Relocalizing_get());
  public final static ECoreState ECoreState_Tracking = new ECoreState("ECoreState_Tracking", C_API_POCKETSCANJNI.ECoreState_Tracking_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static ECoreState swigToEnum(int swigValue) {
    // Both bounds are checked before indexing, so a negative or oversized integer falls through to
    // the scan instead of throwing; with values 0 to 9 in declaration order, swigToEnum(3) returns
    // swigValues[3] without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback for integers that differ from their array position; if two constants share a value,
    // the lower index wins.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ECoreState.class + " with value " + swigValue);
  }

  private ECoreState(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private ECoreState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ECoreState(String swigName, ECoreState swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay below the constants: static fields initialize in textual order, so placing it above
   * them would fill it with nulls.
   */
  private static ECoreState[] swigValues = { ECoreState_Idle, ECoreState_Initialized, ECoreState_Disconnected, ECoreState_Connected, ECoreState_EngineIdle, ECoreState_EngineRunning, ECoreState_ScanPaused, ECoreState_Scanning, ECoreState_Relocalizing, ECoreState_Tracking };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
