/*
 * Converts hex text to bytes, two characters per byte.
 */
package com.ixriren.healthcare.utils;

public class ByteUtil {

	/**
	 * "0aff" → {0x0a, 0xff}；空串得到空数组
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		hex = hex.trim();
		// The length is halved and rounded down, so an odd trailing character is ignored. A
		// non-hex pair throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
