/*
 * Stand-in for the Play billing helper (outside code, not part of this project). There is no
 * billing service here: every purchase ends unpaid. Only test code sets paid to make it end paid.
 */
package com.android.a.a;

public class a_2 {
	public static boolean paid = false;

	public void purchase(e listener) {
		listener.onPurchaseFinished(paid);
	}
}
