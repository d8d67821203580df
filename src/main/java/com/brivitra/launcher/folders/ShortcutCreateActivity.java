/*
 * Edits the label and icon of launcher.editingItem when started with ACTION_EDIT, and on OK hands
 * the result back to the caller as standard shortcut extras. onCreate fills the form from a
 * ShortcutInfo, AppInfo or FolderInfo. Tapping the icon opens PickIconDialog. Bitmaps returned
 * under requests 1 to 3 replace iconBitmap and set useDefaultIcon and customIconPicked on the
 * shared launcher object.
 */
package com.brivitra.launcher.folders;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.launcher3.DeviceUtils;
import com.android.launcher3.AppInfo;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.LauncherConfig;
import com.android.launcher3.FolderIcon;

public class ShortcutCreateActivity extends Activity implements View.OnClickListener {
  boolean isTablet;
  com.android.launcher3.ItemInfo item;
  ImageButton pickIconButton;
  PackageManager packageManager;
  Intent.ShortcutIconResource shortcutIconResource;
  boolean iconPicked = false;
  Intent.ShortcutIconResource appIconResource;
  Bitmap iconBitmap;
  private Button okButton;
  private Button cancelButton;
  private Intent shortcutIntent;
  private EditText labelEdit;
  com.android.launcher3.AppSettings launcher;
  LayoutInflater layoutInflater;
  int iconSize;

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // Cancelled is set first, so backing out, or any finish without OK, reports no result to the
    // caller.
    setResult(RESULT_CANCELED);
    this.isTablet = getResources().getBoolean(R.bool.is_tablet);
    this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.launcher = com.android.launcher3.AppSettings.getInstance();
    if (this.launcher.getSnapshot().drawerFlag) {
      this.launcher.getSnapshot().desktopFlag = true;
      this.launcher.getSnapshot().drawerFlag = false;
    }
    setContentView(R.layout.shortcut_edit);
    this.pickIconButton = (ImageButton) findViewById(R.id.pick_icon);
    this.pickIconButton.setOnClickListener(this);
    // The icon and OK buttons start disabled. They are enabled only when an item of one of the
    // three handled types is loaded, so a plain launch leaves only Cancel working.
    this.pickIconButton.setEnabled(false);
    this.okButton = (Button) findViewById(R.id.ok);
    this.okButton.setEnabled(false);
    this.okButton.setOnClickListener(this);
    this.cancelButton = (Button) findViewById(R.id.cancel);
    this.cancelButton.setOnClickListener(this);
    this.labelEdit = (EditText) findViewById(R.id.label);
    this.packageManager = getPackageManager();
    this.iconSize = this.launcher.getIconSize();
    Intent intent = getIntent();
    // The shared item is used only for an ACTION_EDIT launch.
    this.item = (intent == null || !Intent.ACTION_EDIT.equals(intent.getAction())) ? null : this.launcher.editingItem;
    if (this.item != null) {
      // Clears the custom-icon flag for this session before any pick.
      this.launcher.customIconPicked = false;
      if (this.item instanceof ShortcutInfo) {
        ShortcutInfo shortcut = (ShortcutInfo) this.item;
        this.shortcutIntent = shortcut.intent;
        this.labelEdit.setText(shortcut.title);
        this.pickIconButton.setImageBitmap(shortcut.getIcon(this.launcher.getIconCache()));
        this.pickIconButton.setEnabled(true);
        this.okButton.setEnabled(true);
        this.appIconResource = shortcut.getIconResource();
        // When the shortcut has no stored icon resource, one is built from the target activity's
        // icon through the package manager. appIconResource ends up null if the lookup fails, or
        // if the activity has no icon, since getIconResource then returns 0 and getResourceName
        // throws.
        if (this.appIconResource == null) {
          ComponentName componentName = this.shortcutIntent.getComponent();
          if (componentName != null) {
            ActivityInfo info = null;
            try {
              info = this.packageManager.getActivityInfo(componentName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (info != null) {
              this.appIconResource = new Intent.ShortcutIconResource();
              this.appIconResource.packageName = info.packageName;
              try {
                Resources resources = this.packageManager.getResourcesForApplication(this.appIconResource.packageName);
                this.appIconResource.resourceName = resources.getResourceName(info.getIconResource());
              } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e2) {
                this.appIconResource = null;
              }
            }
          }
        }
      } else if (this.item instanceof AppInfo) {
        // App entries send no icon resource, so appIconResource stays null.
        AppInfo appInfo = (AppInfo) this.item;
        this.shortcutIntent = appInfo.intent;
        this.labelEdit.setText(appInfo.title);
        this.pickIconButton.setImageBitmap(appInfo.iconBitmap);
        this.pickIconButton.setEnabled(true);
        this.okButton.setEnabled(true);
      } else if (this.item instanceof com.android.launcher3.FolderInfo) {
        com.android.launcher3.FolderInfo folderInfo = (com.android.launcher3.FolderInfo) this.item;
        // A folder without its own icon falls back to the rendered folder icon.
        this.iconBitmap = folderInfo.getIcon();
        if (this.iconBitmap != null) {
          this.pickIconButton.setImageBitmap(this.iconBitmap);
        } else {
          resetIconView();
        }
        this.labelEdit.setText(folderInfo.title);
        this.pickIconButton.setEnabled(true);
        this.okButton.setEnabled(true);
      }
    }
  }

