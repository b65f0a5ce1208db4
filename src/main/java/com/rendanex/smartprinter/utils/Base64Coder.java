/*
 * Converts strings to and from standard Base64 over their UTF-8 bytes; "ab" becomes "YWI=", and
 * decodeString throws IllegalArgumentException on input that is not Base64.
 */
package com.rendanex.smartprinter.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 서버와 프린터 프로토콜의 값들을 Base64 로 주고받는다 (UTF-8 바이트 기준).
 */
public class Base64Coder {

	public static String encodeString(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeString(String s) {
		return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}
}
