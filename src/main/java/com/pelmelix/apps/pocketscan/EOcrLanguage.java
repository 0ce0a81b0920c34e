/*
 * Maps OCR language choices to and from the int codes that the C_API_POCKETSCANJNI getters report,
 * as a fixed set of constants built once when the class initializes. Each constant pairs its own
 * field name as text with the int its getter returns, so the numbers are known only at run time
 * and none are written here. swigValue() hands a constant's int to callers that pass it on as a
 * plain number. swigToEnum maps an int back to the shared constant through the swigValues table,
 * trying a direct index first and a full scan second. toString gives back the field name text, not
 * the number.
 */
package com.pelmelix.apps.pocketscan;

/**
 * Final with only private constructors, so the static fields are the only instances there are.
 * equals is not overridden, so == and equals both compare identity, which works because swigToEnum
 * returns these same shared objects rather than new ones.
 */
public final class EOcrLanguage {
  /**
   * Static fields initialize in textual order, so each getter runs once here, top to bottom, on
   * first use of the class. If any getter throws, initialization fails with
   * ExceptionInInitializerError and every later use of the class gets NoClassDefFoundError. Values
   * may repeat or leave gaps, since nothing here checks them.
   */
  public final static EOcrLanguage EOcrLanguage_Undefined = new EOcrLanguage("EOcrLanguage_Undefined", C_API_POCKETSCANJNI.EOcrLanguage_Undefined_get());
  public final static EOcrLanguage EOcrLanguage_Afrikaans = new EOcrLanguage("EOcrLanguage_Afrikaans", C_API_POCKETSCANJNI.EOcrLanguage_Afrikaans_get());
  public final static EOcrLanguage EOcrLanguage_Albanian = new EOcrLanguage("EOcrLanguage_Albanian", C_API_POCKETSCANJNI.EOcrLanguage_Albanian_get());
  public final static EOcrLanguage EOcrLanguage_Basque = new EOcrLanguage("EOcrLanguage_Basque", C_API_POCKETSCANJNI.EOcrLanguage_Basque_get());
  public final static EOcrLanguage EOcrLanguage_Breton = new EOcrLanguage("EOcrLanguage_Breton", C_API_POCKETSCANJNI.EOcrLanguage_Breton_get());
  public final static EOcrLanguage EOcrLanguage_Bulgarian = new EOcrLanguage("EOcrLanguage_Bulgarian", C_API_POCKETSCANJNI.EOcrLanguage_Bulgarian_get());
  public final static EOcrLanguage EOcrLanguage_Byelorussian = new EOcrLanguage("EOcrLanguage_Byelorussian", C_API_POCKETSCANJNI.EOcrLanguage_Byelorussian_get());
  public final static EOcrLanguage EOcrLanguage_Catalan = new EOcrLanguage("EOcrLanguage_Catalan", C_API_POCKETSCANJNI.EOcrLanguage_Catalan_get());
  public final static EOcrLanguage EOcrLanguage_Chechen = new EOcrLanguage("EOcrLanguage_Chechen", C_API_POCKETSCANJNI.EOcrLanguage_Chechen_get());
  public final static EOcrLanguage EOcrLanguage_CrimeanTatar = new EOcrLanguage("EOcrLanguage_CrimeanTatar", C_API_POCKETSCANJNI.EOcrLanguage_CrimeanTatar_get());
  public final static EOcrLanguage EOcrLanguage_Croatian = new EOcrLanguage("EOcrLanguage_Croatian", C_API_POCKETSCANJNI.EOcrLanguage_Croatian_get());
  public final static EOcrLanguage EOcrLanguage_Czech = new EOcrLanguage("EOcrLanguage_Czech", C_API_POCKETSCANJNI.EOcrLanguage_Czech_get());
  public final static EOcrLanguage EOcrLanguage_Danish = new EOcrLanguage("EOcrLanguage_Danish", C_API_POCKETSCANJNI.EOcrLanguage_Danish_get());
  public final static EOcrLanguage EOcrLanguage_Dutch = new EOcrLanguage("EOcrLanguage_Dutch", C_API_POCKETSCANJNI.EOcrLanguage_Dutch_get());
  public final static EOcrLanguage EOcrLanguage_DutchBelgian = new EOcrLanguage("EOcrLanguage_DutchBelgian", C_API_POCKETSCANJNI.EOcrLanguage_DutchBelgian_get());
  public final static EOcrLanguage EOcrLanguage_English = new EOcrLanguage("EOcrLanguage_English", C_API_POCKETSCANJNI.EOcrLanguage_English_get());
  public final static EOcrLanguage EOcrLanguage_Estonian = new EOcrLanguage("EOcrLanguage_Estonian", C_API_POCKETSCANJNI.EOcrLanguage_Estonian_get());
  public final static EOcrLanguage EOcrLanguage_Fijian = new EOcrLanguage("EOcrLanguage_Fijian", C_API_POCKETSCANJNI.EOcrLanguage_Fijian_get());
  public final static EOcrLanguage EOcrLanguage_Finnish = new EOcrLanguage("EOcrLanguage_Finnish", C_API_POCKETSCANJNI.EOcrLanguage_Finnish_get());
  public final static EOcrLanguage EOcrLanguage_French = new EOcrLanguage("EOcrLanguage_French", C_API_POCKETSCANJNI.EOcrLanguage_French_get());
  public final static EOcrLanguage EOcrLanguage_German = new EOcrLanguage("EOcrLanguage_German", C_API_POCKETSCANJNI.EOcrLanguage_German_get());
  public final static EOcrLanguage EOcrLanguage_GermanNewSpelling = new EOcrLanguage("EOcrLanguage_GermanNewSpelling", C_API_POCKETSCANJNI.EOcrLanguage_GermanNewSpelling_get());
  public final static EOcrLanguage EOcrLanguage_Greek = new EOcrLanguage("EOcrLanguage_Greek", C_API_POCKETSCANJNI.EOcrLanguage_Greek_get());
  public final static EOcrLanguage EOcrLanguage_Hawaiian = new EOcrLanguage("EOcrLanguage_Hawaiian", C_API_POCKETSCANJNI.EOcrLanguage_Hawaiian_get());
  public final static EOcrLanguage EOcrLanguage_Hungarian = new EOcrLanguage("EOcrLanguage_Hungarian", C_API_POCKETSCANJNI.EOcrLanguage_Hungarian_get());
  public final static EOcrLanguage EOcrLanguage_Icelandic = new EOcrLanguage("EOcrLanguage_Icelandic", C_API_POCKETSCANJNI.EOcrLanguage_Icelandic_get());
  public final static EOcrLanguage EOcrLanguage_Indonesian = new EOcrLanguage("EOcrLanguage_Indonesian", C_API_POCKETSCANJNI.EOcrLanguage_Indonesian_get());
  public final static EOcrLanguage EOcrLanguage_Irish = new EOcrLanguage("EOcrLanguage_Irish", C_API_POCKETSCANJNI.EOcrLanguage_Irish_get());
  public final static EOcrLanguage EOcrLanguage_Italian = new EOcrLanguage("EOcrLanguage_Italian", C_API_POCKETSCANJNI.EOcrLanguage_Italian_get());
  public final static EOcrLanguage EOcrLanguage_Kabardian = new EOcrLanguage("EOcrLanguage_Kabardian", C_API_POCKETSCANJNI.EOcrLanguage_Kabardian_get());
  public final static EOcrLanguage EOcrLanguage_Latin = new EOcrLanguage("EOcrLanguage_Latin", C_API_POCKETSCANJNI.EOcrLanguage_Latin_get());
  public final static EOcrLanguage EOcrLanguage_Latvian = new EOcrLanguage("EOcrLanguage_Latvian", C_API_POCKETSCANJNI.EOcrLanguage_Latvian_get());
  public final static EOcrLanguage EOcrLanguage_Lithuanian = new EOcrLanguage("EOcrLanguage_Lithuanian", C_API_POCKETSCANJNI.EOcrLanguage_Lithuanian_get());
  public final static EOcrLanguage EOcrLanguage_Macedonian = new EOcrLanguage("EOcrLanguage_Macedonian", C_API_POCKETSCANJNI.EOcrLanguage_Macedonian_get());
  public final static EOcrLanguage EOcrLanguage_Malay = new EOcrLanguage("EOcrLanguage_Malay", C_API_POCKETSCANJNI.EOcrLanguage_Malay_get());
  public final static EOcrLanguage EOcrLanguage_Maori = new EOcrLanguage("EOcrLanguage_Maori", C_API_POCKETSCANJNI.EOcrLanguage_Maori_get());
  public final static EOcrLanguage EOcrLanguage_Mixed = new EOcrLanguage("EOcrLanguage_Mixed", C_API_POCKETSCANJNI.EOcrLanguage_Mixed_get());
  public final static EOcrLanguage EOcrLanguage_Moldavian = new EOcrLanguage("EOcrLanguage_Moldavian", C_API_POCKETSCANJNI.EOcrLanguage_Moldavian_get());
  public final static EOcrLanguage EOcrLanguage_Mongol = new EOcrLanguage("EOcrLanguage_Mongol", C_API_POCKETSCANJNI.EOcrLanguage_Mongol_get());
  public final static EOcrLanguage EOcrLanguage_Norwegian = new EOcrLanguage("EOcrLanguage_Norwegian", C_API_POCKETSCANJNI.EOcrLanguage_Norwegian_get());
  public final static EOcrLanguage EOcrLanguage_NorwegianBokmal = new EOcrLanguage("EOcrLanguage_NorwegianBokmal", C_API_POCKETSCANJNI.EOcrLanguage_NorwegianBokmal_get());
  public final static EOcrLanguage EOcrLanguage_NorwegianNynorsk = new EOcrLanguage("EOcrLanguage_NorwegianNynorsk", C_API_POCKETSCANJNI.EOcrLanguage_NorwegianNynorsk_get());
  public final static EOcrLanguage EOcrLanguage_Ossetic = new EOcrLanguage("EOcrLanguage_Ossetic", C_API_POCKETSCANJNI.EOcrLanguage_Ossetic_get());
  public final static EOcrLanguage EOcrLanguage_Polish = new EOcrLanguage("EOcrLanguage_Polish", C_API_POCKETSCANJNI.EOcrLanguage_Polish_get());
  public final static EOcrLanguage EOcrLanguage_Portuguese = new EOcrLanguage("EOcrLanguage_Portuguese", C_API_POCKETSCANJNI.EOcrLanguage_Portuguese_get());
  public final static EOcrLanguage EOcrLanguage_PortugueseBrazilian = new EOcrLanguage("EOcrLanguage_PortugueseBrazilian", C_API_POCKETSCANJNI.EOcrLanguage_PortugueseBrazilian_get());
  public final static EOcrLanguage EOcrLanguage_Provencal = new EOcrLanguage("EOcrLanguage_Provencal", C_API_POCKETSCANJNI.EOcrLanguage_Provencal_get());
  public final static EOcrLanguage EOcrLanguage_RhaetoRomanic = new EOcrLanguage("EOcrLanguage_RhaetoRomanic", C_API_POCKETSCANJNI.EOcrLanguage_RhaetoRomanic_get());
  public final static EOcrLanguage EOcrLanguage_Romanian = new EOcrLanguage("EOcrLanguage_Romanian", C_API_POCKETSCANJNI.EOcrLanguage_Romanian_get());
  public final static EOcrLanguage EOcrLanguage_Russian = new EOcrLanguage("EOcrLanguage_Russian", C_API_POCKETSCANJNI.EOcrLanguage_Russian_get());
  public final static EOcrLanguage EOcrLanguage_Samoan = new EOcrLanguage("EOcrLanguage_Samoan", C_API_POCKETSCANJNI.EOcrLanguage_Samoan_get());
  public final static EOcrLanguage EOcrLanguage_Serbian = new EOcrLanguage("EOcrLanguage_Serbian", C_API_POCKETSCANJNI.EOcrLanguage_Serbian_get());
  public final static EOcrLanguage EOcrLanguage_Slovak = new EOcrLanguage("EOcrLanguage_Slovak", C_API_POCKETSCANJNI.EOcrLanguage_Slovak_get());
  public final static EOcrLanguage EOcrLanguage_Slovenian = new EOcrLanguage("EOcrLanguage_Slovenian", C_API_POCKETSCANJNI.EOcrLanguage_Slovenian_get());
  public final static EOcrLanguage EOcrLanguage_Spanish = new EOcrLanguage("EOcrLanguage_Spanish", C_API_POCKETSCANJNI.EOcrLanguage_Spanish_get());
  public final static EOcrLanguage EOcrLanguage_Swahili = new EOcrLanguage("EOcrLanguage_Swahili", C_API_POCKETSCANJNI.EOcrLanguage_Swahili_get());
  public final static EOcrLanguage EOcrLanguage_Swedish = new EOcrLanguage("EOcrLanguage_Swedish", C_API_POCKETSCANJNI.EOcrLanguage_Swedish_get());
  public final static EOcrLanguage EOcrLanguage_Tagalog = new EOcrLanguage("EOcrLanguage_Tagalog", C_API_POCKETSCANJNI.EOcrLanguage_Tagalog_get());
  public final static EOcrLanguage EOcrLanguage_Tatar = new EOcrLanguage("EOcrLanguage_Tatar", C_API_POCKETSCANJNI.EOcrLanguage_Tatar_get());
  public final static EOcrLanguage EOcrLanguage_Turkish = new EOcrLanguage("EOcrLanguage_Turkish", C_API_POCKETSCANJNI.EOcrLanguage_Turkish_get());
  public final static EOcrLanguage EOcrLanguage_Ukrainian = new EOcrLanguage("EOcrLanguage_Ukrainian", C_API_POCKETSCANJNI.EOcrLanguage_Ukrainian_get());
  public final static EOcrLanguage EOcrLanguage_Welsh = new EOcrLanguage("EOcrLanguage_Welsh", C_API_POCKETSCANJNI.EOcrLanguage_Welsh_get());
  public final static EOcrLanguage EOcrLanguage_Digits = new EOcrLanguage("EOcrLanguage_Digits", C_API_POCKETSCANJNI.EOcrLanguage_Digits_get());
  public final static EOcrLanguage EOcrLanguage_WestEuropean = new EOcrLanguage("EOcrLanguage_WestEuropean", C_API_POCKETSCANJNI.EOcrLanguage_WestEuropean_get());
  public final static EOcrLanguage EOcrLanguage_ChineseSimplified = new EOcrLanguage("EOcrLanguage_ChineseSimplified", C_API_POCKETSCANJNI.EOcrLanguage_ChineseSimplified_get());
  public final static EOcrLanguage EOcrLanguage_ChineseTraditional = new EOcrLanguage("EOcrLanguage_ChineseTraditional", C_API_POCKETSCANJNI.EOcrLanguage_ChineseTraditional_get());
  public final static EOcrLanguage EOcrLanguage_Japanese = new EOcrLanguage("EOcrLanguage_Japanese", C_API_POCKETSCANJNI.EOcrLanguage_Japanese_get());
  public final static EOcrLanguage EOcrLanguage_Korean = new EOcrLanguage("EOcrLanguage_Korean", C_API_POCKETSCANJNI.EOcrLanguage_Korean_get());
  public final static EOcrLanguage EOcrLanguage_KoreanHangul = new EOcrLanguage("EOcrLanguage_KoreanHangul", C_API_POCKETSCANJNI.EOcrLanguage_KoreanHangul_get());
  public final static EOcrLanguage EOcrLanguage_KoreanHanja = new EOcrLanguage("EOcrLanguage_KoreanHanja", C_API_POCKETSCANJNI.EOcrLanguage_KoreanHanja_get());
  public final static EOcrLanguage EOcrLanguage_Custom_URL = new EOcrLanguage("EOcrLanguage_Custom_URL", C_API_POCKETSCANJNI.EOcrLanguage_Custom_URL_get());
  public final static EOcrLanguage EOcrLanguage_Custom_EMail = new EOcrLanguage("EOcrLanguage_Custom_EMail", C_API_POCKETSCANJNI.EOcrLanguage_Custom_EMail_get());
  public final static EOcrLanguage EOcrLanguage_pdf417 = new EOcrLanguage("EOcrLanguage_pdf417", C_API_POCKETSCANJNI.EOcrLanguage_pdf417_get());
  public final static EOcrLanguage EOcrLanguage_EQR = new EOcrLanguage("EOcrLanguage_EQR", C_API_POCKETSCANJNI.EOcrLanguage_EQR_get());
  public final static EOcrLanguage EOcrLanguage_OcrB = new EOcrLanguage("EOcrLanguage_OcrB", C_API_POCKETSCANJNI.EOcrLanguage_OcrB_get());
  public final static EOcrLanguage EOcrLanguage_esr20k = new EOcrLanguage("EOcrLanguage_esr20k", C_API_POCKETSCANJNI.EOcrLanguage_esr20k_get());
  public final static EOcrLanguage EOcrLanguage_Arabic = new EOcrLanguage("EOcrLanguage_Arabic", C_API_POCKETSCANJNI.EOcrLanguage_Arabic_get());
  public final static EOcrLanguage EOcrLanguage_Vietnam = new EOcrLanguage("EOcrLanguage_Vietnam", C_API_POCKETSCANJNI.EOcrLanguage_Vietnam_get());

