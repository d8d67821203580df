/*
 * Typed getters and setters over the app's default shared preferences, covering desktop, drawer,
 * dock, folder, icon, gesture, badge and notifier options. Most keys are looked up from string
 * resources on every call; grid row and column keys use the public static names, and a few keys
 * are inline literals. Defaults are either literals or resource values: integers parsed from
 * resource strings, colors, and one boolean. Nothing is cached, so each getter reflects the store
 * at the moment it is called. SettingsSnapshot reads many of these getters in one pass.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.launcher3.GEL;

import java.util.Set;
import java.util.TreeSet;

public final class LauncherSettings extends SharedPrefsStore {
    /**
     * Row and column counts live under these literal names, separate from the grid string keys
     * taken from resources, so writing a grid string leaves these counts unchanged.
     */
    public static String desktopGridRowsKey = "desktop_grid_rows";
    public static String desktopGridColumnsKey = "desktop_grid_columns";
    public static String drawerPortraitGridRowsKey = "drawer_portrait_grid_rows";
    public static String drawerPortraitGridColumnsKey = "drawer_portrait_grid_columns";
    public static String drawerLandscapeGridRowsKey = "drawer_landscape_grid_rows";
    public static String drawerLandscapeGridColumnsKey = "drawer_landscape_grid_columns";
    public static String defaultScreenKey = "default_screen";

    /**
     * Every getter resolves its key or default through context, so a non-null context is required.
     */
    public LauncherSettings(Context context) {
        super(context);
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Falls back to 1 when unset. Like the margins and the choice-style values, it is read through
     * getIntFromString, while counts, sizes, colors and alphas are read through getInt.
     */
    public final int getDefaultScreen() {
        String key = this.context.getString(R.string.default_home_screen_key);
        return getIntFromString(key, 1);
    }

    /**
     * Returns the grid as one string, defaulting to a resource value. setDesktopGrid writes only
     * this key and does not touch the row and column counts.
     */
    public final String getDesktopGrid() {
        String key = this.context.getString(R.string.desktop_grid_key);
        String defValue = this.context.getString(R.string.desktop_grid_value);
        return getString(key, defValue);
    }

    public final void setDesktopGrid(String grid) {
        String key = this.context.getString(R.string.desktop_grid_key);
        putString(key, grid);
    }

    public final int getDesktopRows() {
        String key = desktopGridRowsKey;
        // The resource string is parsed before the store is consulted, so it must hold a decimal
        // integer even when a row count is already stored; otherwise Integer.parseInt throws
        // NumberFormatException.
        int defValue = Integer.parseInt(this.context.getString(R.string.desktop_grid_row_value));
        return getInt(key, defValue);
    }

    public final void setDesktopRows(int rows) {
        String key = desktopGridRowsKey;
        putInt(key, rows);
    }

    public final int getDesktopCols() {
        String key = desktopGridColumnsKey;
        int defValue = Integer.parseInt(this.context.getString(R.string.desktop_grid_col_value));
        return getInt(key, defValue);
    }

    public final void setDesktopCols(int cols) {
        String key = desktopGridColumnsKey;
        putInt(key, cols);
    }

    /**
     * The margin default is parsed from resources as with the rows, but the stored value is read
     * through getIntFromString.
     */
    public final int getDesktopHorizontalMargin() {
        String key = this.context.getString(R.string.desktop_horizontal_margin_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.desktop_horizontal_margin_value));
        return getIntFromString(key, defValue);
    }

    public final int getDesktopVerticalMargin() {
        String key = this.context.getString(R.string.desktop_vertical_margin_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.desktop_vertical_margin_value));
        return getIntFromString(key, defValue);
    }

    /**
     * The desktop effect falls back to 4, while the drawer's equivalent falls back to 1.
     */
    public final int getDesktopScrollingEffect() {
        String key = this.context.getString(R.string.desktop_scrolling_effect_key);
        return getIntFromString(key, 4);
    }

    /**
     * Desktop wrap-around is on by default; SettingsSnapshot uses this value to switch off
     * last-page swiping.
     */
    public final boolean isDesktopInfiniteScrolling() {
        String key = this.context.getString(R.string.desktop_infinite_scrolling_key);
        return getBoolean(key, true);
    }

    /**
     * Off by default. SettingsSnapshot combines it with isUseLastPage and desktop infinite
     * scrolling.
     */
    public final boolean isSwipeRightOpensApp() {
        String key = this.context.getString(R.string.swipe_right_open_app_key);
        return getBoolean(key, false);
    }

    public final boolean isUseLastPage() {
        String key = this.context.getString(R.string.use_last_page_key);
        return getBoolean(key, false);
    }

    public final String getSwipeRightAction() {
        String key = this.context.getString(R.string.swipe_right_action_key);
        String defValue = "GOOGLE_NOW";
        return getString(key, defValue);
    }

    /**
     * Elastic scrolling for the desktop, drawer and dock all default to off.
     */
    public final boolean isDesktopElasticScrolling() {
        String key = this.context.getString(R.string.desktop_elastic_scrolling_key);
        return getBoolean(key, false);
    }

    public final boolean isWallpaperScrolling() {
        String key = this.context.getString(R.string.wallpaper_scrolling_key);
        return getBoolean(key, true);
    }

    public final boolean isHideDesktopIndicator() {
        String key = this.context.getString(R.string.hide_desktop_indicator_key);
        return getBoolean(key, false);
    }

    /**
     * Defaults to labelled icons; SettingsSnapshot stores the inverse as hideDesktopLabels.
     */
    public final boolean isLabelDesktopIcons() {
        String key = this.context.getString(R.string.label_desktop_icons_key);
        return getBoolean(key, true);
    }

    /**
     * The default is the resource color as a packed ARGB int, read through Resources.getColor on
     * every call.
     */
    public final int getDesktopLabelColor() {
        String key = this.context.getString(R.string.desktop_label_color_key);
        int defValue = this.context.getResources().getColor(R.color.workspace_icon_text_color);
        return getInt(key, defValue);
    }

    public final boolean isDesktopLabelShadow() {
        String key = this.context.getString(R.string.desktop_labels_show_shadow_key);
        return getBoolean(key, true);
    }

    /**
     * The desktop defaults to single-line labels, while the drawer getter defaults to false.
     */
    public final boolean isDesktopLabelSingleLine() {
        String key = this.context.getString(R.string.desktop_labels_single_line_key);
        return getBoolean(key, true);
    }

    public final boolean isWidgetsOverlapping() {
        String key = this.context.getString(R.string.widgets_overlapping_key);
        return getBoolean(key, false);
    }

    public final boolean isAutoRemoveEmptyScreens() {
        String key = this.context.getString(R.string.auto_remove_empty_screens_key);
        return getBoolean(key, true);
    }

    public final boolean isHideNotificationBar() {
        String key = this.context.getString(R.string.hide_notification_bar_key);
        return getBoolean(key, false);
    }

    public final boolean isShowShadow() {
        String key = this.context.getString(R.string.show_shadow_key);
        return getBoolean(key, false);
    }

    public final boolean isLockDesktop() {
        String key = this.context.getString(R.string.lock_desktop_key);
        return getBoolean(key, false);
    }

    /**
     * The search bar is off by default; SettingsSnapshot stores the inverse as hideSearchBar.
     */
    public final boolean isShowSearchBar() {
        String key = this.context.getString(R.string.show_search_bar_key);
        return getBoolean(key, false);
    }

    public final int getSearchBarThickness() {
        String key = this.context.getString(R.string.search_bar_thickness_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.search_bar_thickness_value));
        return getInt(key, defValue);
    }

    /**
     * Auto-update defaults to on, but SettingsSnapshot forces it off while the search bar is
     * hidden.
     */
    public final boolean isSearchBarAutoUpdate() {
        String key = this.context.getString(R.string.search_bar_auto_update_key);
        return getBoolean(key, true);
    }

    public final boolean isVerticalDrawer() {
        String key = this.context.getString(R.string.vertical_drawer_key);
        return getBoolean(key, false);
    }

    /**
     * The portrait grid string is kept apart from the portrait row and column counts, as with the
     * desktop grid.
     */
    public final String getDrawerPortraitGrid() {
        String key = this.context.getString(R.string.drawer_portrait_grid_key);
        String defValue = this.context.getString(R.string.drawer_portrait_grid_value);
        return getString(key, defValue);
    }

    public final void setDrawerPortraitGrid(String grid) {
        String key = this.context.getString(R.string.drawer_portrait_grid_key);
        putString(key, grid);
    }

    /**
     * Unlike the desktop rows, the default is -1 rather than a resource value, so an unset drawer
     * count reads as -1 instead of any real row count.
     */
    public final int getDrawerPortraitRows() {
        String key = drawerPortraitGridRowsKey;
        int defValue = -1;
        return getInt(key, defValue);
    }

    public final void setDrawerPortraitRows(int rows) {
        String key = drawerPortraitGridRowsKey;
        putInt(key, rows);
    }

    public final int getDrawerPortraitCols() {
        String key = drawerPortraitGridColumnsKey;
        int defValue = -1;
        return getInt(key, defValue);
    }

    public final void setDrawerPortraitCols(int cols) {
        String key = drawerPortraitGridColumnsKey;
        putInt(key, cols);
    }

    public final String getDrawerLandscapeGrid() {
        String key = this.context.getString(R.string.drawer_landscape_grid_key);
        String defValue = this.context.getString(R.string.drawer_landscape_grid_value);
        return getString(key, defValue);
    }

    public final void setDrawerLandscapeGrid(String grid) {
        String key = this.context.getString(R.string.drawer_landscape_grid_key);
        putString(key, grid);
    }

    /**
     * Landscape rows and columns mirror the portrait pair: separate literal keys, and -1 when
     * unset.
     */
    public final int getDrawerLandscapeRows() {
        String key = drawerLandscapeGridRowsKey;
        int defValue = -1;
        return getInt(key, defValue);
    }

    public final void setDrawerLandscapeRows(int rows) {
        String key = drawerLandscapeGridRowsKey;
        putInt(key, rows);
    }

    public final int getDrawerLandscapeCols() {
        String key = drawerLandscapeGridColumnsKey;
        int defValue = -1;
        return getInt(key, defValue);
    }

    public final void setDrawerLandscapeCols(int cols) {
        String key = drawerLandscapeGridColumnsKey;
        putInt(key, cols);
    }

    /**
     * Drawer margins follow the desktop pattern: a parsed resource default, read through
     * getIntFromString.
     */
    public final int getDrawerHorizontalMargin() {
        String key = this.context.getString(R.string.drawer_horizontal_margin_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.drawer_horizontal_margin_value));
        return getIntFromString(key, defValue);
    }

    public final int getDrawerVerticalMargin() {
        String key = this.context.getString(R.string.drawer_vertical_margin_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.drawer_vertical_margin_value));
        return getIntFromString(key, defValue);
    }

    public final int getDrawerBackgroundColor() {
        String key = this.context.getString(R.string.drawer_backgound_color_key);
        int defValue = this.context.getResources().getColor(R.color.color_black);
        return getInt(key, defValue);
    }

    /**
     * Returns the raw stored alpha. SettingsSnapshot turns it into transparency as 100 minus this
     * value.
     */
    public final int getDrawerAlpha() {
        String key = this.context.getString(R.string.drawer_alpha_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.drawer_alpha_value));
        return getInt(key, defValue);
    }

    public final int getDrawerScrollingEffect() {
        String key = this.context.getString(R.string.drawer_scrolling_effect_key);
        return getIntFromString(key, 1);
    }

    /**
     * Drawer wrap-around defaults to off, the opposite of the desktop's default.
     */
    public final boolean isDrawerInfiniteScrolling() {
        String key = this.context.getString(R.string.drawer_infinite_scrolling_key);
        return getBoolean(key, false);
    }

    public final boolean isDrawerElasticScrolling() {
        String key = this.context.getString(R.string.drawer_elastic_scrolling_key);
        return getBoolean(key, false);
    }

    /**
     * Builds a fresh one-element TreeSet on every call and passes it as the fallback. With nothing
     * stored, the result holds only the package name, a slash and the full GEL class name, for
     * example "<package>/com.android.launcher3.GEL".
     */
    public final Set getHiddenApps() {
        Set orderedSet = new TreeSet();
        String packageName = this.context.getPackageName();
        String className = GEL.class.getName();
        String objectName = packageName + "/" + className;
        orderedSet.add(objectName);
        String name = "hidden_apps";
        return getStringSet(name, orderedSet);
    }

    /**
     * Writes under the same literal key that getHiddenApps reads.
     */
    public final void setHiddenApps(Set apps) {
        String name = "hidden_apps";
        putStringSet(name, apps);
    }

    /**
     * Falls back to 3, while SettingsSnapshot's field initializer is 2; the snapshot always
     * overwrites that initializer with this value.
     */
    public final int getDrawerOpeningAnimation() {
        String key = this.context.getString(R.string.drawer_opening_animation_key);
        return getIntFromString(key, 3);
    }

    public final boolean isDrawerResetPosition() {
        String key = this.context.getString(R.string.drawer_reset_position_key);
        return getBoolean(key, false);
    }

    /**
     * The desktop, drawer and dock indicators are all shown by default, since each hide flag falls
     * back to false.
     */
    public final boolean isHideDrawerIndicator() {
        String key = this.context.getString(R.string.hide_drawer_indicator_key);
        return getBoolean(key, false);
    }

    public final boolean isLabelDrawerIcons() {
        String key = this.context.getString(R.string.label_drawer_icons_key);
        return getBoolean(key, true);
    }

    public final int getDrawerLabelColor() {
        String key = this.context.getString(R.string.drawer_label_color_key);
        int defValue = this.context.getResources().getColor(R.color.apps_customize_icon_text_color);
        return getInt(key, defValue);
    }

    public final boolean isDrawerLabelShadow() {
        String key = this.context.getString(R.string.drawer_labels_show_shadow_key);
        return getBoolean(key, true);
    }

    public final boolean isDrawerLabelSingleLine() {
        String key = this.context.getString(R.string.drawer_labels_single_line_key);
        return getBoolean(key, false);
    }

    /**
     * The dock is enabled by default.
     */
    public final boolean isEnableDock() {
        String key = this.context.getString(R.string.enable_dock_key);
        return getBoolean(key, true);
    }

    /**
     * Dock pages and dock icons both default to parsed resource values; only the icon count has a
     * setter here.
     */
    public final int getDockPages() {
        String key = this.context.getString(R.string.dock_pages_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.dock_pages_value));
        return getInt(key, defValue);
    }

    public final int getDockIcons() {
        String key = this.context.getString(R.string.dock_icons_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.dock_icons_value));
        return getInt(key, defValue);
    }

    public final void setDockIcons(int icons) {
        String key = this.context.getString(R.string.dock_icons_key);
        putInt(key, icons);
    }

    public final int getDockHorizontalMargin() {
        String key = this.context.getString(R.string.dock_horizontal_margin_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.dock_horizontal_margin_value));
        return getIntFromString(key, defValue);
    }

    public final int getDockVerticalMargin() {
        String key = this.context.getString(R.string.dock_vertical_margin_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.dock_vertical_margin_value));
        return getIntFromString(key, defValue);
    }

    /**
     * Icon scale is read through getInt with a parsed resource default, unlike the dock margins
     * above it.
     */
    public final int getDockIconScale() {
        String key = this.context.getString(R.string.dock_icon_scale_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.dock_icon_scale_value));
        return getInt(key, defValue);
    }

    /**
     * The only boolean here whose default comes from a resource, through Resources.getBoolean,
     * rather than from a literal.
     */
    public final boolean isDockInfiniteScrolling() {
        String key = this.context.getString(R.string.dock_infinite_scrolling_key);
        boolean defValue = this.context.getResources().getBoolean(R.bool.dock_infinite_scrolling_value);
        return getBoolean(key, defValue);
    }

    public final boolean isDockElasticScrolling() {
        String key = this.context.getString(R.string.dock_elastic_scrolling_key);
        return getBoolean(key, false);
    }

    public final boolean isLabelDockIcons() {
        String key = this.context.getString(R.string.label_dock_icons_key);
        return getBoolean(key, true);
    }

    public final int getDockLabelColor() {
        String key = this.context.getString(R.string.dock_label_color_key);
        int defValue = this.context.getResources().getColor(R.color.workspace_icon_text_color);
        return getInt(key, defValue);
    }

    public final boolean isDockLabelShadow() {
        String key = this.context.getString(R.string.dock_labels_show_shadow_key);
        return getBoolean(key, true);
    }

    public final boolean isHideDockIndicator() {
        String key = this.context.getString(R.string.hide_dock_indicator_key);
        return getBoolean(key, false);
    }

    /**
     * Preview style falls back to 3 and preview background to 6, both read through
     * getIntFromString.
     */
    public final int getPreviewStyle() {
        String key = this.context.getString(R.string.preview_style_key);
        return getIntFromString(key, 3);
    }

    public final int getPreviewBackground() {
        String key = this.context.getString(R.string.preview_background_key);
        return getIntFromString(key, 6);
    }

    /**
     * Folder preview and background colors both fall back to the resource white.
     */
    public final int getFolderPreviewColor() {
        String key = this.context.getString(R.string.folder_preview_color_key);
        int defValue = this.context.getResources().getColor(R.color.color_white);
        return getInt(key, defValue);
    }

    public final int getFolderBackgroundColor() {
        String key = this.context.getString(R.string.folder_backgound_color_key);
        int defValue = this.context.getResources().getColor(R.color.color_white);
        return getInt(key, defValue);
    }

    /**
     * Folder alpha is stored raw like the drawer alpha; SettingsSnapshot converts it to
     * transparency the same way.
     */
    public final int getFolderAlpha() {
        String key = this.context.getString(R.string.folder_alpha_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.folder_alpha_value));
        return getInt(key, defValue);
    }

    public final boolean isShowFolderName() {
        String key = this.context.getString(R.string.show_folder_name_key);
        return getBoolean(key, true);
    }

    public final int getFolderNameColor() {
        String key = this.context.getString(R.string.folder_name_color_key);
        int defValue = this.context.getResources().getColor(R.color.folder_name_color);
        return getInt(key, defValue);
    }

    public final boolean isLabelFolderIcons() {
        String key = this.context.getString(R.string.label_folder_icons_key);
        return getBoolean(key, true);
    }

    public final int getFolderLabelColor() {
        String key = this.context.getString(R.string.folder_label_color_key);
        int defValue = this.context.getResources().getColor(R.color.folder_items_text_color);
        return getInt(key, defValue);
    }

    public final boolean isFolderLabelShadow() {
        String key = this.context.getString(R.string.folder_labels_show_shadow_key);
        return getBoolean(key, false);
    }

    /**
     * The color theme is read as a color int with the resource white as fallback.
     */
    public final int getColorTheme() {
        String key = this.context.getString(R.string.color_theme_key);
        int defValue = this.context.getResources().getColor(R.color.color_white);
        return getInt(key, defValue);
    }

    /**
     * The icon pack type, package and name use inline literal keys rather than resource keys. The
     * type falls back to "default" and the name to the application name resource.
     */
    public final String getIconPackType() {
        String key = "iconpack_type";
        String defValue = "default";
        return getString(key, defValue);
    }

    public final void setIconPackType(String type) {
        String key = "iconpack_type";
        putString(key, type);
    }

    /**
     * Falls back to a fixed package name literal when no pack has been chosen.
     */
    public final String getIconPackPackage() {
        String key = "iconpack_pkg";
        String defValue = "com.brivitra.launcher.mi";
        return getString(key, defValue);
    }

    public final void setIconPackPackage(String packageName) {
        String key = "iconpack_pkg";
        putString(key, packageName);
    }

    public final String getIconPackName() {
        String key = "iconpack_name";
        String defValue = this.context.getResources().getString(R.string.application_name);
        return getString(key, defValue);
    }

    public final void setIconPackName(String name) {
        String key = "iconpack_name";
        putString(key, name);
    }

    public final boolean isUseColorfulIconBack() {
        String key = this.context.getString(R.string.use_colorful_iconback_key);
        return getBoolean(key, true);
    }

    /**
     * Orientation uses a parsed resource default but, like the margins, is read through
     * getIntFromString.
     */
    public final int getScreenOrientation() {
        String key = this.context.getString(R.string.screen_orientation_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.screen_orientation_value));
        return getIntFromString(key, defValue);
    }

    /**
     * Icon size and text size each share one key between getter and setter, resolved from
     * resources on each call.
     */
    public final int getIconSize() {
        String key = this.context.getString(R.string.icon_size_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.icon_size_value));
        return getInt(key, defValue);
    }

    public final void setIconSize(int size) {
        String key = this.context.getString(R.string.icon_size_key);
        putInt(key, size);
    }

    public final int getIconTextSize() {
        String key = this.context.getString(R.string.icon_text_size_key);
        int defValue = Integer.parseInt(this.context.getString(R.string.icon_text_size_value));
        return getInt(key, defValue);
    }

    public final void setIconTextSize(int size) {
        String key = this.context.getString(R.string.icon_text_size_key);
        putInt(key, size);
    }

    /**
     * Falls back to 0 through getIntFromString.
     */
    public final int getIconFont() {
        String key = this.context.getString(R.string.icon_font_key);
        return getIntFromString(key, 0);
    }

    /**
     * The four feedback flags and quick actions all default to true.
     */
    public final boolean isDrawerButtonFeedback() {
        String key = this.context.getString(R.string.drawer_button_feedback_key);
        return getBoolean(key, true);
    }

    public final boolean isIconLongPressFeedback() {
        String key = this.context.getString(R.string.icon_long_press_feedback_key);
        return getBoolean(key, true);
    }

    public final boolean isDesktopLongPressFeedback() {
        String key = this.context.getString(R.string.desktop_long_press_feedback_key);
        return getBoolean(key, true);
    }

    public final boolean isEditModeButtonFeedback() {
        String key = this.context.getString(R.string.edit_mode_button_feedback_key);
        return getBoolean(key, true);
    }

    public final boolean isEnableQuickActions() {
        String key = this.context.getString(R.string.enable_quick_actions_key);
        return getBoolean(key, true);
    }

    /**
     * Gesture and button action names fall back to "NONE", except the menu button, which falls
     * back to "EDIT_MODE". The desktop swipe-right action is the other non-"NONE" fallback.
     */
    public final String getHomeButtonAction() {
        String key = this.context.getString(R.string.home_button_action_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final boolean isHomeButtonToDefault() {
        String key = this.context.getString(R.string.home_button_to_default_key);
        return getBoolean(key, true);
    }

    public final String getMenuButtonAction() {
        String key = this.context.getString(R.string.menu_button_action_key);
        String defValue = "EDIT_MODE";
        return getString(key, defValue);
    }

    public final String getLongPressMenuButtonAction() {
        String key = this.context.getString(R.string.longpress_menu_button_action_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final String getPinchInAction() {
        String key = this.context.getString(R.string.pinch_in_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final String getPinchOutAction() {
        String key = this.context.getString(R.string.pinch_out_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    /**
     * These desktop-wide swipe getters use resource keys and take no id, unlike the per-item
     * getters in GestureSettings.
     */
    public final String getSwipeUpAction() {
        String key = this.context.getString(R.string.swipe_up_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final String getSwipeDownAction() {
        String key = this.context.getString(R.string.swipe_down_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final String getSwipeUpTwoFingersAction() {
        String key = this.context.getString(R.string.swipe_up_two_fingers_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final String getSwipeDownTwoFingersAction() {
        String key = this.context.getString(R.string.swipe_down_two_fingers_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final String getDoubleTapAction() {
        String key = this.context.getString(R.string.double_tap_key);
        String defValue = "NONE";
        return getString(key, defValue);
    }

    /**
     * Reads any key the caller names and returns null when it is absent, so results need a null
     * check before use.
     */
    public final String getStringPref(String key) {
        String defValue = null;
        return getString(key, defValue);
    }

    /**
     * Writes under the caller's key verbatim, so it can overwrite any key this class also reads.
     */
    public final void setStringPref(String key, String value) {
        putString(key, value);
    }

    /**
     * Unread counts and both notifiers default to off.
     */
    public final boolean isEnableUnreadCounts() {
        String key = this.context.getString(R.string.enable_unread_counts_key);
        return getBoolean(key, false);
    }

    public final boolean isEnableAdwNotifier() {
        String key = this.context.getString(R.string.enable_adw_notifier_key);
        return getBoolean(key, false);
    }

    /**
     * Writes false under the key that the matching enabled getter reads; this class has no setter
     * that writes true for it.
     */
    public final void disableAdwNotifier() {
        String key = this.context.getString(R.string.enable_adw_notifier_key);
        putBoolean(key, false);
    }

    public final boolean isEnableHoloNotifier() {
        String key = this.context.getString(R.string.enable_holo_notifier_key);
        return getBoolean(key, false);
    }

    public final void disableHoloNotifier() {
        String key = this.context.getString(R.string.enable_holo_notifier_key);
        putBoolean(key, false);
    }

    /**
     * The badge background falls back to the resource red; the ring and text fall back to the
     * resource white.
     */
    public final int getBadgeBackgroundColor() {
        String key = this.context.getString(R.string.badge_bg_color_key);
        int defValue = this.context.getResources().getColor(R.color.color_red);
        return getInt(key, defValue);
    }

    public final int getBadgeRingColor() {
        String key = this.context.getString(R.string.badge_ring_color_key);
        int defValue = this.context.getResources().getColor(R.color.color_white);
        return getInt(key, defValue);
    }

    public final int getBadgeTextColor() {
        String key = this.context.getString(R.string.badge_text_color_key);
        int defValue = this.context.getResources().getColor(R.color.color_white);
        return getInt(key, defValue);
    }

    public final boolean isKeepInMemory() {
        String key = this.context.getString(R.string.keep_in_memory_key);
        return getBoolean(key, false);
    }

    /**
     * A plain int under an inline literal key, 0 until something is written.
     */
    public final int getEnterSettings() {
        String key = "enter_settings";
        return getInt(key, 0);
    }

    public final void setEnterSettings(int value) {
        String key = "enter_settings";
        putInt(key, value);
    }

    /**
     * Reads false until dismissNeedHelp has written to the same literal key.
     */
    public final boolean isNeedHelp() {
        String key = "need_help";
        return getBoolean(key, false);
    }

    public final void dismissNeedHelp() {
        String key = "need_help";
        putBoolean(key, true);
    }
}
