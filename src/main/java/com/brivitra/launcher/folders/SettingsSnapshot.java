/*
 * Copies launcher preferences into public fields in one constructor pass, so code can read many
 * options without going back to the store. Most fields take a getter's value directly. Several are
 * inverted label or search-bar flags, two are transparencies derived from stored alphas, and two
 * depend on fields assigned earlier in the same pass. Values stay as read until a field is
 * reassigned or a new snapshot is built, and only a selection of LauncherSettings options is
 * copied.
 */
package com.brivitra.launcher.folders;

import android.graphics.Color;

import java.util.Set;

public final class SettingsSnapshot {
    /**
     * The constructor overwrites the initializer of every field it assigns, so initializers take
     * effect only for the four flags noted as not read from preferences.
     */
    public boolean desktopInfiniteScrolling = false;
    public boolean swipeRightOpensApp = true;
    public String swipeRightAction = "GOOGLE_NOW";
    public boolean lastPageSwipeEnabled = false;
    public int desktopScrollingEffect = 0;
    public boolean wallpaperScrolling = true;
    public boolean hideNotificationBar = false;
    public boolean hideDesktopLabels = false;
    public boolean desktopLabelShadow = true;
    public boolean desktopLabelSingleLine = false;
    public boolean autoRemoveEmptyScreens = true;
    public boolean hideDesktopIndicator = false;
    public boolean lockDesktop = false;
    // Not read from preferences.
    public boolean desktopFlag = false;
    public boolean searchBarAutoUpdate = true;
    // Not read from preferences.
    public boolean drawerFlag = true;
    public boolean verticalDrawer = false;
    public int drawerTransparency = 65;
    public boolean drawerResetPosition = false;
    public boolean hideDrawerLabels = false;
    public boolean drawerLabelShadow = true;
    public boolean drawerLabelSingleLine = false;
    public int drawerScrollingEffect = 1;
    public int drawerOpeningAnimation = 2;
    public boolean dockEnabled = true;
    public boolean hideDockLabels = true;
    public boolean dockLabelShadow = true;
    // Not read from preferences.
    public boolean dockFlag = true;
    public int folderTransparency = 100;
    public boolean showFolderName = true;
    public boolean hideFolderLabels = false;
    public boolean folderLabelShadow = false;
    public boolean colorfulIconBack = true;
    public boolean drawerButtonFeedback = true;
    public boolean iconLongPressFeedback = true;
    public boolean desktopLongPressFeedback = true;
    public boolean editModeButtonFeedback = true;
    public boolean quickActionsEnabled = true;
    public boolean unreadCountsEnabled = true;
    public boolean holoNotifier = true;
    public boolean adwNotifier = true;
    /**
     * The badge color initializers, including the parsed literal, are replaced by the stored or
     * resource colors in the constructor.
     */
    public int badgeBackgroundColor = Color.WHITE;
    public int badgeTextColor = Color.parseColor("#ff535353");
    public int badgeRingColor = Color.WHITE;
    public String homeButtonAction = "NONE";
    public boolean homeButtonToDefault = false;
    public String menuButtonAction = "NONE";
    public String longPressMenuAction = "NONE";
    public String pinchInAction = "NONE";
    public String pinchOutAction = "NONE";
    public String swipeUpAction = "NONE";
    public String swipeDownAction = "NONE";
    public String swipeUpTwoFingersAction = "NONE";
    public String swipeDownTwoFingersAction = "NONE";
    public String doubleTapAction = "NONE";
    public boolean widgetsOverlapping = false;
    // Not read from preferences.
    public boolean widgetFlag = true;
    /**
     * The store every value is read from. It must be non-null, since the constructor calls it
     * right away.
     */
    public LauncherSettings prefs;
    public int desktopHorizontalMargin;
    public int desktopVerticalMargin;
    /**
     * The inverse of the show-search-bar option, so true by default.
     */
    public boolean hideSearchBar;
    public int desktopLabelColor;
    /**
     * Holds the set as getHiddenApps returned it, including its one-element default when nothing
     * is stored.
     */
    public Set hiddenApps;
    public int drawerHorizontalMargin;
    public int drawerVerticalMargin;
    public int drawerBackgroundColor;
    public int drawerLabelColor;
    public int dockHorizontalMargin;
    public int dockVerticalMargin;
    public int dockIconScale;
    public int dockLabelColor;
    public int previewStyle;
    public int previewBackground;
    public int folderPreviewColor;
    public int folderBackgroundColor;
    public int folderNameColor;
    public int folderLabelColor;
    public int colorTheme;
    public int iconFont;

