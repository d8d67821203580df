/*
 * Holds fixed attribute id arrays to be passed to obtainStyledAttributes; IconListPreference uses
 * iconListAttrs and reads through its last index.
 */
package com.brivitra.launcher.folders;

/**
 * Attribute id arrays, named after their first attribute id.
 */
public final class StyleableIds {

	public static final int[] attrs7f010000 = { 2130771968 };
	public static final int[] attrs7f010028 = { 2130772008, 2130772009 };
	public static final int[] attrs7f01001d = { 2130771997, 2130771998, 2130771999, 2130772000, 2130772001,
	 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007 };
	public static final int[] attrs7f01002a = { 2130772010 };
	public static final int[] attrs7f01000a = { 2130771978, 2130771979, 2130771980 };
	public static final int[] attrs7f010005 = { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977 };
	public static final int[] attrs7f010003 = { 2130771971, 2130771972 };
	public static final int[] attrs7f010017 = { 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
	 2130771996 };
	public static final int[] attrs7f01000d = { 2130771981, 2130771982 };
	/**
	 * Attributes for IconListPreference
	 */
	public static final int[] iconListAttrs = { 2130772011 };
	public static final int[] attrs7f010001 = { 2130771969 };
	public static final int[] attrs7f01000f = { 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
	 2130771988, 2130771989, 2130771990 };
	/**
	 * After its first id, this array repeats both ids of attrs7f010003, so the two sets overlap.
	 */
	public static final int[] attrs7f010002 = { 2130771970, 2130771971, 2130771972 };

}
