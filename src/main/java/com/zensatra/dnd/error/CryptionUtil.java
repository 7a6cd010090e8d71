package com.zensatra.dnd.error;

import android.util.Base64;

/**
 * Encodes a crash log for upload: each byte XORed with the key's bytes in turn, then Base64.
 */
public class CryptionUtil {

	public static byte[] encrypt64(byte[] data, String key) {
		byte[] keyBytes = key.getBytes();
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// Byte i uses key byte i % key length. With a 3-byte key, byte 3 reuses key byte 0.
			// XORing again with the same key restores the data.
			out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		}
		return Base64.encode(out, Base64.NO_WRAP);
	}
}
