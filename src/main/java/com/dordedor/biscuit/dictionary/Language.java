/*
 * Maps the short language strings reported by the dictionary engine to small numeric codes, which
 * DictionaryManager packs two to an int.
 */
package com.dordedor.biscuit.dictionary;

public enum Language {
	LANGUAGE_ENGLISH(0x01),
	LANGUAGE_KOREAN(0x02),
	LANGUAGE_JAPANESE(0x03),
	LANGUAGE_CHINESE(0x04),
	LANGUAGE_CHINESE_TRADITIONAL(0x05),
	LANGUAGE_SPANISH(0x06),
	LANGUAGE_FRENCH(0x07),
	LANGUAGE_RUSSIAN(0x08),
	LANGUAGE_GERMAN(0x09),
	LANGUAGE_TURKISH(0x0A),
	LANGUAGE_PORTUGUESE(0x0B),
	LANGUAGE_ITALIAN(0x0C),
	LANGUAGE_ARABIC(0x0D),
	LANGUAGE_UNKNOWN(0x00);

	private final int code;

	Language(int code) {
		this.code = code;
	}

	public static Language fromCode(String code) {
		// Comparing from the literal side lets a null code fall through without an exception;
		// null, a different case such as "EN", or any unlisted string ends at LANGUAGE_UNKNOWN
		// with code 0.
		return "en".equals(code) ? LANGUAGE_ENGLISH:
			"ko".equals(code) ? LANGUAGE_KOREAN:
			"ja".equals(code) ? LANGUAGE_JAPANESE:
			"zh".equals(code) ? LANGUAGE_CHINESE:
			"zt".equals(code) ? LANGUAGE_CHINESE_TRADITIONAL:
			"es".equals(code) ? LANGUAGE_SPANISH:
			"fr".equals(code) ? LANGUAGE_FRENCH:
			"ru".equals(code) ? LANGUAGE_RUSSIAN:
			"de".equals(code) ? LANGUAGE_GERMAN:
			"tr".equals(code) ? LANGUAGE_TURKISH:
			"pt".equals(code) ? LANGUAGE_PORTUGUESE:
			"it".equals(code) ? LANGUAGE_ITALIAN:
			"ar".equals(code) ? LANGUAGE_ARABIC:
			LANGUAGE_UNKNOWN;
	}

	public int getCode() {
		return code;
	}
}
