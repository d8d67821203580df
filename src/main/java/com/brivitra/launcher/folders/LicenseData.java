/*
 * Holds the parsed fields of one license record; toString joins six of them with "|" in parse
 * order and leaves out extra.
 */
package com.brivitra.launcher.folders;

import android.text.TextUtils;

public final class LicenseData {
	public int responseCode;
	public int nonce;
	public String packageName;
	public String versionCode;
	public String userId;
	public long timestamp;
	public String extra;

	@Override
	public final String toString() {
		return TextUtils.join("|", new Object[] { Integer.valueOf(responseCode),
		 Integer.valueOf(nonce), packageName, versionCode, userId,
		 Long.valueOf(timestamp) });
	}
}
