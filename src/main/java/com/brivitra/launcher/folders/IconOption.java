/*
 * One entry of the icon theme list: its label, the theme's package ("" for none), its source
 * (default, apex_icons, go_icons, adw_icons, lp_icons) and the activity that declares it.
 */
package com.brivitra.launcher.folders;

import android.content.pm.ResolveInfo;

final class IconOption {
	String label;
	String packageName;
	String source;
	ResolveInfo info;
}