  /**
   * Returns the int fetched from the getter at construction; it never changes for the life of the
   * process and is what swigToEnum takes back.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the name string passed to the constructor, which matches the field name, e.g.
   * "EOcrLanguage_English". It never includes the int, so two constants with equal ints still
   * print differently.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Lookup is by value, not by name: an int that no constant holds ends in
   * IllegalArgumentException, never null, so callers passing in codes from elsewhere should expect
   * that exception.
   */
  public static EOcrLanguage swigToEnum(int swigValue) {
    // Fast path for when codes equal array positions: if English's getter returns 15, English sits
    // at index 15, so 15 < length, 15 >= 0 and swigValues[15].swigValue == 15 all pass and it
    // returns at once. The length test comes first and the non-negative test comes before the
    // index, so -1 or a value past the end fails the condition instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Slow path for codes that do not match their position, such as gaps or offsets in the getter
    // values. It scans in declaration order and returns the first match, so with duplicate values
    // the earliest constant wins unless the fast path already matched the one at that index; cost
    // grows linearly with the table size.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached only when no constant holds the value; the message names the class and the rejected
    // int.
    throw new IllegalArgumentException("No enum " + EOcrLanguage.class + " with value " + swigValue);
  }

  private EOcrLanguage(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * The constructor every constant above uses: it keeps the name and the getter's int as given,
   * with no range or uniqueness check.
   */
  private EOcrLanguage(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EOcrLanguage(String swigName, EOcrLanguage swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lookup table for swigToEnum, holding each constant in declaration order so that index i lines
   * up with the i-th field. Its initializer runs after the constants are built, so every slot is
   * non-null; a constant declared below this line would still be null when the array is filled. A
   * new constant must also be added here in the same position to keep the fast path hitting.
   */
  private static EOcrLanguage[] swigValues = { EOcrLanguage_Undefined, EOcrLanguage_Afrikaans, EOcrLanguage_Albanian, EOcrLanguage_Basque, EOcrLanguage_Breton, EOcrLanguage_Bulgarian, EOcrLanguage_Byelorussian, EOcrLanguage_Catalan, EOcrLanguage_Chechen, EOcrLanguage_CrimeanTatar, EOcrLanguage_Croatian, EOcrLanguage_Czech, EOcrLanguage_Danish, EOcrLanguage_Dutch, EOcrLanguage_DutchBelgian, EOcrLanguage_English, EOcrLanguage_Estonian, EOcrLanguage_Fijian, EOcrLanguage_Finnish, EOcrLanguage_French, EOcrLanguage_German, EOcrLanguage_GermanNewSpelling, EOcrLanguage_Greek, EOcrLanguage_Hawaiian, EOcrLanguage_Hungarian, EOcrLanguage_Icelandic, EOcrLanguage_Indonesian, EOcrLanguage_Irish, EOcrLanguage_Italian, EOcrLanguage_Kabardian, EOcrLanguage_Latin, EOcrLanguage_Latvian, EOcrLanguage_Lithuanian, EOcrLanguage_Macedonian, EOcrLanguage_Malay, EOcrLanguage_Maori, EOcrLanguage_Mixed, EOcrLanguage_Moldavian, EOcrLanguage_Mongol, EOcrLanguage_Norwegian, EOcrLanguage_NorwegianBokmal, EOcrLanguage_NorwegianNynorsk, EOcrLanguage_Ossetic, EOcrLanguage_Polish, EOcrLanguage_Portuguese, EOcrLanguage_PortugueseBrazilian, EOcrLanguage_Provencal, EOcrLanguage_RhaetoRomanic, EOcrLanguage_Romanian, EOcrLanguage_Russian, EOcrLanguage_Samoan, EOcrLanguage_Serbian, EOcrLanguage_Slovak, EOcrLanguage_Slovenian, EOcrLanguage_Spanish, EOcrLanguage_Swahili, EOcrLanguage_Swedish, EOcrLanguage_Tagalog, EOcrLanguage_Tatar, EOcrLanguage_Turkish, EOcrLanguage_Ukrainian, EOcrLanguage_Welsh, EOcrLanguage_Digits, EOcrLanguage_WestEuropean, EOcrLanguage_ChineseSimplified, EOcrLanguage_ChineseTraditional, EOcrLanguage_Japanese, EOcrLanguage_Korean, EOcrLanguage_KoreanHangul, EOcrLanguage_KoreanHanja, EOcrLanguage_Custom_URL, EOcrLanguage_Custom_EMail, EOcrLanguage_pdf417, EOcrLanguage_EQR, EOcrLanguage_OcrB, EOcrLanguage_esr20k, EOcrLanguage_Arabic, EOcrLanguage_Vietnam };
  private static int swigNext = 0;
  /**
   * The int code this constant stands for, set once in the constructor and compared by swigToEnum.
   */
  private final int swigValue;
  /**
   * Text returned by toString; lookup never reads it.
   */
  private final String swigName;
}
