/*
 * Hands a selection of the swipe-up spinner to ItemActionActivity.onActionSelected.
 */
package com.brivitra.launcher.folders;

final class SwipeUpActionListener extends TapActionListener {

	SwipeUpActionListener(ItemActionActivity owner) {
		super(owner);
	}
}
