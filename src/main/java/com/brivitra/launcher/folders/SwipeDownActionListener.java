/*
 * Hands a selection of the swipe-down spinner to ItemActionActivity.onActionSelected.
 */
package com.brivitra.launcher.folders;

final class SwipeDownActionListener extends TapActionListener {

	SwipeDownActionListener(ItemActionActivity owner) {
		super(owner);
	}
}
