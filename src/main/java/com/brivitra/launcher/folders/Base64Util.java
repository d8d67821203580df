/*
 * Base64 for the licence data, handed on to android.util.Base64; input that does not decode
 * raises Base64DecodeException.
 */
package com.brivitra.launcher.folders;

import android.util.Base64;

public final class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) throws Base64DecodeException {
		try {
			return Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64DecodeException(e.getMessage());
		}
	}
}
