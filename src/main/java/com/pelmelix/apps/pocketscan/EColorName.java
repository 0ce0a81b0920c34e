/*
 * Defines a closed set of two colour names as singleton objects, each with an int code and a
 * string name. swigToEnum maps a code back to its object, and swigValue does the reverse. The
 * static fields are initialized in text order, and that order sets the codes.
 */
package com.pelmelix.apps.pocketscan;

public final class EColorName {
  public final static EColorName EColorName_Name1 = new EColorName("EColorName_Name1");
  public final static EColorName EColorName_Name2 = new EColorName("EColorName_Name2");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static EColorName swigToEnum(int swigValue) {
    // Fast path: the code is used as an array index when it matches, for example 1 gives
    // swigValues[1]; negative or too-large codes skip this step.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan for codes that are not equal to their index; if none matches, for example with
    // 5, the exception below is thrown.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EColorName.class + " with value " + swigValue);
  }

  private EColorName(String swigName) {
    this.swigName = swigName;
    // Name1 is built while swigNext is still 0, so it gets 0 and Name2 gets 1.
    this.swigValue = swigNext++;
  }

  private EColorName(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Later constants built with the name-only constructor continue numbering from swigValue+1.
    swigNext = swigValue+1;
  }

  private EColorName(String swigName, EColorName swigEnum) {
    this.swigName = swigName;
    // Takes the code of another constant, so both objects share one code.
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must come after the constants; declared earlier, it would hold nulls.
   */
  private static EColorName[] swigValues = { EColorName_Name1, EColorName_Name2 };
  /**
   * Runs after both constants are built, so it resets the counter to 0 without changing their
   * codes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
