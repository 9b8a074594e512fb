/*
 * Converts Chinese text to pinyin with the pinyin4j library, producing lowercase, toneless output.
 * toPinyin spells out whole syllables for characters in the CJK range and keeps every other
 * character as it is. toPinyinInitials keeps only the first letter of each syllable and then
 * strips all non-word characters. isLetters checks for ASCII letters only.
 */
package com.zalvivio.driver.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * 得到所有拼音字母
     */
    public static String toPinyin(String resource) {
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pingyin = "";
        char[] nameChar = resource.trim().toCharArray();
        try {
            for (int i = 0, length = nameChar.length; i < length; i++) {
                char curChar = nameChar[i];
                // Only characters from U+4E00 to U+9FA5 are converted, so "北京A" becomes
                // "beijingA". For characters with several readings, only the first is taken.
                if (Character.toString(curChar).matches("[\\u4E00-\\u9FA5]+")) {
                    pingyin += PinyinHelper.toHanyuPinyinStringArray(curChar, defaultFormat)[0];
                } else {
                    pingyin += Character.toString(curChar);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pingyin;
    }

    /**
     * 得到拼音的首字母字符串
     */
    public static String toPinyinInitials(String inputString) {
        StringBuffer sb = new StringBuffer();
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : input) {
            // Characters above 128 are looked up, and those with no pinyin (a null array) add
            // nothing. ASCII characters are appended as they are.
            if (curchar > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    if (temp != null) {
                        sb.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(curchar);
            }
        }
        // \W removes anything outside letters, digits and underscore, so "北京 Road!" becomes
        // "bjRoad".
        return sb.toString().replaceAll("\\W", "").trim();
    }


    public static boolean isLetters(String string) {
        // The * quantifier means an empty string also returns true.
        String regex = "^[a-zA-Z]*";
        return string.matches(regex);
    }
}
