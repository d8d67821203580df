/*
 * Checked exception signalling that Base64 input could not be decoded.
 */
package com.brivitra.launcher.folders;

public final class Base64DecodeException extends Exception {
	public Base64DecodeException() {
		super();
	}
	
	public Base64DecodeException(String message) {
		super(message);
	}
	
}
