/*
 * Scan modes as typed constants whose integer codes are read from C_API_POCKETSCANJNI getters when
 * the class loads. Each constant keeps its name for toString and its code for swigValue, and
 * swigToEnum maps a code back to its constant.
 */
package com.pelmelix.apps.pocketscan;

public final class EScanMode {
  public final static EScanMode EScanMode_Default = new EScanMode("EScanMode_Default", C_API_POCKETSCANJNI.EScanMode_Default_get());
  public final static EScanMode EScanMode_Text_To_Speech = new EScanMode("EScanMode_Text_To_Speech", C_API_POCKETSCANJNI.EScanMode_Text_To_Speech_get());
  public final static EScanMode EScanMode_Color_Picker = new EScanMode("EScanMode_Color_Picker", C_API_POCKETSCANJNI.EScanMode_Color_Picker_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static EScanMode swigToEnum(int swigValue) {
    // Fast path for codes that equal array positions. For example, code 1 checks swigValues[1] and
    // returns it if that constant's code is 1; any other code falls through to the linear scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // A code matching no constant throws instead of returning null.
    throw new IllegalArgumentException("No enum " + EScanMode.class + " with value " + swigValue);
  }

  private EScanMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private EScanMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EScanMode(String swigName, EScanMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay after the constants in the source, because static fields initialize in textual order
   * and an earlier array would hold nulls.
   */
  private static EScanMode[] swigValues = { EScanMode_Default, EScanMode_Text_To_Speech, EScanMode_Color_Picker };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
