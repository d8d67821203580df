/*
 * Lets the user assign an action to tap, swipe up and swipe down on the item held in the shared
 * AppSettings singleton. Each gesture is kept as a group of strings stored under keys made of a
 * prefix plus the item id. onCreate loads those strings into fields and three spinners. A spinner
 * change goes through onActionSelected, which may start AppPickerActivity as request 1, or a
 * shortcut picker as request 4 whose chosen activity then runs as request 5. onActivityResult
 * routes each result to one gesture's fields, and updateActionDetails refreshes the labels.
 */
package com.brivitra.launcher.folders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.DeviceUtils;

/**
 * Edits the tap, swipe-up and swipe-down actions of the item held in launcher.editingItem;
 * nothing is written to preferences until OK is pressed.
 */
public class ItemActionActivity extends Activity implements View.OnClickListener {
  /**
   * Working copies for the tap gesture. tapAction is one of actionValues, tapApp is the display
   * name shown in the detail label, and the other strings are saved as they are. Swipe up and
   * swipe down repeat the same group.
   */
  String tapAction;
  String tapApp;
  String tapComponent;
  String tapIntent;
  private TextView tapActionDetail;
  private String tapShortcutName;
  private String tapShortcutIntent;
  private TextView swipeUpActionDetail;
  String swipeUpAction;
  String swipeUpApp;
  String swipeUpComponent;
  String swipeUpIntent;
  private String swipeUpShortcutName;
  private String swipeUpShortcutIntent;
  private TextView swipeDownActionDetail;
  String swipeDownAction;
  String swipeDownApp;
  String swipeDownComponent;
  String swipeDownIntent;
  private String swipeDownShortcutName;
  private String swipeDownShortcutIntent;
  private Button okButton;
  private Button cancelButton;
  private CharSequence[] actionNames;
  CharSequence[] actionValues;
  Spinner tapActionSpinner;
  Spinner swipeUpActionSpinner;
  Spinner swipeDownActionSpinner;
  private TextView titleView;
  com.android.launcher3.ItemInfo item;
  private com.android.launcher3.AppSettings launcher;
  private GestureSettings prefs;
  /**
   * Key of the gesture a shortcut pick was started for. The shortcut result does not name its
   * gesture, so onActivityResult routes it by this key's prefix.
   */
  private String pendingShortcutKey = "";
  /**
   * Set only when an app result for that gesture arrives. This lets OK skip the app keys when APP
   * was kept without a new pick, so the stored ones stay in place.
   */
  private boolean tapAppPicked = false;
  private boolean swipeUpAppPicked = false;
  private boolean swipeDownAppPicked = false;
  /**
   * Each starts true and is cleared by the first selection callback of its spinner. Only while it
   * is false does choosing APP or SHORTCUT open a picker.
   */
  boolean tapSpinnerReady = true;
  boolean swipeUpSpinnerReady = true;
  boolean swipeDownSpinnerReady = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.launcher = com.android.launcher3.AppSettings.getInstance();
    // If the drawer flag is set on the snapshot, it is moved over to the desktop flag before the
    // item is read.
    if (this.launcher.getSnapshot().drawerFlag) {
      this.launcher.getSnapshot().desktopFlag = true;
      this.launcher.getSnapshot().drawerFlag = false;
    }
    // With no item there is nothing to edit. Returning before setContentView also keeps the code
    // below from dereferencing a null item.
    if (this.launcher.editingItem == null) {
      finish();
      return;
    }
    this.item = this.launcher.editingItem;
    setContentView(R.layout.item_actions);
    this.okButton = (Button) findViewById(R.id.ok);
    this.okButton.setOnClickListener(this);
    this.cancelButton = (Button) findViewById(R.id.cancel);
    this.cancelButton.setOnClickListener(this);
    this.titleView = (TextView) findViewById(R.id.title);
    // A null title shows as blank text.
    this.titleView.setText(this.item.title == null ? "" : this.item.title);
    this.tapActionDetail = (TextView) findViewById(R.id.tap_action_detail);
    this.swipeUpActionDetail = (TextView) findViewById(R.id.swipe_up_action_detail);
    this.swipeDownActionDetail = (TextView) findViewById(R.id.swipe_down_action_detail);
    // actionNames and actionValues are parallel. Spinner position i stands for actionValues[i],
    // which is the string that is stored and compared with APP and SHORTCUT.
    this.actionNames = DeviceUtils.getActionEntries(this, true);
    this.actionValues = DeviceUtils.getActionValues(true);
    // For folders only the label at index 1 changes. The value stored for that position stays the
    // same.
    if (this.launcher.editingItem instanceof com.android.launcher3.FolderInfo) {
      this.actionNames[1] = getString(R.string.open_this_folder);
    }
    this.tapActionSpinner = (Spinner) findViewById(R.id.tap_action);
    this.swipeUpActionSpinner = (Spinner) findViewById(R.id.swipe_up_action);
    this.swipeDownActionSpinner = (Spinner) findViewById(R.id.swipe_down_action);
    this.prefs = new GestureSettings(this);
    // Each key is the prefix followed by the item id, so for an item with id 42 the tap app name
    // is read from tap_app_42. A key that is missing yields null.
    this.tapAction = this.prefs.getTapAction(this.item.id);
    this.tapApp = this.prefs.getString("tap_app_" + this.item.id, null);
    this.tapIntent = this.prefs.getString("tap_intent_" + this.item.id, null);
    this.tapComponent = this.prefs.getString("tap_component_" + this.item.id, null);
    this.tapShortcutName = this.prefs.getString("tap_shortcut_name_" + this.item.id, null);
    this.tapShortcutIntent = this.prefs.getString("tap_shortcut_intent_" + this.item.id, null);
    this.swipeUpAction = this.prefs.getSwipeUpAction(this.item.id);
    this.swipeUpApp = this.prefs.getString("swipe_up_app_" + this.item.id, null);
    this.swipeUpIntent = this.prefs.getString("swipe_up_intent_" + this.item.id, null);
    this.swipeUpComponent = this.prefs.getString("swipe_up_component_" + this.item.id, null);
    this.swipeUpShortcutName = this.prefs.getString("swipe_up_shortcut_name_" + this.item.id, null);
    this.swipeUpShortcutIntent = this.prefs.getString("swipe_up_shortcut_intent_" + this.item.id, null);
    this.swipeDownAction = this.prefs.getSwipeDownAction(this.item.id);
    this.swipeDownApp = this.prefs.getString("swipe_down_app_" + this.item.id, null);
    this.swipeDownIntent = this.prefs.getString("swipe_down_intent_" + this.item.id, null);
    this.swipeDownComponent = this.prefs.getString("swipe_down_component_" + this.item.id, null);
    this.swipeDownShortcutName = this.prefs.getString("swipe_down_shortcut_name_" + this.item.id, null);
    this.swipeDownShortcutIntent = this.prefs.getString("swipe_down_shortcut_intent_" + this.item.id, null);
    // Each adapter gets its own copy of the names array rather than sharing one.
    ArrayAdapter tapAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, (CharSequence[]) this.actionNames.clone());
    this.tapActionSpinner.setAdapter(tapAdapter);
    // The saved value is selected before the listener is attached. A value not found in
    // actionValues falls back to position 0.
    this.tapActionSpinner.setSelection(indexOfValue(this.tapAction));
    this.tapActionSpinner.setOnItemSelectedListener(new TapActionListener(this));
    ArrayAdapter swipeUpAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, (CharSequence[]) this.actionNames.clone());
    this.swipeUpActionSpinner.setAdapter(swipeUpAdapter);
    this.swipeUpActionSpinner.setSelection(indexOfValue(this.swipeUpAction));
    this.swipeUpActionSpinner.setOnItemSelectedListener(new SwipeUpActionListener(this));
    ArrayAdapter swipeDownAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, (CharSequence[]) this.actionNames.clone());
    this.swipeDownActionSpinner.setAdapter(swipeDownAdapter);
    this.swipeDownActionSpinner.setSelection(indexOfValue(this.swipeDownAction));
    this.swipeDownActionSpinner.setOnItemSelectedListener(new SwipeDownActionListener(this));
    // Sets the detail labels for the values just loaded.
    updateActionDetails();
  }

  /**
   * Searches actionValues in order. The value must not be null, because equals is called on it.
   * When nothing matches, the method returns 0, the first entry.
   */
  private int indexOfValue(String value) {
    for (int i = 0; i < this.actionValues.length; i++) {
      if (value.equals(this.actionValues[i])) {
        return i;
      }
    }
    return 0;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  public void onClick(View v) {
    // Cancel and OK both clear launcher.editingItem and finish; any other view is ignored and keeps
    // the activity open.
    if (!v.equals(this.cancelButton)) {
      if (!v.equals(this.okButton)) {
        return;
      }
      // The action key is always written. App keys are written only when the gesture is APP and a
      // pick arrived this session. Shortcut keys are written whenever the gesture is SHORTCUT,
      // which rewrites the loaded values if no new shortcut was chosen. For example, choosing APP
      // and then cancelling the picker stores APP but keeps the earlier tap_app_, tap_intent_ and
      // tap_component_ values.
      this.prefs.putString("tap_" + this.item.id, this.tapAction);
      if ("APP".equals(this.tapAction) && this.tapAppPicked) {
        this.prefs.putString("tap_component_" + this.item.id, this.tapComponent);
        this.prefs.putString("tap_app_" + this.item.id, this.tapApp);
        this.prefs.putString("tap_intent_" + this.item.id, this.tapIntent);
      } else if ("SHORTCUT".equals(this.tapAction)) {
        this.prefs.putString("tap_shortcut_name_" + this.item.id, this.tapShortcutName);
        this.prefs.putString("tap_shortcut_intent_" + this.item.id, this.tapShortcutIntent);
      }
      this.prefs.putString("swipe_up_" + this.item.id, this.swipeUpAction);
      if ("APP".equals(this.swipeUpAction) && this.swipeUpAppPicked) {
        this.prefs.putString("swipe_up_component_" + this.item.id, this.swipeUpComponent);
        this.prefs.putString("swipe_up_app_" + this.item.id, this.swipeUpApp);
        this.prefs.putString("swipe_up_intent_" + this.item.id, this.swipeUpIntent);
      } else if ("SHORTCUT".equals(this.swipeUpAction)) {
        this.prefs.putString("swipe_up_shortcut_name_" + this.item.id, this.swipeUpShortcutName);
        this.prefs.putString("swipe_up_shortcut_intent_" + this.item.id, this.swipeUpShortcutIntent);
      }
      this.prefs.putString("swipe_down_" + this.item.id, this.swipeDownAction);
      if ("APP".equals(this.swipeDownAction) && this.swipeDownAppPicked) {
        this.prefs.putString("swipe_down_component_" + this.item.id, this.swipeDownComponent);
        this.prefs.putString("swipe_down_app_" + this.item.id, this.swipeDownApp);
        this.prefs.putString("swipe_down_intent_" + this.item.id, this.swipeDownIntent);
      } else if ("SHORTCUT".equals(this.swipeDownAction)) {
        this.prefs.putString("swipe_down_shortcut_name_" + this.item.id, this.swipeDownShortcutName);
        this.prefs.putString("swipe_down_shortcut_intent_" + this.item.id, this.swipeDownShortcutIntent);
      }
    }
    this.launcher.editingItem = null;
    finish();
  }

  // Handles a spinner selection; the first callback of each spinner only restores the saved value
  static void onActionSelected(ItemActionActivity activity, Spinner spinner, int position) {
    // The spinner is matched by identity, and position indexes actionValues. Every spinner must
    // therefore list the names in the order set up in onCreate.
    if (spinner == activity.tapActionSpinner) {
      activity.tapAction = activity.actionValues[position].toString();
      // A picker opens only for a choice made after the first callback. The action field is
      // updated either way.
      if (!activity.tapSpinnerReady) {
        if ("APP".equals(activity.tapAction)) {
          activity.pickApp("tap_app_" + activity.item.id, activity.tapApp, "tap_intent_" + activity.item.id, activity.tapIntent,
              "tap_component_" + activity.item.id, activity.tapComponent);
        } else if ("SHORTCUT".equals(String.valueOf(activity.tapAction))) {
          String nameKey = "tap_shortcut_name_" + activity.item.id;
          activity.pickShortcut(nameKey);
        }
      }
      // The flag is cleared after the first call, even if that call carried a change made by the
      // user.
      activity.tapSpinnerReady = false;
    } else if (spinner == activity.swipeUpActionSpinner) {
      activity.swipeUpAction = activity.actionValues[position].toString();
      if (!activity.swipeUpSpinnerReady) {
        if ("APP".equals(activity.swipeUpAction)) {
          activity.pickApp("swipe_up_app_" + activity.item.id, activity.swipeUpApp, "swipe_up_intent_" + activity.item.id, activity.swipeUpIntent,
              "swipe_up_component_" + activity.item.id, activity.swipeUpComponent);
        } else if ("SHORTCUT".equals(String.valueOf(activity.swipeUpAction))) {
          String nameKey = "swipe_up_shortcut_name_" + activity.item.id;
          activity.pickShortcut(nameKey);
        }
      }
      activity.swipeUpSpinnerReady = false;
    } else if (spinner == activity.swipeDownActionSpinner) {
      activity.swipeDownAction = activity.actionValues[position].toString();
      if (!activity.swipeDownSpinnerReady) {
        if ("APP".equals(activity.swipeDownAction)) {
          activity.pickApp("swipe_down_app_" + activity.item.id, activity.swipeDownApp, "swipe_down_intent_" + activity.item.id, activity.swipeDownIntent,
              "swipe_down_component_" + activity.item.id, activity.swipeDownComponent);
        } else if ("SHORTCUT".equals(String.valueOf(activity.swipeDownAction))) {
          String nameKey = "swipe_down_shortcut_name_" + activity.item.id;
          activity.pickShortcut(nameKey);
        }
      }
      activity.swipeDownSpinnerReady = false;
    }
    // Refreshing after every change hides a detail label once its gesture moves off APP or
    // SHORTCUT.
    activity.updateActionDetails();
  }

  /**
   * The key is saved because the shortcut result does not name the gesture. When
   * DeviceUtils.isLollipopOrLater() is true, the chooser is this app's ShortcutPickerActivity;
   * otherwise the system activity picker is used. Either chooser is asked for activities that
   * handle ACTION_CREATE_SHORTCUT, and its choice returns as request 4.
   */
  final void pickShortcut(String key) {
    this.pendingShortcutKey = key;
    Intent i = new Intent(Intent.ACTION_PICK_ACTIVITY);
    if (DeviceUtils.isLollipopOrLater()) {
      i.setClassName(this, ShortcutPickerActivity.class.getName());
    }
    Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
    i.putExtra(Intent.EXTRA_INTENT, shortcutIntent);
    i.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_shortcut));
    startActivityForResult(i, 4);
  }

  /**
   * Each gesture's label shows the app name for APP, or the shortcut name for SHORTCUT, when that
   * name is non-empty. Otherwise the label is made INVISIBLE, which keeps its space in the layout.
   */
  final void updateActionDetails() {
    if ("APP".equals(this.tapAction) && !TextUtils.isEmpty(this.tapApp)) {
      this.tapActionDetail.setText(this.tapApp);
      this.tapActionDetail.setVisibility(View.VISIBLE);
    } else if ("SHORTCUT".equals(this.tapAction) && !TextUtils.isEmpty(this.tapShortcutName)) {
      this.tapActionDetail.setText(this.tapShortcutName);
      this.tapActionDetail.setVisibility(View.VISIBLE);
    } else {
      this.tapActionDetail.setVisibility(View.INVISIBLE);
    }
    if ("APP".equals(this.swipeUpAction) && !TextUtils.isEmpty(this.swipeUpApp)) {
      this.swipeUpActionDetail.setText(this.swipeUpApp);
      this.swipeUpActionDetail.setVisibility(View.VISIBLE);
    } else if ("SHORTCUT".equals(this.swipeUpAction) && !TextUtils.isEmpty(this.swipeUpShortcutName)) {
      this.swipeUpActionDetail.setText(this.swipeUpShortcutName);
      this.swipeUpActionDetail.setVisibility(View.VISIBLE);
    } else {
      this.swipeUpActionDetail.setVisibility(View.INVISIBLE);
    }
    if ("APP".equals(this.swipeDownAction) && !TextUtils.isEmpty(this.swipeDownApp)) {
      this.swipeDownActionDetail.setText(this.swipeDownApp);
      this.swipeDownActionDetail.setVisibility(View.VISIBLE);
    } else if ("SHORTCUT".equals(this.swipeDownAction) && !TextUtils.isEmpty(this.swipeDownShortcutName)) {
      this.swipeDownActionDetail.setText(this.swipeDownShortcutName);
      this.swipeDownActionDetail.setVisibility(View.VISIBLE);
    } else {
      this.swipeDownActionDetail.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * All three key and value pairs go to AppPickerActivity. The name key it returns is what
   * onActivityResult uses to choose the gesture.
   */
  final void pickApp(String appNameKey, String appNameValue, String appIntentKey, String appIntentValue, String appComponentKey, String appComponentValue) {
    Intent i = new Intent(this, AppPickerActivity.class);
    i.putExtra(AppPickerActivity.extraAppNameKey, appNameKey);
    i.putExtra(AppPickerActivity.extraAppNameValue, appNameValue);
    i.putExtra(AppPickerActivity.extraAppComponentKey, appComponentKey);
    i.putExtra(AppPickerActivity.extraAppComponentValue, appComponentValue);
    i.putExtra(AppPickerActivity.extraAppIntentKey, appIntentKey);
    i.putExtra(AppPickerActivity.extraAppIntentValue, appIntentValue);
    startActivityForResult(i, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result other than RESULT_OK changes nothing and goes straight to the superclass.
    if (resultCode == RESULT_OK) {
      if (requestCode == 1) {
        try {
          String appNameKey = data.getStringExtra(AppPickerActivity.extraAppNameKey);
          String appName = data.getStringExtra(AppPickerActivity.extraAppNameValue);
          String appIntent = data.getStringExtra(AppPickerActivity.extraAppIntentValue);
          String appComponent = data.getStringExtra(AppPickerActivity.extraAppComponentValue);
          // An empty or missing name key is ignored. Any other key that starts with neither
          // tap_app_ nor swipe_up_app_ is taken as swipe down. Any exception while reading, such
          // as null data, leaves the fields unchanged.
          if (!TextUtils.isEmpty(appNameKey)) {
            if (appNameKey.startsWith("tap_app_")) {
              this.tapAppPicked = true;
              this.tapComponent = appComponent;
              this.tapApp = appName;
              this.tapIntent = appIntent;
            } else if (appNameKey.startsWith("swipe_up_app_")) {
              this.swipeUpAppPicked = true;
              this.swipeUpComponent = appComponent;
              this.swipeUpApp = appName;
              this.swipeUpIntent = appIntent;
            } else {
              this.swipeDownAppPicked = true;
              this.swipeDownComponent = appComponent;
              this.swipeDownApp = appName;
              this.swipeDownIntent = appIntent;
            }
            updateActionDetails();
          }
        } catch (Exception e) {
        }
      } else if (requestCode == 4) {
        // For request 4, data is the intent of the chosen shortcut-creating activity, and
        // launching it as request 5 yields the shortcut itself. Every branch returns, so the
        // superclass is not called for this request.
        try {
          startActivityForResult(data, 5);
          return;
        } catch (ActivityNotFoundException anf) {
          Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
          return;
        } catch (SecurityException se) {
          Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
          return;
        }
      } else if (requestCode == 6 || requestCode == 5) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (intent != null && name != null) {
          // A CALL_PRIVILEGED action is replaced with ACTION_CALL before the intent is stored.
          if ("android.intent.action.CALL_PRIVILEGED".equals(intent.getAction())) {
            intent.setAction(Intent.ACTION_CALL);
          }
          if (this.pendingShortcutKey.startsWith("tap_shortcut_name_")) {
            this.tapShortcutName = name;
            this.tapShortcutIntent = intent.toUri(0);
          } else if (this.pendingShortcutKey.startsWith("swipe_up_shortcut_name_")) {
            this.swipeUpShortcutName = name;
            this.swipeUpShortcutIntent = intent.toUri(0);
          } else {
            this.swipeDownShortcutName = name;
            this.swipeDownShortcutIntent = intent.toUri(0);
          }
        }
        updateActionDetails();
      }
    }
    // Every path reaches this call except request 4, which returns early.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
