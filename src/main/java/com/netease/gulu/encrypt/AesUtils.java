package com.netease.gulu.encrypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	/**
	 * AES with Java's default mode ("AES/ECB/PKCS5Padding"); the key's bytes are the AES key, so it
	 * must be 16, 24 or 32 bytes long. A bad key throws IllegalArgumentException.
	 */
	public static byte[] encrypt(byte[] content, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(content);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Lower-case hex text of the bytes. */
	public static String encode(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** The bytes of hex text, two digits a byte. */
	public static byte[] decode(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
