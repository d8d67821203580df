/*
 * Shows the icons of an icon pack in a grid and returns the one the user taps. onCreate reads the
 * pack's package, name and type from the launching intent. It picks a theme reader for that type,
 * or uses the app's own resources for the type "default", sizes the grid from the launcher icon
 * size and starts a LoadIconsTask. loadIcons fills icons by testing themeType the same way
 * onCreate chose the reader. A tap returns the grid adapter's item as a Bitmap extra named icon
 * with RESULT_OK, and anything else ends with RESULT_CANCELED.
 */
package com.brivitra.launcher.folders;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brivitra.launcher.theme.AdwThemes;
import com.brivitra.launcher.theme.AnddoesThemes;
import com.brivitra.launcher.theme.GoLauncherThemes;
import com.brivitra.launcher.theme.FedeThemes;

import java.util.ArrayList;
import java.util.List;

public class IconPackActivity extends Activity implements
		AdapterView.OnItemClickListener {

	GridView iconGrid;
	String packageName;

	List icons = new ArrayList();
	int iconDensity;

	Resources themeResources;
	com.brivitra.launcher.theme.IconThemeBase iconPack;
	String themeType;
	private String themeName;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.icon_pack_grid);
		// The result is cancelled by default, so leaving by back or any early finish returns no
		// icon.
		setResult(RESULT_CANCELED);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}

		iconDensity = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getLauncherLargeIconDensity();
		packageName = intent.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME");
		themeName = intent.getStringExtra("com.anddoes.launcher.THEME_NAME");
		themeType = intent.getStringExtra("com.anddoes.launcher.THEME_TYPE");
		// Any type other than default reads the other package's resources. An unknown type falls
		// back to the same reader and icons as the first type and takes the window title from that
		// reader's label.
		if (!"default".equals(themeType)) {
			themeResources = null;
			try {
				themeResources = getPackageManager()
						.getResourcesForApplication(packageName);
			} catch (Exception e) {
			}
			if (themeResources == null) {
				finish();
				return;
			}
			if ("apex_icons".equals(themeType)) {
				iconPack = new AnddoesThemes(this, packageName);
			} else if ("adw_icons".equals(themeType)) {
				iconPack = new AdwThemes(this, packageName);
			} else if ("lp_icons".equals(themeType)) {
				iconPack = new FedeThemes(this, packageName);
			} else if ("go_icons".equals(themeType)) {
				iconPack = new GoLauncherThemes(this, packageName);
			} else {
				iconPack = new AnddoesThemes(this, packageName);
				themeName = iconPack.getLabel();
				themeType = "apex_icons";
			}
			if (!TextUtils.isEmpty(themeName))
				setTitle(themeName);
		} else { // Use current theme
			// An empty themeType is the case loadIcons tests for to load from these resources
			// through loadIconsFrom.
			themeType = "";
			themeResources = getResources();
			packageName = getApplication().getPackageName();
		}
		// The icon size sets the column width, and a third of it sets the row gap: 96 pixel icons
		// give a 32 pixel gap.
		int iconSize = com.android.launcher3.AppSettings.getInstance().getIconSize();

		iconGrid = (GridView) findViewById(R.id.icon_grid);
		iconGrid.setNumColumns(GridView.AUTO_FIT);
		iconGrid.setColumnWidth(iconSize);
		iconGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		iconGrid.setVerticalSpacing(iconSize / 3);
		iconGrid.setOnItemClickListener(this);

		new LoadIconsTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bitmap image = null;
		try {
			// Any failure, such as an item that isn't a Bitmap, leaves image null, and the result
			// is cancelled.
			image = (Bitmap) parent.getAdapter().getItem(position);
		} catch (Exception ex) {
		}
		if (image != null) {
			intent.putExtra("icon", image);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}

	// Fills icons from the chosen theme
	static void loadIcons(IconPackActivity activity) {
		// Each call starts a new list, so loading again doesn't append a second copy. The two
		// calls that take names differ only in which name they pass first.
		activity.icons = new ArrayList();
		if (TextUtils.isEmpty(activity.themeType)) {
			activity.loadIconsFrom(activity.themeResources, activity.packageName);
		} else if ("apex_icons".equals(activity.themeType)) {
			activity.iconPack.addArrayDrawables(activity.icons, "icon_pack", "theme_iconpack");
			activity.iconPack.addDrawables(activity.icons);
		} else if ("adw_icons".equals(activity.themeType)) {
			activity.iconPack.addArrayDrawables(activity.icons, "icon_pack", "theme_iconpack");
		} else if ("lp_icons".equals(activity.themeType)) {
			activity.iconPack.addArrayDrawables(activity.icons, "theme_iconpack", "icon_pack");
		} else if ("go_icons".equals(activity.themeType)) {
			activity.iconPack.addDrawables(activity.icons);
		}
	}

	final void loadIconsFrom(Resources resources, String packageName) {
		// The icon_pack array lists drawable names. Names this package lacks resolve to 0 and are
		// skipped, so icons gets only real resource ids, stored as Integers.
		String[] iconPrefixes = resources.getStringArray(R.array.icon_pack);
		for (String prefix : iconPrefixes) {
			int identifier = resources.getIdentifier(prefix, "drawable",
					packageName);
			if (identifier != 0) {
				icons.add(Integer.valueOf(identifier));
			}
		}
	}

}
