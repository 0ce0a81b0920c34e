/*
 * Pairs a numeric language id with a display name, and offers static helpers for the id catalogue
 * and for a persisted selection of ids. getAllLanguages builds the full catalogue of ids 1 to 77,
 * and getOcrLanguage turns any id into an EOcrLanguage constant, falling back to English for ids
 * it does not know. The deprecated helpers share one string preference holding a JSON array of
 * objects of the form {"languageId": n}. Each of them reads that array with loadSelectedLanguages,
 * changes or inspects it, and writes it back whole with saveSelectedLanguages. No locking is done,
 * so two of them running at once can overwrite each other's change.
 */
package com.pelmelix.apps.pocketscan.model2;

import android.content.Context;

import com.pelmelix.apps.pocketscan.EOcrLanguage;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrLanguageInfo {

    // Identifier stored in the selected-languages preference
    private int languageId;
    
    /**
     * Only the id is written to the selection preference, so this name is never stored and comes
     * only from getAllLanguages or the caller.
     */
    private String languageName;
    
    public OcrLanguageInfo(int languageId, String languageName) {
    	this.languageId = languageId;
    	this.languageName = languageName;
    }
    
	public int getLanguageId() {
		return languageId;
	}
	
	public String getLanguageName() {
		return languageName;
	}

	
	/**
	 * Returns a new array parsed from the preference on every call, so edits to it only persist
	 * through saveSelectedLanguages. The default "[]" makes a never-saved selection read as an
	 * empty array. A stored string that is not a JSON array makes this throw JSONException.
	 */
	@Deprecated
	public static JSONArray loadSelectedLanguages(Context context) throws JSONException
    {
        String selectedLanguages = PrefsHelper.getString("keyPrefSelectedOCRLanguages", "[]", context);
        return new JSONArray(selectedLanguages);
    }

    /**
     * Serialises the whole array and overwrites the preference, so the array passed in replaces
     * the previous selection entirely rather than being merged with it.
     */
    @Deprecated
    public static void saveSelectedLanguages(JSONArray selectedLanguagesJson, Context context)
    {
        String selectedLanguages = selectedLanguagesJson.toString();
        PrefsHelper.putString("keyPrefSelectedOCRLanguages", selectedLanguages, context);
    }

    /**
     * Scans the stored entries in order and returns true at the first whose languageId equals the
     * given id. For example, with [{"languageId":15},{"languageId":20}] stored and id 20 asked
     * for, the second entry matches and the result is true.
     */
    @Deprecated
    public static boolean isLanguageSelected(OcrLanguageInfo languageInfo, Context context) {
        
    	
    	// Any JSON failure, whether the preference cannot be parsed or an entry is not an object
    	// or lacks the key, ends the scan and the method reports the language as not selected.
    	try {
            JSONArray selectedLanguages = loadSelectedLanguages(context);
            
            for (int index = 0; index < selectedLanguages.length(); index ++) {
                JSONObject selectedLanguage = selectedLanguages.getJSONObject(index);

                // getInt throws when the key is missing or not numeric, so one bad entry stops the
                // search even if a later entry would have matched.
                if (selectedLanguage.getInt("languageId") == languageInfo.getLanguageId()) {
                	return true;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    	
        return false;
    }

    /**
     * Appends one entry without checking whether the id is already present or whether the cap is
     * reached. Duplicates and a fourth entry are therefore avoided only if callers check
     * isLanguageSelected and hasMaximumLanguages first.
     */
    @Deprecated
    public static void addSelectedLanguage(OcrLanguageInfo languageInfo, Context context) {
        try {
            JSONArray selectedLanguages = loadSelectedLanguages(context);
            JSONObject languageJson = new JSONObject();
            // The object layout must match what isLanguageSelected and removeSelectedLanguage read
            // back, which is an integer under the key "languageId".
            languageJson.put("languageId", languageInfo.getLanguageId());
            selectedLanguages.put(languageJson);

            saveSelectedLanguages(selectedLanguages, context);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the array, keeping only entries whose id differs from the given one, so every copy
     * of that id is dropped. For example, removing 15 from [{15},{20},{15}] leaves [{20}].
     * Removing an id that is not stored rewrites the same entries unchanged.
     */
    @Deprecated
    public static void removeSelectedLanguage(OcrLanguageInfo languageInfo, Context context) {
        try {
            JSONArray selectedLanguages = loadSelectedLanguages(context);
            JSONArray newLanguageArray = new JSONArray();

            for (int index = 0; index < selectedLanguages.length(); index ++) {
                JSONObject selectedLanguage = selectedLanguages.getJSONObject(index);
                if (selectedLanguage != null && selectedLanguage.getInt("languageId") != languageInfo.getLanguageId()) {
                    newLanguageArray.put(selectedLanguage);
                }
            }

            // The save runs only after the whole loop has finished. A JSON failure on any entry
            // therefore leaves the stored selection exactly as it was, rather than saving it
            // partly filtered.
            saveSelectedLanguages(newLanguageArray, context);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the stored selection already holds at least three entries. The count
     * includes any duplicate entries, because addSelectedLanguage does not prevent them.
     */
    @Deprecated
    public static boolean hasMaximumLanguages(Context context) {

        try {
            JSONArray selectedLanguages = loadSelectedLanguages(context);

            // With exactly 3 entries the result is already true, so a caller that checks this
            // before adding keeps the selection at three or fewer.
            if (selectedLanguages.length() >= 3) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This line is reached only after a caught JSON failure. An unreadable preference is then
        // treated as full, so callers that check this method will not add to it.
        return true;
    }

    /**
     * Builds a new list on every call, so callers may change the returned list freely. Ids run
     * from 1 to 77 in ascending order, and each one has a matching case in getOcrLanguage. A new
     * entry needs both an entry here and a case there, or it will resolve to English. Ids are what
     * the selection preference stores, so renumbering an existing entry changes which language old
     * saved selections refer to.
     */
    public static ArrayList<OcrLanguageInfo> getAllLanguages() {
    	ArrayList<OcrLanguageInfo> ocrLanguages = new ArrayList<OcrLanguageInfo>();
    	
    	ocrLanguages.add(new OcrLanguageInfo(1, "Afrikaans"));
        ocrLanguages.add(new OcrLanguageInfo(2, "Albanian"));
        ocrLanguages.add(new OcrLanguageInfo(3, "Basque"));
        ocrLanguages.add(new OcrLanguageInfo(4, "Breton"));
        ocrLanguages.add(new OcrLanguageInfo(5, "Bulgarian"));
        ocrLanguages.add(new OcrLanguageInfo(6, "Byelorussian"));
        ocrLanguages.add(new OcrLanguageInfo(7, "Catalan"));
        ocrLanguages.add(new OcrLanguageInfo(8, "Chechen"));
        ocrLanguages.add(new OcrLanguageInfo(9, "Crimean Tatar"));
        ocrLanguages.add(new OcrLanguageInfo(10, "Croatian"));
        ocrLanguages.add(new OcrLanguageInfo(11, "Czech"));
        ocrLanguages.add(new OcrLanguageInfo(12, "Danish"));
        ocrLanguages.add(new OcrLanguageInfo(13, "Dutch"));
        ocrLanguages.add(new OcrLanguageInfo(14, "Dutch (Belgian)"));
        ocrLanguages.add(new OcrLanguageInfo(15, "English"));
        ocrLanguages.add(new OcrLanguageInfo(16, "Estonian"));
        ocrLanguages.add(new OcrLanguageInfo(17, "Fijian"));
        ocrLanguages.add(new OcrLanguageInfo(18, "Finnish"));
        ocrLanguages.add(new OcrLanguageInfo(19, "French"));
        ocrLanguages.add(new OcrLanguageInfo(20, "German"));
        ocrLanguages.add(new OcrLanguageInfo(21, "German (New Spelling)"));
        ocrLanguages.add(new OcrLanguageInfo(22, "Greek"));
        ocrLanguages.add(new OcrLanguageInfo(23, "Hawaiian"));
        ocrLanguages.add(new OcrLanguageInfo(24, "Hungarian"));
        ocrLanguages.add(new OcrLanguageInfo(25, "Icelandic"));
        ocrLanguages.add(new OcrLanguageInfo(26, "Indonesian"));
        ocrLanguages.add(new OcrLanguageInfo(27, "Irish"));
        ocrLanguages.add(new OcrLanguageInfo(28, "Italian"));
        ocrLanguages.add(new OcrLanguageInfo(29, "Kabardian"));
        ocrLanguages.add(new OcrLanguageInfo(30, "Latin"));
        ocrLanguages.add(new OcrLanguageInfo(31, "Latvian"));
        ocrLanguages.add(new OcrLanguageInfo(32, "Lithuanian"));
        ocrLanguages.add(new OcrLanguageInfo(33, "Macedonian"));
        ocrLanguages.add(new OcrLanguageInfo(34, "Malay"));
        ocrLanguages.add(new OcrLanguageInfo(35, "Maori"));
        ocrLanguages.add(new OcrLanguageInfo(36, "Mixed"));
        ocrLanguages.add(new OcrLanguageInfo(37, "Moldavian"));
        ocrLanguages.add(new OcrLanguageInfo(38, "Mongol"));
        ocrLanguages.add(new OcrLanguageInfo(39, "Norwegian"));
        ocrLanguages.add(new OcrLanguageInfo(40, "Norwegian (Bokmal)"));
        ocrLanguages.add(new OcrLanguageInfo(41, "Norwegian (Nynorsk)"));
        ocrLanguages.add(new OcrLanguageInfo(42, "Ossetic"));
        ocrLanguages.add(new OcrLanguageInfo(43, "Polish"));
        ocrLanguages.add(new OcrLanguageInfo(44, "Portuguese"));
        ocrLanguages.add(new OcrLanguageInfo(45, "Portuguese (Brazilian)"));
        ocrLanguages.add(new OcrLanguageInfo(46, "Provencal"));
        ocrLanguages.add(new OcrLanguageInfo(47, "Rhaeto-Romanic"));
        ocrLanguages.add(new OcrLanguageInfo(48, "Romanian"));
        ocrLanguages.add(new OcrLanguageInfo(49, "Russian"));
        ocrLanguages.add(new OcrLanguageInfo(50, "Samoan"));
        ocrLanguages.add(new OcrLanguageInfo(51, "Serbian"));
        ocrLanguages.add(new OcrLanguageInfo(52, "Slovak"));
        ocrLanguages.add(new OcrLanguageInfo(53, "Slovenian"));
        ocrLanguages.add(new OcrLanguageInfo(54, "Spanish"));
        ocrLanguages.add(new OcrLanguageInfo(55, "Swahili"));
        ocrLanguages.add(new OcrLanguageInfo(56, "Swedish"));
        ocrLanguages.add(new OcrLanguageInfo(57, "Tagalog"));
        ocrLanguages.add(new OcrLanguageInfo(58, "Tatar"));
        ocrLanguages.add(new OcrLanguageInfo(59, "Turkish"));
        ocrLanguages.add(new OcrLanguageInfo(60, "Ukrainian"));
        ocrLanguages.add(new OcrLanguageInfo(61, "Welsh"));
        ocrLanguages.add(new OcrLanguageInfo(62, "Digits"));
        ocrLanguages.add(new OcrLanguageInfo(63, "West European"));
        ocrLanguages.add(new OcrLanguageInfo(64, "Chinese (Simplified)"));
        ocrLanguages.add(new OcrLanguageInfo(65, "Chinese (Traditional)"));
        ocrLanguages.add(new OcrLanguageInfo(66, "Japanese"));
        ocrLanguages.add(new OcrLanguageInfo(67, "Korean"));
        ocrLanguages.add(new OcrLanguageInfo(68, "Korean (Hangul)"));
        ocrLanguages.add(new OcrLanguageInfo(69, "Korean (Hanja)"));
        
        // Ids 70 to 75 carry identifier-style names rather than language names, but they are
        // listed and mapped exactly like the languages above.
        ocrLanguages.add(new OcrLanguageInfo(70, "Custom_URL"));
        ocrLanguages.add(new OcrLanguageInfo(71, "Custom_EMail"));
        ocrLanguages.add(new OcrLanguageInfo(72, "PDF-417"));
        ocrLanguages.add(new OcrLanguageInfo(73, "EQR"));
        ocrLanguages.add(new OcrLanguageInfo(74, "OcrB"));
        ocrLanguages.add(new OcrLanguageInfo(75, "esr20k"));
        
        // These two are numbered after the special entries instead of being placed alphabetically,
        // which leaves every earlier id, and so every stored selection, unchanged.
        ocrLanguages.add(new OcrLanguageInfo(76, "Arabic"));
        ocrLanguages.add(new OcrLanguageInfo(77, "Vietnamese"));
        
        return ocrLanguages;
    }

    /**
     * Maps each catalogue id to its constant with a switch. For example, 20 gives
     * EOcrLanguage_German, and 78, 0 or any negative id gives EOcrLanguage_English. Because id 15
     * also yields English, the result alone cannot show whether the id was known.
     */
    public static EOcrLanguage getOcrLanguage (int languageId) {
    	EOcrLanguage ocrLanguage;
    	
    	switch(languageId) {
    		case 1: ocrLanguage = EOcrLanguage.EOcrLanguage_Afrikaans; break;
    		case 2: ocrLanguage = EOcrLanguage.EOcrLanguage_Albanian; break;
    		case 3: ocrLanguage = EOcrLanguage.EOcrLanguage_Basque; break;
    		case 4: ocrLanguage = EOcrLanguage.EOcrLanguage_Breton; break;
    		case 5: ocrLanguage = EOcrLanguage.EOcrLanguage_Bulgarian; break;
    		case 6: ocrLanguage = EOcrLanguage.EOcrLanguage_Byelorussian; break;
    		case 7: ocrLanguage = EOcrLanguage.EOcrLanguage_Catalan; break;
    		case 8: ocrLanguage = EOcrLanguage.EOcrLanguage_Chechen; break;
    		case 9: ocrLanguage = EOcrLanguage.EOcrLanguage_CrimeanTatar; break;
    		case 10: ocrLanguage = EOcrLanguage.EOcrLanguage_Croatian; break;
    		case 11: ocrLanguage = EOcrLanguage.EOcrLanguage_Czech; break;
    		case 12: ocrLanguage = EOcrLanguage.EOcrLanguage_Danish; break;
    		case 13: ocrLanguage = EOcrLanguage.EOcrLanguage_Dutch; break;
    		case 14: ocrLanguage = EOcrLanguage.EOcrLanguage_DutchBelgian; break;
    		case 15: ocrLanguage = EOcrLanguage.EOcrLanguage_English; break;
    		case 16: ocrLanguage = EOcrLanguage.EOcrLanguage_Estonian; break;
    		case 17: ocrLanguage = EOcrLanguage.EOcrLanguage_Fijian; break;
    		case 18: ocrLanguage = EOcrLanguage.EOcrLanguage_Finnish; break;
    		case 19: ocrLanguage = EOcrLanguage.EOcrLanguage_French; break;
    		case 20: ocrLanguage = EOcrLanguage.EOcrLanguage_German; break;
    		case 21: ocrLanguage = EOcrLanguage.EOcrLanguage_GermanNewSpelling; break;
    		case 22: ocrLanguage = EOcrLanguage.EOcrLanguage_Greek; break;
    		case 23: ocrLanguage = EOcrLanguage.EOcrLanguage_Hawaiian; break;
    		case 24: ocrLanguage = EOcrLanguage.EOcrLanguage_Hungarian; break;
    		case 25: ocrLanguage = EOcrLanguage.EOcrLanguage_Icelandic; break;
    		case 26: ocrLanguage = EOcrLanguage.EOcrLanguage_Indonesian; break;
    		case 27: ocrLanguage = EOcrLanguage.EOcrLanguage_Irish; break;
    		case 28: ocrLanguage = EOcrLanguage.EOcrLanguage_Italian; break;
    		case 29: ocrLanguage = EOcrLanguage.EOcrLanguage_Kabardian; break;
    		case 30: ocrLanguage = EOcrLanguage.EOcrLanguage_Latin; break;
    		case 31: ocrLanguage = EOcrLanguage.EOcrLanguage_Latvian; break;
    		case 32: ocrLanguage = EOcrLanguage.EOcrLanguage_Lithuanian; break;
    		case 33: ocrLanguage = EOcrLanguage.EOcrLanguage_Macedonian; break;
    		case 34: ocrLanguage = EOcrLanguage.EOcrLanguage_Malay; break;
    		case 35: ocrLanguage = EOcrLanguage.EOcrLanguage_Maori; break;
    		case 36: ocrLanguage = EOcrLanguage.EOcrLanguage_Mixed; break;
    		case 37: ocrLanguage = EOcrLanguage.EOcrLanguage_Moldavian; break;
    		case 38: ocrLanguage = EOcrLanguage.EOcrLanguage_Mongol; break;
    		case 39: ocrLanguage = EOcrLanguage.EOcrLanguage_Norwegian; break;
    		case 40: ocrLanguage = EOcrLanguage.EOcrLanguage_NorwegianBokmal; break;
    		case 41: ocrLanguage = EOcrLanguage.EOcrLanguage_NorwegianNynorsk; break;
    		case 42: ocrLanguage = EOcrLanguage.EOcrLanguage_Ossetic; break;
    		case 43: ocrLanguage = EOcrLanguage.EOcrLanguage_Polish; break;
    		case 44: ocrLanguage = EOcrLanguage.EOcrLanguage_Portuguese; break;
    		case 45: ocrLanguage = EOcrLanguage.EOcrLanguage_PortugueseBrazilian; break;
    		case 46: ocrLanguage = EOcrLanguage.EOcrLanguage_Provencal; break;
    		case 47: ocrLanguage = EOcrLanguage.EOcrLanguage_RhaetoRomanic; break;
    		case 48: ocrLanguage = EOcrLanguage.EOcrLanguage_Romanian; break;
    		case 49: ocrLanguage = EOcrLanguage.EOcrLanguage_Russian; break;
    		case 50: ocrLanguage = EOcrLanguage.EOcrLanguage_Samoan; break;
    		case 51: ocrLanguage = EOcrLanguage.EOcrLanguage_Serbian; break;
    		case 52: ocrLanguage = EOcrLanguage.EOcrLanguage_Slovak; break;
    		case 53: ocrLanguage = EOcrLanguage.EOcrLanguage_Slovenian; break;
    		case 54: ocrLanguage = EOcrLanguage.EOcrLanguage_Spanish; break;
    		case 55: ocrLanguage = EOcrLanguage.EOcrLanguage_Swahili; break;
    		case 56: ocrLanguage = EOcrLanguage.EOcrLanguage_Swedish; break;
    		case 57: ocrLanguage = EOcrLanguage.EOcrLanguage_Tagalog; break;
    		case 58: ocrLanguage = EOcrLanguage.EOcrLanguage_Tatar; break;
    		case 59: ocrLanguage = EOcrLanguage.EOcrLanguage_Turkish; break;
    		case 60: ocrLanguage = EOcrLanguage.EOcrLanguage_Ukrainian; break;
    		case 61: ocrLanguage = EOcrLanguage.EOcrLanguage_Welsh; break;
    		case 62: ocrLanguage = EOcrLanguage.EOcrLanguage_Digits; break;
    		case 63: ocrLanguage = EOcrLanguage.EOcrLanguage_WestEuropean; break;
    		case 64: ocrLanguage = EOcrLanguage.EOcrLanguage_ChineseSimplified; break;
    		case 65: ocrLanguage = EOcrLanguage.EOcrLanguage_ChineseTraditional; break;
    		case 66: ocrLanguage = EOcrLanguage.EOcrLanguage_Japanese; break;
    		case 67: ocrLanguage = EOcrLanguage.EOcrLanguage_Korean; break;
    		case 68: ocrLanguage = EOcrLanguage.EOcrLanguage_KoreanHangul; break;
    		case 69: ocrLanguage = EOcrLanguage.EOcrLanguage_KoreanHanja; break;
    		case 70: ocrLanguage = EOcrLanguage.EOcrLanguage_Custom_URL; break;
    		case 71: ocrLanguage = EOcrLanguage.EOcrLanguage_Custom_EMail; break;
    		case 72: ocrLanguage = EOcrLanguage.EOcrLanguage_pdf417; break;
    		case 73: ocrLanguage = EOcrLanguage.EOcrLanguage_EQR; break;
    		case 74: ocrLanguage = EOcrLanguage.EOcrLanguage_OcrB; break;
    		case 75: ocrLanguage = EOcrLanguage.EOcrLanguage_esr20k; break;
    		case 76: ocrLanguage = EOcrLanguage.EOcrLanguage_Arabic; break;
    		case 77: ocrLanguage = EOcrLanguage.EOcrLanguage_Vietnam; break;
    		// Any id outside 1 to 77 lands here, so the method never returns null.
    		default:
    			ocrLanguage = EOcrLanguage.EOcrLanguage_English;
    	}
    	
    	return ocrLanguage;
    }
}
