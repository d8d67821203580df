package com.brivitra.launcher.folders;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Pattern;

public final class LicenseChecker {

	private static String LICENSE_PKG = "com.brivitra.launcher.mi.prime";

	public boolean licensed = false;
	private Context context;
	public DataPreferenceStore store;

	public LicenseChecker(Context context) {
		this.context = context;
		store = new DataPreferenceStore(context);
		licensed = isPrimeInstalled();
	}

	/**
	 * Checks if the prime version is installed
	 */
	private boolean isPrimeInstalled() {
		boolean installed = false;
		try {
			// Check if the correct package is installed
			PackageInfo info =
			 context.getPackageManager().getPackageInfo(
			  LICENSE_PKG, PackageManager.GET_SIGNATURES);
			if (info.versionCode > 0) {
				installed = true;
			}
		}
		catch (Exception e) {
		}
		return installed;
	}

	/**
	 * Validates if the prime version is installed and that the license is valid.
	 */
	public final boolean checkLicense(boolean reload) {
		// Check prime installed
		if (reload) {
			licensed = isPrimeInstalled();
		}
		if (licensed) {
			String data = store.getString("", "");
			String signature = store.getString("", "");
			if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(signature)
			 && validateLicense(decryptLicense(data, buildDeviceSecret()),
			  signature, false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Resets the stored license data.
	 */
	public final void resetLicense() {
		store.putString("", "");
		store.putString("", "");
		store.putLong("", 0L);
	}

	/**
	 * Validates the license data and optionally stores it.
	 */
	public final boolean validateLicense(String rawData, String signature, boolean store) {
		try {
			// Verify that the signature matches the raw data
			if (TextUtils.isEmpty(rawData) || TextUtils.isEmpty(signature)
			 || !verifySignature("", rawData, signature)) {
				Log.e("License", "License signature verification failed.");
				return false;
			}

			LicenseData data = null;
			try {
				// Parse the raw data
				int index = rawData.indexOf(':');
				String extra;
				String dataString;
				if (-1 == index) {
					dataString = rawData;
					extra = "";
				}
				else {
					dataString = rawData.substring(0, index);
					if (index >= rawData.length()) {
						extra = "";
					}
					else {
						extra = rawData.substring(index + 1);
					}
				}
				// Read the fields in order, starting with the first one
				index = 0;

				String[] fields = TextUtils.split(dataString, Pattern.quote("|"));
				if (fields.length < 6) {
					throw new IllegalArgumentException("Wrong number of fields.");
				}

				data = new LicenseData();
				data.extra = extra;
				data.responseCode = Integer.parseInt(fields[index++]);
				data.nonce = Integer.parseInt(fields[index++]);
				data.packageName = fields[index++];
				data.versionCode = fields[index++];
				data.userId = fields[index++];
				data.timestamp = Long.parseLong(fields[index++]);

			}
			catch (IllegalArgumentException e) {
				Log.e("License", "Could not parse License data.");
				return false;
			}

			if (!data.packageName.equals(LICENSE_PKG)) {
				Log.e("License", "Package name doesn't match.");
				return false;
			}

			// Check user identifier
			if (TextUtils.isEmpty(data.userId)) {
				Log.e("License", "User identifier is empty.");
				return false;
			}

			if (store) {
				// Store the encrypted raw data and the signature
				this.store.putString("", encryptLicense(rawData, buildDeviceSecret()));
				this.store.putString("", signature);
			}
		}
		catch (Exception ex) {
			Log.e("License", "Unknown License error.");
			return false;
		}
		return true;
	}

	/**
	 * Builds a device specific secret used to encrypt the stored license data.
	 */
	private String buildDeviceSecret() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return context.getString(R.string.application_name) + androidId;
	}

	private static String encryptLicense(String rawData, String secret) {
		if (TextUtils.isDigitsOnly(rawData)) {
			return "";
		}

		byte[] rawBytes = rawData.getBytes();
		byte[] secretBytes = secret.getBytes();

		// XOR all the chars of the raw data with the secret, the chars of the secret are repeated.
		int p = 0;
		for (int i = 0; i < rawBytes.length; i++) {
			rawBytes[i] ^= secretBytes[p];
			p++;
			if (p == secretBytes.length) {
				p = 0;
			}
		}
		return Base64Util.encode(rawBytes);
	}

	private static String decryptLicense(String encryptedData, String secret) {
		String signedData = null;
		byte[] rawBytes = null;
		try {
			rawBytes = Base64Util.decode(encryptedData);
		}
		catch (Base64DecodeException ex) {
			return signedData;
		}
		byte[] secretBytes = secret.getBytes();

		// XOR all the chars of the raw data with the secret, the chars of the secret are repeated.
		int p = 0;
		for (int i = 0; i < rawBytes.length; i++) {
			rawBytes[i] ^= secretBytes[p];
			p++;
			if (p == secretBytes.length) {
				p = 0;
			}
		}
		signedData = new String(rawBytes);
		return signedData;
	}

	/**
	 * Verifies the signature of the supplied data.
	 */
	private static boolean verifySignature(String keyString, String signedData, String signature) {
		try {
			Signature sig = Signature.getInstance("");
			PublicKey key = decodePublicKey(keyString);
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			if (sig.verify(Base64Util.decode(signature))) {
				return true;
			}
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		catch (InvalidKeyException e) {
		}
		catch (SignatureException e) {
			throw new RuntimeException(e);
		}
		catch (Base64DecodeException e) {
			Log.e("License", "Could not Base64-decode signature.");
		}
		catch (Exception e) {
			Log.e("License", "Could not verify signature.");
		}
		return false;
	}

	/**
	 * Generates a PublicKey instance from a Base64-encoded public key using standard X.509
	 * encoding.
	 */
	private static PublicKey decodePublicKey(String encodedPublicKey) {
		try {
			byte[] decodedKey = Base64Util.decode(encodedPublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		catch (InvalidKeySpecException e) {
			Log.e("License", "Could not decode from Base64.");
			throw new IllegalArgumentException(e);
		}
		catch (Base64DecodeException e) {
			Log.e("License", "Invalid key specification.");
			throw new IllegalArgumentException(e);
		}
	}

}
