/*
 * Represents the single OCR export format as a fixed Java constant whose integer comes from
 * C_API_POCKETSCANJNI, converted outward with swigValue() and back with swigToEnum.
 */
package com.pelmelix.apps.pocketscan;

public final class EOcrExportFormat {
  public final static EOcrExportFormat EOcrExportFormat_TXT = new EOcrExportFormat("EOcrExportFormat_TXT", C_API_POCKETSCANJNI.EOcrExportFormat_TXT_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static EOcrExportFormat swigToEnum(int swigValue) {
    // With one constant, the fast path hits only when its integer is 0; any other matching value
    // is still found by the scan below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Every integer other than the one constant's value ends here.
    throw new IllegalArgumentException("No enum " + EOcrExportFormat.class + " with value " + swigValue);
  }

  private EOcrExportFormat(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private EOcrExportFormat(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EOcrExportFormat(String swigName, EOcrExportFormat swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static EOcrExportFormat[] swigValues = { EOcrExportFormat_TXT };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
