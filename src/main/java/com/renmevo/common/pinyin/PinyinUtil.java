/*
 * Converts each character of a string to uppercase pinyin without tones through pinyin4j, giving
 * either full syllables or initial letters. Characters that have no reading are upper-cased and
 * kept.
 */
package com.renmevo.common.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（大写、无声调），用于名称排序与按首字母分组。非汉字原样保留（字母转大写）。
 */
public class PinyinUtil {
	private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	static {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as V.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** 全拼，如“苹果”为“PINGGUO”。 */
	public static String toPinyin(String str) {
		return convert(str, false);
	}

	/** 各字拼音首字母，如“苹果”为“PG”。 */
	public static String toFirstLetters(String str) {
		return convert(str, true);
	}

	private static String convert(String str, boolean firstLetters) {
		StringBuilder sb = new StringBuilder();
		if (str == null) {
			return "";
		}
		for (char ch : str.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
			} catch (Exception e) {
				// A format error is handled the same way as a character with no reading.
				pinyins = null;
			}
			if (pinyins != null && pinyins.length > 0) {
				// For a character with several readings, only the first reading returned is used.
				sb.append(firstLetters ? pinyins[0].substring(0, 1) : pinyins[0]);
			} else {
				// For example "a1" becomes "A1".
				sb.append(Character.toUpperCase(ch));
			}
		}
		return sb.toString();
	}
}
