/*
 * Represents the two device kinds as fixed Java constants whose integers come from
 * C_API_POCKETSCANJNI, converted outward with swigValue() and back with swigToEnum, which returns
 * the same shared instance.
 */
package com.pelmelix.apps.pocketscan;

public final class EDeviceType {
  public final static EDeviceType EDeviceType_pocketscan = new EDeviceType("EDeviceType_pocketscan", C_API_POCKETSCANJNI.EDeviceType_pocketscan_get());
  public final static EDeviceType EDeviceType_wifimouse = new EDeviceType("EDeviceType_wifimouse", C_API_POCKETSCANJNI.EDeviceType_wifimouse_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static EDeviceType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EDeviceType.class + " with value " + swigValue);
  }

  private EDeviceType(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private EDeviceType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Leaves swigNext one past this value, so a name-only constant declared next would continue
    // the numbering, e.g. 1 gives 2.
    swigNext = swigValue+1;
  }

  private EDeviceType(String swigName, EDeviceType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static EDeviceType[] swigValues = { EDeviceType_pocketscan, EDeviceType_wifimouse };
  /**
   * Its initializer runs after the constants above, so it reads 0 once class initialization ends,
   * whatever the constructors set.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
