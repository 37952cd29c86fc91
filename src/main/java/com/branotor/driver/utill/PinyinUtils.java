package com.branotor.driver.utill;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin of Chinese (city) names, used to sort the city list A–Z.
 */
public class PinyinUtils {

    /**
     * Characters whose first dictionary reading is not the one they have in city names
     * (长沙/长春, 重庆, 厦门).
     */
    private static final Map<Character, String> CITY_READINGS = new HashMap<>();

    static {
        // The overrides are checked first, so these characters always get these readings, in any
        // word: "长沙" gives "changsha".
        CITY_READINGS.put('长', "chang");
        CITY_READINGS.put('重', "chong");
        CITY_READINGS.put('厦', "xia");
    }

    /**
     * Full pinyin in lower case without tones; characters that are not Chinese are kept as they
     * are. Never empty: null or "" gives "#".
     */
    public static String getPingYin(String hanzi) {
        if (TextUtils.isEmpty(hanzi)) {
            return "#";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // The input is trimmed first, so a whitespace-only name ends up as "#".
        for (char c : hanzi.trim().toCharArray()) {
            String reading = CITY_READINGS.get(c);
            // Only the basic CJK range is looked up. Letters, digits and rarer ideographs are
            // copied unchanged.
            if (reading == null && Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (readings != null && readings.length > 0) {
                        // For a character with several readings, the first one listed is taken.
                        reading = readings[0];
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // On failure, the character itself is appended.
                    e.printStackTrace();
                }
            }
            // Example: "重庆2" gives "chong" + "qing" + "2" = "chongqing2".
            sb.append(reading != null ? reading : Character.toString(c));
        }
        return sb.length() > 0 ? sb.toString() : "#";
    }
}
