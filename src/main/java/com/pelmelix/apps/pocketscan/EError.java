/*
 * Represents the error kinds as fixed Java constants whose integers are read from
 * C_API_POCKETSCANJNI at class initialization. swigValue() gives the integer, and swigToEnum maps
 * an integer back to the shared instance or throws.
 */
package com.pelmelix.apps.pocketscan;

public final class EError {
  public final static EError EError_None = new EError("EError_None", C_API_POCKETSCANJNI.EError_None_get());
  public final static EError EError_Unknown = new EError("EError_Unknown", C_API_POCKETSCANJNI.EError_Unknown_get());
  public final static EError EError_Unexpected_Engine_Stop = new EError("EError_Unexpected_Engine_Stop", C_API_POCKETSCANJNI.EError_Unexpected_Engine_Stop_get());
  public final static EError EError_Read_Hardware_Data = new EError("EError_Read_Hardware_Data", C_API_POCKETSCANJNI.EError_Read_Hardware_Data_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static EError swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // An integer no constant carries is rejected rather than mapped to EError_Unknown or any other
    // default.
    throw new IllegalArgumentException("No enum " + EError.class + " with value " + swigValue);
  }

  private EError(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private EError(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's integer so two names share one value; swigToEnum would then return
   * whichever of them comes first in swigValues.
   */
  private EError(String swigName, EError swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static EError[] swigValues = { EError_None, EError_Unknown, EError_Unexpected_Engine_Stop, EError_Read_Hardware_Data };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
