/*
 * Holds a single mutable static delay value, shared by every reader.
 */
package com.brivitra.launcher.folders;

public final class Timing {
	public static long delay = 400L;
	
	public Timing() {
		super();
	}
	
}
