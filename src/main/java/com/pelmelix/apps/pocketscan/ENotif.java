/*
 * Represents the notifications named below as fixed Java constants, each pairing its name with an
 * integer read from C_API_POCKETSCANJNI during class initialization. swigValue() hands that
 * integer out, and swigToEnum turns a received integer back into the matching shared instance, so
 * handlers can compare notifications with ==. The lookup is quick when integers equal their
 * position in swigValues and falls back to a scan otherwise; unknown integers raise
 * IllegalArgumentException.
 */
package com.pelmelix.apps.pocketscan;

public final class ENotif {
  public final static ENotif ENotif_None = new ENotif("ENotif_None", C_API_POCKETSCANJNI.ENotif_None_get());
  public final static ENotif ENotif_Scan_Button_Pressed = new ENotif("ENotif_Scan_Button_Pressed", C_API_POCKETSCANJNI.ENotif_Scan_Button_Pressed_get());
  public final static ENotif ENotif_Scan_Button_Released = new ENotif("ENotif_Scan_Button_Released", C_API_POCKETSCANJNI.ENotif_Scan_Button_Released_get());
  public final static ENotif ENotif_Low_Battery = new ENotif("ENotif_Low_Battery", C_API_POCKETSCANJNI.ENotif_Low_Battery_get());
  public final static ENotif ENotif_Lift_Off = new ENotif("ENotif_Lift_Off", C_API_POCKETSCANJNI.ENotif_Lift_Off_get());
  public final static ENotif ENotif_Touch_Down = new ENotif("ENotif_Touch_Down", C_API_POCKETSCANJNI.ENotif_Touch_Down_get());
  public final static ENotif ENotif_Images_Stream_Timeout = new ENotif("ENotif_Images_Stream_Timeout", C_API_POCKETSCANJNI.ENotif_Images_Stream_Timeout_get());
  public final static ENotif ENotif_LiftOff_At_Start_Timeout = new ENotif("ENotif_LiftOff_At_Start_Timeout", C_API_POCKETSCANJNI.ENotif_LiftOff_At_Start_Timeout_get());
  public final static ENotif ENotif_Tracking_Lost = new ENotif("ENotif_Tracking_Lost", C_API_POCKETSCANJNI.ENotif_Tracking_Lost_get());
  public final static ENotif ENotif_Relocalize_Success = new ENotif("ENotif_Relocalize_Success", C_API_POCKETSCANJNI.ENotif_Relocalize_Success_get());
  public final static ENotif ENotif_Relocalize_Failure = new ENotif("ENotif_Relocalize_Failure", C_API_POCKETSCANJNI.ENotif_Relocalize_Failure_get());
  public final static ENotif ENotif_Relocalize_Impossible = new ENotif("ENotif_Relocalize_Impossible", C_API_POCKETSCANJNI.ENotif_Relocalize_Impossible_get());
  public final static ENotif ENotif_Out_Of_Memory = new ENotif("ENotif_Out_Of_Memory", C_API_POCKETSCANJNI.ENotif_Out_Of_Memory_get());
  public final static ENotif ENotif_Firmware_Upgrade_Started = new ENotif("ENotif_Firmware_Upgrade_Started", C_API_POCKETSCANJNI.ENotif_Firmware_Upgrade_Started_get());
  public final static ENotif ENotif_Firmware_Upgrade_Success = new ENotif("ENotif_Firmware_Upgrade_Success", C_API_POCKETSCANJNI.ENotif_Firmware_Upgrade_Success_get());
  public final static ENotif ENotif_Firmware_Upgrade_Failed = new ENotif("ENotif_Firmware_Upgrade_Failed", C_API_POCKETSCANJNI.ENotif_Firmware_Upgrade_Failed_get());
  public final static ENotif ENotif_Low_Framerate_Detected = new ENotif("ENotif_Low_Framerate_Detected", C_API_POCKETSCANJNI.ENotif_Low_Framerate_Detected_get());
  public final static ENotif ENotif_Ocr_Aborted = new ENotif("ENotif_Ocr_Aborted", C_API_POCKETSCANJNI.ENotif_Ocr_Aborted_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    // Returns the constant's own field name, e.g. "ENotif_Low_Battery", not its integer; use
    // swigValue() for that.
    return swigName;
  }

  public static ENotif swigToEnum(int swigValue) {
    // Direct hit when the integer is a valid index and the constant stored there carries the same
    // value: if the eighteen values run 0 to 17 in order, swigToEnum(8) returns swigValues[8] at
    // once; otherwise the loop below searches.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // The message names the class and the unmatched integer, e.g. "No enum class
    // com.pelmelix.apps.pocketscan.ENotif with value 42".
    throw new IllegalArgumentException("No enum " + ENotif.class + " with value " + swigValue);
  }

  private ENotif(String swigName) {
    this.swigName = swigName;
    // Takes the next integer from swigNext while constants are being created, e.g. right after a
    // constant built with 7 this one would get 8.
    swigValue = swigNext++;
  }

  private ENotif(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // With Integer.MAX_VALUE the +1 wraps to Integer.MIN_VALUE, as Java int arithmetic does.
    swigNext = swigValue+1;
  }

  private ENotif(String swigName, ENotif swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declaration order here decides which constant swigToEnum returns for a shared value and which
   * integers hit the fast path; the array must also stay below the constants so it is not filled
   * with nulls.
   */
  private static ENotif[] swigValues = { ENotif_None, ENotif_Scan_Button_Pressed, ENotif_Scan_Button_Released, ENotif_Low_Battery, ENotif_Lift_Off, ENotif_Touch_Down, ENotif_Images_Stream_Timeout, ENotif_LiftOff_At_Start_Timeout, ENotif_Tracking_Lost, ENotif_Relocalize_Success, ENotif_Relocalize_Failure, ENotif_Relocalize_Impossible, ENotif_Out_Of_Memory, ENotif_Firmware_Upgrade_Started, ENotif_Firmware_Upgrade_Success, ENotif_Firmware_Upgrade_Failed, ENotif_Low_Framerate_Detected, ENotif_Ocr_Aborted };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
