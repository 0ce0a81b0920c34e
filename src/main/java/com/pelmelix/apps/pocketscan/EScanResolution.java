/*
 * Scan resolutions as typed constants, Full through Low, whose integer codes come from
 * C_API_POCKETSCANJNI getters at class load. swigValue hands a constant's code to native calls,
 * toString gives its name, and swigToEnum turns a code back into a constant.
 */
package com.pelmelix.apps.pocketscan;

public final class EScanResolution {
  public final static EScanResolution EScanResolution_Full = new EScanResolution("EScanResolution_Full", C_API_POCKETSCANJNI.EScanResolution_Full_get());
  public final static EScanResolution EScanResolution_High = new EScanResolution("EScanResolution_High", C_API_POCKETSCANJNI.EScanResolution_High_get());
  public final static EScanResolution EScanResolution_Medium = new EScanResolution("EScanResolution_Medium", C_API_POCKETSCANJNI.EScanResolution_Medium_get());
  public final static EScanResolution EScanResolution_Low = new EScanResolution("EScanResolution_Low", C_API_POCKETSCANJNI.EScanResolution_Low_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static EScanResolution swigToEnum(int swigValue) {
    // With four constants, a code from 0 to 3 is tried as a direct index first, and the hit counts
    // only if that constant really carries the code. Otherwise, for example with code 7, every
    // entry is scanned.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Codes not held by any constant end here with an exception.
    throw new IllegalArgumentException("No enum " + EScanResolution.class + " with value " + swigValue);
  }

  private EScanResolution(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * All four constants use this constructor, so each code is exactly what its getter returned.
   */
  private EScanResolution(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EScanResolution(String swigName, EScanResolution swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Placed after the constants so that it captures the constants and not nulls.
   */
  private static EScanResolution[] swigValues = { EScanResolution_Full, EScanResolution_High, EScanResolution_Medium, EScanResolution_Low };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
