/*
 * Encodes bytes as standard Base64 text through java.util.Base64.
 */
package com.netease.gulu.encrypt;

import java.util.Base64;

public class Base64Utils {

	/** Base64 without line breaks. */
	public static String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
