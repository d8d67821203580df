/*
 * One row of DrawerFoldersActivity's list: a drawer folder's stored id and its display name.
 */
package com.brivitra.launcher.folders;

final class ListEntry {
	String id;
	String name;
}
