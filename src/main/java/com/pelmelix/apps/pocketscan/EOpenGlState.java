/*
 * Holds the two OpenGL state constants and converts between them and their int codes the same way
 * EOcrLanguage does: swigValue() gives the code, and swigToEnum maps a code back to the shared
 * constant.
 */
package com.pelmelix.apps.pocketscan;

/**
 * Two OpenGL states. Their numbers come from C_API_POCKETSCANJNI getters at
 * class initialization.
 */
public final class EOpenGlState {
  public final static EOpenGlState EOpenGlState_Idle = new EOpenGlState("EOpenGlState_Idle", C_API_POCKETSCANJNI.EOpenGlState_Idle_get());
  public final static EOpenGlState EOpenGlState_Initialized = new EOpenGlState("EOpenGlState_Initialized", C_API_POCKETSCANJNI.EOpenGlState_Initialized_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static EOpenGlState swigToEnum(int swigValue) {
    // The direct index hits when Idle's code is 0 and Initialized's is 1; other codes fall to the
    // scan below, and a code matching neither ends in IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EOpenGlState.class + " with value " + swigValue);
  }

  private EOpenGlState(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private EOpenGlState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EOpenGlState(String swigName, EOpenGlState swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lists both constants in declaration order, after their fields are built, so the index lookup
   * lines up.
   */
  private static EOpenGlState[] swigValues = { EOpenGlState_Idle, EOpenGlState_Initialized };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
