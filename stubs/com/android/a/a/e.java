/*
 * Stand-in for the purchase callback of the Play billing helper (outside code, not part of this
 * project): the helper reports the end of a purchase through it.
 */
package com.android.a.a;

public interface e {
	void onPurchaseFinished(boolean purchased);
}