    /**
     * Each getter call resolves its key through the context, so construction touches preferences
     * and resources once per copied option.
     */
    public SettingsSnapshot(LauncherSettings prefs) {
        this.prefs = prefs;
        this.desktopHorizontalMargin = this.prefs.getDesktopHorizontalMargin();
        this.desktopVerticalMargin = this.prefs.getDesktopVerticalMargin();
        this.desktopInfiniteScrolling = this.prefs.isDesktopInfiniteScrolling();
        // Both of these fields must be assigned before the derived line below, which reads them;
        // if it ran first, it would see the initializers true and false instead.
        this.swipeRightOpensApp = this.prefs.isSwipeRightOpensApp();
        // The last page only opens the app when swiping right is on and the desktop does not wrap around.
        this.lastPageSwipeEnabled = this.prefs.isUseLastPage() && this.swipeRightOpensApp && !this.desktopInfiniteScrolling;
        this.desktopScrollingEffect = this.prefs.getDesktopScrollingEffect();
        this.swipeRightAction = this.prefs.getSwipeRightAction();
        this.wallpaperScrolling = this.prefs.isWallpaperScrolling();
        // Set first because the next line reads it. With the search bar not shown, hideSearchBar
        // is true and searchBarAutoUpdate becomes false whatever auto-update stores.
        this.hideSearchBar = !this.prefs.isShowSearchBar();
        this.searchBarAutoUpdate = !this.hideSearchBar && this.prefs.isSearchBarAutoUpdate();
        this.hideNotificationBar = this.prefs.isHideNotificationBar();
        // Label flags are stored inverted: the getter's default of true for desktop labels gives
        // hideDesktopLabels false.
        this.hideDesktopLabels = !this.prefs.isLabelDesktopIcons();
        this.desktopLabelColor = this.prefs.getDesktopLabelColor();
        this.desktopLabelShadow = this.prefs.isDesktopLabelShadow();
        this.desktopLabelSingleLine = this.prefs.isDesktopLabelSingleLine();
        this.autoRemoveEmptyScreens = this.prefs.isAutoRemoveEmptyScreens();
        this.hideDesktopIndicator = this.prefs.isHideDesktopIndicator();
        this.lockDesktop = this.prefs.isLockDesktop();
        this.widgetsOverlapping = this.prefs.isWidgetsOverlapping();
        this.verticalDrawer = this.prefs.isVerticalDrawer();
        this.hiddenApps = this.prefs.getHiddenApps();
        this.drawerHorizontalMargin = this.prefs.getDrawerHorizontalMargin();
        this.drawerVerticalMargin = this.prefs.getDrawerVerticalMargin();
        this.drawerBackgroundColor = this.prefs.getDrawerBackgroundColor();
        // Transparency is 100 minus the stored alpha. An alpha of 35 gives 65, and an alpha above
        // 100 gives a negative value, since nothing clamps it.
        this.drawerTransparency = 100 - this.prefs.getDrawerAlpha();
        this.drawerScrollingEffect = this.prefs.getDrawerScrollingEffect();
        this.drawerResetPosition = this.prefs.isDrawerResetPosition();
        this.hideDrawerLabels = !this.prefs.isLabelDrawerIcons();
        this.drawerLabelColor = this.prefs.getDrawerLabelColor();
        this.drawerLabelShadow = this.prefs.isDrawerLabelShadow();
        this.drawerLabelSingleLine = this.prefs.isDrawerLabelSingleLine();
        // Overwrites the initializer 2 with the stored value or the getter's fallback of 3.
        this.drawerOpeningAnimation = this.prefs.getDrawerOpeningAnimation();
        this.dockEnabled = this.prefs.isEnableDock();
        this.dockHorizontalMargin = this.prefs.getDockHorizontalMargin();
        this.dockVerticalMargin = this.prefs.getDockVerticalMargin();
        this.dockIconScale = this.prefs.getDockIconScale();
        // hideDockLabels starts true but becomes false under the getter's default of labelled dock
        // icons.
        this.hideDockLabels = !this.prefs.isLabelDockIcons();
        this.dockLabelColor = this.prefs.getDockLabelColor();
        this.dockLabelShadow = this.prefs.isDockLabelShadow();
        this.previewStyle = this.prefs.getPreviewStyle();
        this.previewBackground = this.prefs.getPreviewBackground();
        this.folderPreviewColor = this.prefs.getFolderPreviewColor();
        this.folderBackgroundColor = this.prefs.getFolderBackgroundColor();
        // The same conversion as the drawer: an alpha of 0 gives the full transparency of 100.
        this.folderTransparency = 100 - this.prefs.getFolderAlpha();
        this.showFolderName = this.prefs.isShowFolderName();
        this.folderNameColor = this.prefs.getFolderNameColor();
        this.hideFolderLabels = !this.prefs.isLabelFolderIcons();
        this.folderLabelColor = this.prefs.getFolderLabelColor();
        this.folderLabelShadow = this.prefs.isFolderLabelShadow();
        this.colorTheme = this.prefs.getColorTheme();
        this.colorfulIconBack = this.prefs.isUseColorfulIconBack();
        this.iconFont = this.prefs.getIconFont();
        this.drawerButtonFeedback = this.prefs.isDrawerButtonFeedback();
        this.iconLongPressFeedback = this.prefs.isIconLongPressFeedback();
        this.desktopLongPressFeedback = this.prefs.isDesktopLongPressFeedback();
        this.editModeButtonFeedback = this.prefs.isEditModeButtonFeedback();
        this.quickActionsEnabled = this.prefs.isEnableQuickActions();
        // Button and gesture actions are copied as strings. The menu button gets "EDIT_MODE" when
        // unset, replacing its "NONE" initializer.
        this.homeButtonAction = this.prefs.getHomeButtonAction();
        this.homeButtonToDefault = this.prefs.isHomeButtonToDefault();
        this.menuButtonAction = this.prefs.getMenuButtonAction();
        this.longPressMenuAction = this.prefs.getLongPressMenuButtonAction();
        this.pinchInAction = this.prefs.getPinchInAction();
        this.pinchOutAction = this.prefs.getPinchOutAction();
        this.swipeUpAction = this.prefs.getSwipeUpAction();
        this.swipeDownAction = this.prefs.getSwipeDownAction();
        this.swipeUpTwoFingersAction = this.prefs.getSwipeUpTwoFingersAction();
        this.swipeDownTwoFingersAction = this.prefs.getSwipeDownTwoFingersAction();
        this.doubleTapAction = this.prefs.getDoubleTapAction();
        // Unread counts and both notifiers start true here but become false when the store holds
        // nothing, following the getters' defaults.
        this.unreadCountsEnabled = this.prefs.isEnableUnreadCounts();
        this.holoNotifier = this.prefs.isEnableHoloNotifier();
        this.adwNotifier = this.prefs.isEnableAdwNotifier();
        this.badgeBackgroundColor = this.prefs.getBadgeBackgroundColor();
        this.badgeTextColor = this.prefs.getBadgeTextColor();
        this.badgeRingColor = this.prefs.getBadgeRingColor();
    }
}