  /**
   * Shows the folder icon from launcher.editingFolderIcon, which must be set, in a button 1.2
   * times FolderIcon.getIconSize(). A size of 48 gives 57 after truncation. Clearing iconBitmap
   * means OK sends no custom bitmap.
   */
  final void resetIconView() {
    FolderIcon folderIcon = (FolderIcon) this.launcher.editingFolderIcon;
    int size = FolderIcon.getIconSize();
    this.pickIconButton.getLayoutParams().width = (int) (size * 1.2d);
    this.pickIconButton.getLayoutParams().height = (int) (size * 1.2d);
    this.pickIconButton.setScaleType(ImageView.ScaleType.CENTER);
    this.pickIconButton.setImageBitmap(folderIcon.getIconBitmap());
    this.iconBitmap = null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results change the icon. Requests 1 and 2 pass the bitmap through
    // LauncherConfig.toBitmap, while request 3 uses the icon extra as returned. Except for request
    // 1 with no data, a result whose bitmap is null also clears any bitmap picked earlier, and the
    // button keeps its previous image.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1:
          if (data != null) {
            // Request 1 decodes the image at the returned URI.
            this.iconBitmap = DeviceUtils.loadBitmap(this, data.getData());
            if (this.iconBitmap != null) {
              this.iconBitmap = LauncherConfig.toBitmap(this.iconBitmap, this);
              this.pickIconButton.setImageBitmap(this.iconBitmap);
              // Wrap content undoes any fixed size that resetIconView may have set.
              this.pickIconButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
              this.pickIconButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
              this.launcher.useDefaultIcon = false;
              this.launcher.customIconPicked = true;
              break;
            }
          }
          break;
        case 2:
          // Request 2 reads a bitmap from the "data" extra and fits it to the icon size before use;
          // a missing result or extra leaves no icon.
          this.iconBitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
          if (this.iconBitmap != null) {
            this.iconBitmap = LauncherConfig.toBitmap(this.iconBitmap, this);
            this.pickIconButton.setImageBitmap(this.iconBitmap);
            this.pickIconButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.pickIconButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.launcher.useDefaultIcon = false;
            this.launcher.customIconPicked = true;
            break;
          }
          break;
        case 3:
          this.iconBitmap = data == null ? null : (Bitmap) data.getParcelableExtra("icon");
          if (this.iconBitmap != null) {
            this.pickIconButton.setImageBitmap(this.iconBitmap);
            this.pickIconButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.pickIconButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.launcher.useDefaultIcon = false;
            this.launcher.customIconPicked = true;
            break;
          }
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Cancel also clears the launcher's shared item and its folder icon so no later screen sees
    // this session's state.
    if (v.equals(this.cancelButton)) {
      this.launcher.editingItem = null;
      this.launcher.editingFolderIcon = null;
      finish();
    } else if (v.equals(this.okButton)) {
      // OK returns the current intent, the edited label, the icon resource and the bitmap as
      // standard shortcut extras. Unlike Cancel, it leaves launcher.editingItem in place for the
      // caller.
      Intent intent = new Intent();
      intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, this.shortcutIntent);
      intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.labelEdit.getText().toString());
      intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, this.appIconResource);
      intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, this.iconBitmap);
      setResult(RESULT_OK, intent);
      finish();
    } else if (v.equals(this.pickIconButton)) {
      // Managed dialog 1 is built by onCreateDialog as PickIconDialog.
      showDialog(1);
    }
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Ids 1 and 2 map to the icon-choice and icon-pack dialogs. Any other id gets no dialog.
    switch (id) {
      case 1:
        return new PickIconDialog(this).create();
      case 2:
        return new IconPackDialog(this).create();
      default:
        return null;
    }
  }
}
