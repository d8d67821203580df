/*
 * Hosts the launcher's header-based settings screen and the helpers its page fragments call.
 * onCreate sets the pro flag from the license checker, possibly starting a background re-check,
 * and builds a footer with an upgrade button and an info button; onStart adapts the info button to
 * whether this app is the default home. Each fragment calls one setup method here from its
 * onCreate and another from its refreshSummaries on every resume; both read the shared `settings`
 * and `prefs.pro` to fill summaries, lock pro-only entries and bind this activity as change
 * listener. Choosing APP or SHORTCUT for an action opens a picker, and onActivityResult stores the
 * result under the keys sent or stashed at launch.
 */
package com.brivitra.launcher.folders;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.launcher3.AppSettings;
import com.android.launcher3.DeviceUtils;
import com.brivitra.launcher.preference.ColorPreference;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LauncherSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult. A shortcut pick
	 * takes two round trips: REQ_SELECT_SHORTCUT returns the chosen shortcut-creating activity,
	 * which is restarted under REQ_CREATE_SHORTCUT to return the shortcut itself.
	 * REQ_SELECT_SHORTCUT3 is accepted on return, but no method here starts a request with it.
	 */
	private static final int REQ_SELECT_SHORTCUT = 2;
	private static final int REQ_CREATE_SHORTCUT = 3;
	private static final int REQ_SELECT_SHORTCUT3 = 4;
	private static final int REQ_SELECT_APP = 1;
	private static final int REQ_SELECT_IMAGE = 5;

	/**
	 * Dialog ids for onCreateDialog; DIALOG_PROGRESS is shown by showProgress and removed by
	 * hideProgress.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_PRO = 2;

	/**
	 * Shared settings singleton. Its pro flag gates the premium entries in every setup method, and
	 * its modified flag is raised whenever a setting or the custom folder background changes.
	 */
	AppSettings prefs;

	/**
	 * While true, onPreferenceChange accepts every value with no side effects, and
	 * SettingsFragment ignores shared preference changes.
	 */
	boolean suppressListeners = false;
	final Handler handler = new Handler();

	PackageManager packageManager;
	LayoutInflater inflater;

	com.android.a.a.a_2 billing = null;
	ServiceConnection serviceConnection = new LicenseServiceConnection(this);
	com.android.a.a.e purchaseListener = new PurchaseListener(this);

	/**
	 * Header list filled by onBuildHeaders and kept so isValidFragment can accept any fragment a
	 * header names.
	 */
	private List headers;

	/**
	 * Preference keys for the shortcut's name and intent URI. pickShortcut sets them before the
	 * picker opens and onActivityResult reads them when the shortcut comes back; a second pick
	 * made before the first returns overwrites them.
	 */
	private String pendingShortcutKey;
	private String pendingIntentKey;

	Preference iconPackPref;

	LicenseChecker helper;

	/**
	 * Launcher settings taken from prefs in onCreate. Every SettingsFragment copies this reference
	 * in its own onCreate.
	 */
	protected LauncherSettings settings;

	private Button proButton;
	private Button infoButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cached for later package lookups.
		packageManager = getPackageManager();
		prefs = AppSettings.getInstance();

		helper = new LicenseChecker(this);
		// The checker's result is written to the shared prefs at once, so every setup method below
		// already sees a pro value.
		prefs.pro = helper.checkLicense(true);

		// "lc" holds the time of the last check in milliseconds and is compared with the current
		// clock below.
		long lastChecked = helper.store.getLong("lc");
		long currentTime = System.currentTimeMillis();

		// A re-check runs when not pro, when the stored time lies in the future, or when it is
		// more than 86,400,000 ms (one day) old. Example: a check made 25 hours ago gives
		// 90,000,000 > 86,400,000, so it runs. If the checker reports licensed, ProStatusChecker
		// starts on its own thread and its result arrives later; otherwise pro is cleared right
		// away.
		if (!prefs.pro || lastChecked > currentTime || currentTime - lastChecked > 86400000L) {
			if (helper.licensed) {
				new ProStatusChecker(this, (byte) 0).start();
			} else {
				setProFlag(false);
			}
		}

		// Assigned before super.onCreate, so fragments created or restored during that call can
		// already read it.
		settings = prefs.getLauncherSettings();

		super.onCreate(savedInstanceState);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		Resources resources = getResources();

		// Both buttons live in this footer, which is attached below the header list at the end of
		// onCreate.
		View footer = inflater.inflate(R.layout.settings_footer, null);
		proButton = (Button) footer.findViewById(R.id.btn_pro);
		proButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_action_play), null, null, null);
		proButton.getBackground().setColorFilter(Color.parseColor("#64b1ea"), PorterDuff.Mode.SRC_IN);

		// Chosen once from prefs.pro at this point; a later change of the flag does not show or
		// hide the button on this screen.
		if (prefs.pro) {
			proButton.setVisibility(View.GONE);
		} else {
			proButton.setOnClickListener(new ProButtonClickListener(this));
		}

		infoButton = (Button) footer.findViewById(R.id.btn_info);
		infoButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_action_info), null, null, null);
		infoButton.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

		// Only while isNeedHelp() returns false, each visit adds one to a counter, and the first
		// visit that finds it above 20 opens the help dialog. Trace: a stored 20 becomes 21 on
		// this visit; the next visit sees 21 > 20 and shows the dialog instead of counting.
		if (!settings.isNeedHelp()) {
			int enterSettings = settings.getEnterSettings();

			if (enterSettings > 20) {
				showHelpDialog();
			} else {
				settings.setEnterSettings(++enterSettings);
			}
		}

		setListFooter(footer);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start so the button reflects a home-app change made in another screen.
		// When this app is default, the loop looks at up to 100 recent tasks for a MAIN/HOME task
		// from another package; if one is found the button warns about it, otherwise it is hidden.
		// When this app is not default, the button offers to make it so.
		if (DeviceUtils.isDefaultLauncher(this)) {
			boolean useButton = false;
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List launcherTasks = activityManager.getRecentTasks(100, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
			for (Object aTaskInfo : launcherTasks) {
				ActivityManager.RecentTaskInfo tmp = (ActivityManager.RecentTaskInfo) aTaskInfo;
				// A task id of -1 marks a recent task that is not currently running, so it is
				// skipped.
				if (tmp != null && tmp.id != -1 && tmp.baseIntent != null) {
					Intent baseIntent = tmp.baseIntent;
					if (Intent.ACTION_MAIN.equals(baseIntent.getAction()) && baseIntent.hasCategory(Intent.CATEGORY_HOME)) {
						ComponentName component = tmp.baseIntent.getComponent();
						if (component == null) {
							continue;
						}

						String packageName = component.getPackageName();
						if (packageName != null) {
							// This package and the two setup-wizard packages also answer HOME but
							// do not count as other launchers; the first other match stops the
							// scan.
							if (!"com.brivitra.launcher.mi".equals(packageName) && !packageName.equals("com.google.android.setupwizard") && !packageName.equals("com.sec.android.app.SecSetupWizard")) {
								Log.w("Epic Launcher", "Other launchers: " + packageName);
								useButton = true;
								break;
							}
						}
					}
				}
			}

			if (useButton) {
				infoButton.setVisibility(View.VISIBLE);
				infoButton.setText(R.string.info_other_launcher);
				infoButton.setOnClickListener(new OtherLauncherClickListener(this));
			} else {
				infoButton.setVisibility(View.GONE);
			}
		} else {
			infoButton.setVisibility(View.VISIBLE);
			infoButton.setText(R.string.info_set_default);
			infoButton.setOnClickListener(new SetDefaultClickListener(this));
		}
	}

	@Override
	public void onBuildHeaders(List target) {
		// Keeps the list the framework passes in, not a copy, so later header changes show up in
		// isValidFragment.
		loadHeadersFromResource(R.xml.settings_headers, target);

		headers = target;
	}

	@Override
	@TargetApi(19)
	protected boolean isValidFragment(String fragmentName) {
		// From API 19 the platform asks this before creating a fragment named in the launching
		// intent. A name is accepted if a loaded header uses it, or if it resolves to a subclass
		// of SettingsFragment; the class is looked up without being initialised, and an unknown
		// name returns false.
		if (fragmentName == null) {
			return false;
		}

		if (headers != null) {
			for (Object header : headers) {
				if (header instanceof PreferenceActivity.Header && fragmentName.equals(((PreferenceActivity.Header) header).fragment)) {
					return true;
				}
			}
		}

		try {
			return SettingsFragment.class.isAssignableFrom(Class.forName(fragmentName, false, getClassLoader()));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_PROGRESS:
			// The spinner cannot be cancelled by the user, so only hideProgress removes it.
			ProgressDialog progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setTitle(R.string.running);
			progress.setMessage(getString(R.string.running));
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			dialog = progress;
			break;
		case DIALOG_PRO:
			// The pro dialog is built by ProDialogBuilder; any other id falls through to the
			// framework.
			dialog = new ProDialogBuilder(this).createDialog();

			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the framework store the value even while side effects are
		// suppressed.
		if (suppressListeners) {
			return true;
		}

		// Dispatch is by key, and this method only runs for preferences that bindChangeListener
		// attached it to. Returning true stores the new value; an unknown key returns false, which
		// rejects it.
		final String key = preference.getKey();

		// The value is parsed as an int, so a non-numeric value throws here. 5 sets black on the
		// color picker and any other value sets white; 99 also opens an image chooser whose result
		// comes back under REQ_SELECT_IMAGE.
		if (key.equals(getString(R.string.preview_background_key))) {
			ColorPreference pickerPref = (ColorPreference) preference.getPreferenceManager().findPreference(getString(R.string.folder_preview_color_key));

			int value = Integer.parseInt(String.valueOf(newValue));
			int color = Color.WHITE;

			if (5 == value) {// black
				color = Color.BLACK;
			} else if (99 == value) {
				// image
				Intent photos = new Intent(Intent.ACTION_GET_CONTENT);
				photos.setType("image/*");
				startActivityForResult(Intent.createChooser(photos, getString(R.string.select_icon)), REQ_SELECT_IMAGE);
			}

			if (pickerPref != null) {
				pickerPref.setColor(color);
			}

			return true;
		} else if (key.equals(getString(R.string.swipe_right_action_key))) {
			// Every action key follows one pattern: "APP" opens the app picker with the three keys
			// for name, component and intent, and "SHORTCUT" opens the shortcut picker with keys
			// for name and intent. The list value is saved immediately by returning true, while
			// the chosen target is written later by onActivityResult; other values are saved with
			// nothing more to do.
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("swipe_right_app_name", "swipe_right_app_component", "swipe_right_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("swipe_right_shortcut_name", "swipe_right_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.home_button_action_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("home_button_action_app_name", "home_button_action_app_component", "home_button_action_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("home_button_action_shortcut_name", "home_button_action_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.menu_button_action_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("menu_button_action_app_name", "menu_button_action_app_component", "menu_button_action_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("menu_button_action_shortcut_name", "menu_button_action_shortcut_intent");
			}

			return true;
		}

		else if (key.equals(getString(R.string.longpress_menu_button_action_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				// The stored keys use the long_press_menu_action_ prefix, unlike the resource key
				// name; setupGesturePrefs reads back the same strings.
				setAppAction("long_press_menu_action_app_name", "long_press_menu_action_app_component", "long_press_menu_action_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("long_press_menu_action_shortcut_name", "long_press_menu_action_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.pinch_in_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("pinch_in_app_name", "pinch_in_app_component", "pinch_in_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("pinch_in_shortcut_name", "pinch_in_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.pinch_out_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("pinch_out_app_name", "pinch_out_app_component", "pinch_out_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("pinch_out_shortcut_name", "pinch_out_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.swipe_up_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("swipe_up_app_name", "swipe_up_app_component", "swipe_up_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("swipe_up_shortcut_name", "swipe_up_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.swipe_down_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("swipe_down_app_name", "swipe_down_app_component", "swipe_down_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("swipe_down_shortcut_name", "swipe_down_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.swipe_up_two_fingers_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("two_fingers_swipe_up_app_name", "two_fingers_swipe_up_app_component", "two_fingers_swipe_up_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("two_fingers_swipe_up_shortcut_name", "two_fingers_swipe_up_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.swipe_down_two_fingers_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("two_fingers_swipe_down_app_name", "two_fingers_swipe_down_app_component", "two_fingers_swipe_down_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("two_fingers_swipe_down_shortcut_name", "two_fingers_swipe_down_shortcut_intent");
			}

			return true;
		} else if (key.equals(getString(R.string.double_tap_key))) {
			if ("APP".equals(String.valueOf(newValue))) {
				setAppAction("double_tap_app_name", "double_tap_app_component", "double_tap_app_intent");
			} else if ("SHORTCUT".equals(String.valueOf(newValue))) {
				pickShortcut("double_tap_shortcut_name", "double_tap_shortcut_intent");
			}

			return true;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled pickers are ignored, so the previous target stays in place.
		if (resultCode == RESULT_OK) {
			// The app picker sends back the keys setAppAction passed in, each with the chosen
			// value; a pair is stored only when its key is non-empty. Any exception while reading
			// or storing is swallowed, and pairs written before it remain.
			if (requestCode == REQ_SELECT_APP) {
				try {
					String name = intent.getStringExtra(AppPickerActivity.extraAppNameKey);
					String label = intent.getStringExtra(AppPickerActivity.extraAppNameValue);
					if (!TextUtils.isEmpty(name)) {
						settings.setStringPref(name, label);
					}

					String componentName = intent.getStringExtra(AppPickerActivity.extraAppComponentKey);
					String componentLabel = intent.getStringExtra(AppPickerActivity.extraAppComponentValue);
					if (!TextUtils.isEmpty(componentName)) {
						settings.setStringPref(componentName, componentLabel);
					}

					String intentUri = intent.getStringExtra(AppPickerActivity.extraAppIntentKey);
					String intentName = intent.getStringExtra(AppPickerActivity.extraAppIntentValue);
					if (!TextUtils.isEmpty(intentUri)) {
						settings.setStringPref(intentUri, intentName);
					}

				} catch (Exception e) {
				}
			} else if (requestCode == REQ_SELECT_IMAGE) {
				// The picked image is decoded and written as a PNG to images/custom_folder_bg.png
				// under the app's files directory, replacing any earlier file. The quality of 100
				// has no effect for PNG, which is lossless. The modified flag is raised only once
				// compress has returned.
				Uri selectedImage = intent.getData();
				if (selectedImage != null) {
					Bitmap image = DeviceUtils.loadBitmap(this, selectedImage);

					if (image != null) {
						BufferedOutputStream os = null;
						try {

							File file = new File(getFilesDir(), "images");
							if (!file.exists()) {
								file.mkdirs();
							}

							File imageFile = new File(file, "custom_folder_bg.png");

							os = new BufferedOutputStream(new FileOutputStream(imageFile));
							image.compress(Bitmap.CompressFormat.PNG, 100, os);

							prefs.modified = true;
						} catch (Exception e) {
						} finally {
							// Closed in finally so the file handle is released even when compress
							// throws; close errors are ignored.
							if (os != null) {
								try {
									os.close();
								} catch (Exception ex) {
								}
							}
						}

						// Recycled once the file is written or has failed, since the bitmap is not
						// needed afterwards.
						image.recycle();
					}

				}
			} else if (requestCode == REQ_SELECT_SHORTCUT) {
				// The first round trip returns an intent for the chosen shortcut creator; starting
				// it opens the second round trip.
				startActivitySafely(intent, REQ_CREATE_SHORTCUT);
			} else if (requestCode == REQ_CREATE_SHORTCUT || requestCode == REQ_SELECT_SHORTCUT3) {
				// Both the shortcut intent and its name are needed; a result missing either stores
				// nothing.
				final Intent i = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				final String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

				if (i != null && name != null) {
					// Store privileged call shortcuts as plain call intents
					if ("android.intent.action.CALL_PRIVILEGED".equals(i.getAction())) {
						i.setAction(Intent.ACTION_CALL);
					}
					// Written under the keys saved by the last pickShortcut call; the intent is
					// stored as a URI string from toUri(0).
					settings.setStringPref(this.pendingShortcutKey, name);
					settings.setStringPref(this.pendingIntentKey, i.toUri(0));
				}
			}
		}
	}

	/**
	 * Each key goes with its current stored value, so the picker can show the present choice and
	 * send the same keys back under REQ_SELECT_APP.
	 */
	private void setAppAction(String name, String comp, String intent) {
		Intent select = new Intent(this, AppPickerActivity.class);
		select.putExtra(AppPickerActivity.extraAppNameKey, name);
		select.putExtra(AppPickerActivity.extraAppNameValue, settings.getStringPref(name));
		select.putExtra(AppPickerActivity.extraAppComponentKey, comp);
		select.putExtra(AppPickerActivity.extraAppComponentValue, settings.getStringPref(comp));
		select.putExtra(AppPickerActivity.extraAppIntentKey, intent);
		select.putExtra(AppPickerActivity.extraAppIntentValue, settings.getStringPref(intent));
		startActivitySafely(select, REQ_SELECT_APP);
	}

	/**
	 * The keys are saved first because the shortcut arrives only later in onActivityResult, which
	 * has no other way to know which action it belongs to.
	 */
	private void pickShortcut(String name, String intent) {
		this.pendingShortcutKey = name;
		this.pendingIntentKey = intent;

		Intent pickShortcutIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
		// On Lollipop and later ShortcutPickerActivity is targeted directly; before that, the
		// system resolves ACTION_PICK_ACTIVITY.
		if (DeviceUtils.isLollipopOrLater()) {
			pickShortcutIntent.setClassName(this, ShortcutPickerActivity.class.getName());
		}

		// Tells the picker to list activities that can create shortcuts.
		Intent createShortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		pickShortcutIntent.putExtra(Intent.EXTRA_INTENT, createShortcutIntent);
		pickShortcutIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_shortcut));

		startActivitySafely(pickShortcutIntent, REQ_SELECT_SHORTCUT);
	}

	/**
	 * A missing activity shows a localized toast and a SecurityException shows a plain "Error"
	 * toast; any other exception still propagates.
	 */
	private void startActivitySafely(Intent intent, int request) {
		try {
			startActivityForResult(intent, request);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar Up button behaves like Back; the item is still passed on to super.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called once from DesktopFragment.onCreate.
	 */
	final void setupHomeSummaries(PreferenceManager prefManager) {
		Preference infiniteScroll = prefManager.findPreference(getString(R.string.swipe_right_open_app_key));

		// The swipe-right-opens-app option is usable only while infinite desktop scrolling is off;
		// SettingsFragment applies the same rule when that setting changes.
		if (infiniteScroll != null) {
			infiniteScroll.setEnabled(!settings.isDesktopInfiniteScrolling());
		}

		// Without pro the three entries are locked with the only-for-prime summary instead of
		// being bound.
		if (prefs.pro) {
			bindChangeListener(prefManager, R.string.swipe_right_action_key);
		} else {
			disablePreference(prefManager, R.string.use_last_page_key);
			disablePreference(prefManager, R.string.swipe_right_action_key);
			disablePreference(prefManager, R.string.widgets_overlapping_key);
		}

		populateScrollEffects(prefManager, R.string.desktop_scrolling_effect_key);
	}

	/**
	 * Empty hook called by NotificationFragment.refreshSummaries.
	 */
	static void noOp() {
	}

	/**
	 * Runs on every DesktopFragment resume, so the summaries also pick up values written by
	 * pickers while the page was paused.
	 */
	final void setupDesktopPrefs(PreferenceManager prefManager) {
		refreshListSummary(prefManager.findPreference(getString(R.string.desktop_horizontal_margin_key)));
		refreshListSummary(prefManager.findPreference(getString(R.string.desktop_vertical_margin_key)));
		refreshListSummary(prefManager.findPreference(getString(R.string.default_home_screen_key)));

		Preference desktopGrid = prefManager.findPreference(getString(R.string.desktop_grid_key));

		if (desktopGrid != null) {
			desktopGrid.setSummary(settings.getDesktopGrid());
		}

		if (prefs.pro) {
			Preference swipeRightAction = prefManager.findPreference(getString(R.string.swipe_right_action_key));

			if (swipeRightAction != null) {
				// Example: action "APP" with a stored app name gives "<launch app text>: <name>",
				// "SHORTCUT" uses the stored shortcut name, and any other action shows the list
				// entry for the current value.
				String action = settings.getSwipeRightAction();
				if ("APP".equals(action)) {
					swipeRightAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("swipe_right_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					swipeRightAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("swipe_right_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.swipe_right_action_key)));
				}
			}
		}

		Preference searchBarThickness = prefManager.findPreference(getString(R.string.search_bar_thickness_key));
		if (searchBarThickness != null) {
			// An int from settings plus a unit, e.g. 4 gives "4dp".
			searchBarThickness.setSummary(String.valueOf(settings.getSearchBarThickness()) + "dp");
		}
	}

	final void setupDrawerPrefs(PreferenceManager prefManager) {
		// Uses a literal key and opens DrawerFolderEditor when tapped.
		Preference hideApps = prefManager.findPreference("hide_apps_key");
		if (hideApps != null) {
			hideApps.setIntent(new Intent(this, DrawerFolderEditor.class));
		}

		// Drawer folders open their own activity with pro; without pro, folders and the background
		// color are locked.
		if (prefs.pro) {
			Preference drawerFolders = prefManager.findPreference(getString(R.string.drawer_folders_key));
			if (drawerFolders != null) {
				drawerFolders.setIntent(new Intent(this, DrawerFoldersActivity.class));
			}
		} else {
			disablePreference(prefManager, R.string.drawer_folders_key);
			disablePreference(prefManager, R.string.drawer_backgound_color_key);
		}

		Preference drawer_portrait_grid = prefManager.findPreference(getString(R.string.drawer_portrait_grid_key));
		if (drawer_portrait_grid != null) {
			drawer_portrait_grid.setSummary(settings.getDrawerPortraitGrid());
		}

		Preference drawer_landscape_grid = prefManager.findPreference(getString(R.string.drawer_landscape_grid_key));
		if (drawer_landscape_grid != null) {
			drawer_landscape_grid.setSummary(settings.getDrawerLandscapeGrid());
		}

		populateScrollEffects(prefManager, R.string.drawer_scrolling_effect_key);
	}

	final void setupDrawerLayout(PreferenceManager prefManager) {
		refreshListSummary(prefManager.findPreference(getString(R.string.drawer_horizontal_margin_key)));
		refreshListSummary(prefManager.findPreference(getString(R.string.drawer_vertical_margin_key)));
		refreshListSummary(prefManager.findPreference(getString(R.string.drawer_opening_animation_key)));
	}

	final void setupDockPrefs(PreferenceManager prefManager) {
		Preference dockIconScale = prefManager.findPreference(getString(R.string.dock_icon_scale_key));
		if (dockIconScale != null) {
			dockIconScale.setSummary(String.valueOf(settings.getDockIconScale()) + "%");
		}

		Preference dockPages = prefManager.findPreference(getString(R.string.dock_pages_key));
		if (dockPages != null) {
			dockPages.setSummary(String.valueOf(settings.getDockPages()));
		}

		Preference dockIcons = prefManager.findPreference(getString(R.string.dock_icons_key));
		if (dockIcons != null) {
			dockIcons.setSummary(String.valueOf(settings.getDockIcons()));
		}
	}

	final void setupDockMargins(PreferenceManager prefManager) {
		refreshListSummary(prefManager.findPreference(getString(R.string.dock_horizontal_margin_key)));
		refreshListSummary(prefManager.findPreference(getString(R.string.dock_vertical_margin_key)));
	}

	final void setupFolderPrefs(PreferenceManager prefManager) {
		bindChangeListener(prefManager, R.string.preview_background_key);

		if (!prefs.pro) {
			disablePreference(prefManager, R.string.folder_preview_color_key);
			disablePreference(prefManager, R.string.folder_backgound_color_key);
		}
	}

	final void setupPreviewPrefs(PreferenceManager prefManager) {
		refreshListSummary(prefManager.findPreference(getString(R.string.preview_style_key)));
		refreshListSummary(prefManager.findPreference(getString(R.string.preview_background_key)));
	}

	/**
	 * Entries and values are built as parallel lists, so index i of one matches index i of the
	 * other. Values are effect ids, not positions: the free list is None=0, Card stack=1, Cube
	 * out=4, and pro appends ids 3, 2, 5, 6, 7 and 8. A stored id with no entry in the list makes
	 * getEntry return null.
	 */
	private void populateScrollEffects(PreferenceManager prefManager, int key) {
		ListPreference scrollingEffect = (ListPreference) prefManager.findPreference(getString(key));
		if (scrollingEffect != null) {
			List entries = new ArrayList();
			List values = new ArrayList();

			entries.add(getString(R.string.none));
			values.add(String.valueOf(0));

			entries.add(getString(R.string.effect_card_stack));
			values.add(String.valueOf(1));

			// Cube out
			entries.add(getString(R.string.effect_cube_out));
			values.add(String.valueOf(4));

			if (prefs.pro) {
				entries.add(getString(R.string.effect_cube_in));
				values.add(String.valueOf(3));

				entries.add(getString(R.string.effect_tablet));
				values.add(String.valueOf(2));

				entries.add(getString(R.string.effect_accordiont));
				values.add(String.valueOf(5));

				entries.add(getString(R.string.effect_scale));
				values.add(String.valueOf(6));

				entries.add(getString(R.string.effect_pendulum));
				values.add(String.valueOf(7));

				entries.add(getString(R.string.effect_wheel));
				values.add(String.valueOf(8));
			}

			scrollingEffect.setEntries((CharSequence[]) entries.toArray(new CharSequence[entries.size()]));
			scrollingEffect.setEntryValues((CharSequence[]) values.toArray(new CharSequence[values.size()]));
		}
	}

	/**
	 * Called once from IconFragment.onCreate; orientation and size summaries are handled in
	 * setupIconAppearance.
	 */
	final void setupIconPrefs(PreferenceManager prefManager) {
		if (!prefs.pro) {
			disablePreference(prefManager, R.string.color_theme_key);
		}

		Preference iconPack = prefManager.findPreference(getString(R.string.icon_pack_key));

		if (iconPack != null) {
			// Kept in the field for code outside this method.
			iconPackPref = iconPack;

			iconPack.setOnPreferenceClickListener(new IconPackClickListener(this));
		}

		ListPreference iconFont = (ListPreference) prefManager.findPreference(getString(R.string.icon_font_key));

		if (iconFont != null) {
			// Fonts are offered only where DeviceUtils allows them, with the thin variant (id 3)
			// only on Lollipop and later; elsewhere the preference is disabled.
			if (DeviceUtils.supportsIconFonts()) {
				List entries = new ArrayList();
				List values = new ArrayList();

				entries.add(getString(R.string.icon_font_regular));
				values.add(String.valueOf(0));

				entries.add(getString(R.string.icon_font_light));
				values.add(String.valueOf(1));

				entries.add(getString(R.string.icon_font_condensed));
				values.add(String.valueOf(2));

				if (DeviceUtils.isLollipopOrLater()) {
					entries.add(getString(R.string.icon_font_thin));
					values.add(String.valueOf(3));
				}

				iconFont.setEntries((CharSequence[]) entries.toArray(new CharSequence[entries.size()]));
				iconFont.setEntryValues((CharSequence[]) values.toArray(new CharSequence[values.size()]));
			} else {
				iconFont.setEnabled(false);
			}
		}
	}

	final void setupIconAppearance(PreferenceManager prefManager) {
		refreshListSummary(prefManager.findPreference(getString(R.string.screen_orientation_key)));

		// This local hides the iconPackPref field, which is not changed here.
		Preference iconPackPref = prefManager.findPreference(getString(R.string.icon_pack_key));
		if (iconPackPref != null) {
			iconPackPref.setSummary(settings.getIconPackName());
		}

		Preference iconSize = prefManager.findPreference(getString(R.string.icon_size_key));
		if (iconSize != null) {
			// Units follow the values: icon size in dp, text size in sp, e.g. 48 gives "48dp".
			iconSize.setSummary(String.valueOf(settings.getIconSize()) + "dp");
		}

		Preference iconTextSize = prefManager.findPreference(getString(R.string.icon_text_size_key));
		if (iconTextSize != null) {
			iconTextSize.setSummary(String.valueOf(settings.getIconTextSize()) + "sp");
		}
	}

	/**
	 * Replaces the XML entries with the action list from DeviceUtils and binds this activity as
	 * change listener; a missing preference is skipped by both steps.
	 */
	private void setupActionPref(PreferenceManager prefManager, int key) {
		ListPreference actionPref = (ListPreference) prefManager.findPreference(getString(key));
		if (actionPref != null) {
			actionPref.setEntries(DeviceUtils.getActionEntries(this, false));
			actionPref.setEntryValues(DeviceUtils.getActionValues(false));
		}

		bindChangeListener(prefManager, key);
	}

	/**
	 * Home and menu button actions are open to everyone; the remaining gestures are set up only
	 * with pro and locked otherwise.
	 */
	final void updateActionSummaries(PreferenceManager prefManager) {
		setupActionPref(prefManager, R.string.home_button_action_key);
		setupActionPref(prefManager, R.string.menu_button_action_key);

		if (prefs.pro) {
			setupActionPref(prefManager, R.string.longpress_menu_button_action_key);
			setupActionPref(prefManager, R.string.pinch_in_key);
			setupActionPref(prefManager, R.string.pinch_out_key);
			setupActionPref(prefManager, R.string.swipe_up_key);
			setupActionPref(prefManager, R.string.swipe_down_key);
			setupActionPref(prefManager, R.string.double_tap_key);
			setupActionPref(prefManager, R.string.swipe_up_two_fingers_key);
			setupActionPref(prefManager, R.string.swipe_down_two_fingers_key);
		} else {
			disablePreference(prefManager, R.string.longpress_menu_button_action_key);
			disablePreference(prefManager, R.string.pinch_in_key);
			disablePreference(prefManager, R.string.pinch_out_key);
			disablePreference(prefManager, R.string.swipe_up_key);
			disablePreference(prefManager, R.string.swipe_down_key);
			disablePreference(prefManager, R.string.double_tap_key);
			disablePreference(prefManager, R.string.swipe_up_two_fingers_key);
			disablePreference(prefManager, R.string.swipe_down_two_fingers_key);
		}
	}

	/**
	 * Runs on every GestureFragment resume. Each summary follows the swipe-right rule in
	 * setupDesktopPrefs, reading the name keys onPreferenceChange passed to the pickers; without
	 * pro the gesture summaries keep the locked text set by updateActionSummaries.
	 */
	final void setupGesturePrefs(PreferenceManager prefManager) {
		Preference homeButtonAction = prefManager.findPreference(getString(R.string.home_button_action_key));
		if (homeButtonAction != null) {
			String action = settings.getHomeButtonAction();

			if ("APP".equals(action)) {
				homeButtonAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("home_button_action_app_name"));
			} else if ("SHORTCUT".equals(action)) {
				homeButtonAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("home_button_action_shortcut_name"));
			} else {
				refreshListSummary(prefManager.findPreference(getString(R.string.home_button_action_key)));
			}
		}

		Preference menuButtonAction = prefManager.findPreference(getString(R.string.menu_button_action_key));
		if (menuButtonAction != null) {
			String action = settings.getMenuButtonAction();

			if ("APP".equals(action)) {
				menuButtonAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("menu_button_action_app_name"));
			} else if ("SHORTCUT".equals(action)) {
				menuButtonAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("menu_button_action_shortcut_name"));
			} else {
				refreshListSummary(prefManager.findPreference(getString(R.string.menu_button_action_key)));
			}
		}

		if (prefs.pro) {
			Preference longPressMenuAction = prefManager.findPreference(getString(R.string.longpress_menu_button_action_key));
			if (longPressMenuAction != null) {
				String action = settings.getLongPressMenuButtonAction();

				if ("APP".equals(action)) {
					longPressMenuAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("long_press_menu_action_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					longPressMenuAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("long_press_menu_action_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.longpress_menu_button_action_key)));
				}
			}

			// pinch in
			Preference pinchInAction = prefManager.findPreference(getString(R.string.pinch_in_key));
			if (pinchInAction != null) {
				String action = settings.getPinchInAction();

				if ("APP".equals(action)) {
					pinchInAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("pinch_in_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					pinchInAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("pinch_in_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.pinch_in_key)));
				}
			}

			// pinch out
			Preference pinchOutAction = prefManager.findPreference(getString(R.string.pinch_out_key));
			if (pinchOutAction != null) {
				String action = settings.getPinchOutAction();

				if ("APP".equals(action)) {
					pinchOutAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("pinch_out_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					pinchOutAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("pinch_out_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.pinch_out_key)));
				}
			}

			// swipe up
			Preference swipeUpAction = prefManager.findPreference(getString(R.string.swipe_up_key));
			if (swipeUpAction != null) {
				String action = settings.getSwipeUpAction();

				if ("APP".equals(action)) {
					swipeUpAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("swipe_up_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					swipeUpAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("swipe_up_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.swipe_up_key)));
				}
			}

			// swipe down
			Preference swipeDownAction = prefManager.findPreference(getString(R.string.swipe_down_key));
			if (swipeDownAction != null) {
				String action = settings.getSwipeDownAction();

				if ("APP".equals(action)) {
					swipeDownAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("swipe_down_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					swipeDownAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("swipe_down_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.swipe_down_key)));
				}
			}

			// swipe up 2 fingers
			Preference swipeUpTwoFingersAction = prefManager.findPreference(getString(R.string.swipe_up_two_fingers_key));
			if (swipeUpTwoFingersAction != null) {
				String action = settings.getSwipeUpTwoFingersAction();

				if ("APP".equals(action)) {
					swipeUpTwoFingersAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("two_fingers_swipe_up_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					swipeUpTwoFingersAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("two_fingers_swipe_up_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.swipe_up_two_fingers_key)));
				}
			}

			// swipe down 2 fingers
			Preference swipeDownTwoFingersAction = prefManager.findPreference(getString(R.string.swipe_down_two_fingers_key));
			if (swipeDownTwoFingersAction != null) {
				String action = settings.getSwipeDownTwoFingersAction();

				if ("APP".equals(action)) {
					swipeDownTwoFingersAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("two_fingers_swipe_down_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					swipeDownTwoFingersAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("two_fingers_swipe_down_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.swipe_down_two_fingers_key)));
				}
			}

			// double tap
			Preference doubleTaptAction = prefManager.findPreference(getString(R.string.double_tap_key));
			if (doubleTaptAction != null) {
				String action = settings.getDoubleTapAction();

				if ("APP".equals(action)) {
					doubleTaptAction.setSummary(getString(R.string.launch_app) + ": " + settings.getStringPref("double_tap_app_name"));
				} else if ("SHORTCUT".equals(action)) {
					doubleTaptAction.setSummary(getString(R.string.launch_shortcut) + ": " + settings.getStringPref("double_tap_shortcut_name"));
				} else {
					refreshListSummary(prefManager.findPreference(getString(R.string.double_tap_key)));
				}
			}
		}
	}

	/**
	 * Without pro unread counts are locked; with pro the two notifier-settings entries get click
	 * listeners.
	 */
	final void setupNotifierPrefs(PreferenceManager prefManager) {
		if (!prefs.pro) {
			disablePreference(prefManager, R.string.enable_unread_counts_key);
		} else {
			Preference adwNotifierPref = prefManager.findPreference(getString(R.string.adw_notifier_settings_key));
			if (adwNotifierPref != null) {
				adwNotifierPref.setOnPreferenceClickListener(new AdwNotifierSettingsListener(this));
			}

			Preference holoNotifierPref = prefManager.findPreference(getString(R.string.holo_notifier_settings_key));
			if (holoNotifierPref != null) {
				holoNotifierPref.setOnPreferenceClickListener(new HoloNotifierSettingsListener(this));
			}
		}
	}

	/**
	 * True only when getPackageInfo succeeds; a NameNotFoundException means not installed.
	 */
	boolean isPackageInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return installed;
	}

	/**
	 * Makes this activity the preference's change listener so onPreferenceChange sees it; a key
	 * not on the page is skipped.
	 */
	private void bindChangeListener(PreferenceManager prefManager, int key) {
		Preference pref = prefManager.findPreference(getString(key));

		if (pref != null) {
			pref.setOnPreferenceChangeListener(this);
		}
	}

	/**
	 * Shows the only-for-prime summary and disables the entry; a key not on the page is skipped.
	 */
	private void disablePreference(PreferenceManager prefManager, int key) {
		Preference pref = prefManager.findPreference(getString(key));

		if (pref != null) {
			pref.setSummary(R.string.only_for_prime);
			pref.setEnabled(false);
		}
	}

	/**
	 * Opens the home screen so the user can pick a home app.
	 */
	static void showHomeChooser(LauncherSettingsActivity activity) {
		String defaultLauncher = DeviceUtils.getDefaultLauncherName(activity);
		Intent homeIntent = DeviceUtils.getHomeIntent();

		if (defaultLauncher != null) {
			// Briefly enable an extra home component so the system asks for the home app again
			PackageManager pm = activity.getPackageManager();
			ComponentName fakeHome = new ComponentName(activity.getPackageName(), "com.brivitra.launcher.mi.hr");
			// Enabled only for the start call and disabled again right after; DONT_KILL_APP keeps
			// this process running across both changes.
			pm.setComponentEnabledSetting(fakeHome, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(homeIntent);
			pm.setComponentEnabledSetting(fakeHome, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		} else {
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(homeIntent);
		}
	}

	/**
	 * Year-month-day, an underscore, then hours, minutes and seconds with no separators, in the
	 * default time zone.
	 */
	static String getTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date());
	}

	/**
	 * Called once from BackupFragment.onCreate; each action is handled by its own listener.
	 */
	final void setupSystemPrefs(PreferenceManager prefManager) {
		Preference setDefaultPref = prefManager.findPreference("set_default_launcher");

		if (setDefaultPref != null) {
			setDefaultPref.setOnPreferenceClickListener(new SetDefaultLauncherListener(this));
		}

		Preference restartPref = prefManager.findPreference("restart_launcher");

		if (restartPref != null) {
			restartPref.setOnPreferenceClickListener(new RestartLauncherListener(this));
		}

		Preference backupPref = prefManager.findPreference("backup_key");

		if (backupPref != null) {
			backupPref.setOnPreferenceClickListener(new BackupListener(this));
		}

		Preference restorePref = prefManager.findPreference("restore_key");

		if (restorePref != null) {
			restorePref.setOnPreferenceClickListener(new RestoreListener(this));
		}

		Preference resetPref = prefManager.findPreference("reset_key");

		if (resetPref != null) {
			resetPref.setOnPreferenceClickListener(new ResetListener(this));
		}
	}

	/**
	 * Runs on every BackupFragment resume, so it shows the current default after the home chooser;
	 * with no default it shows the not-set text.
	 */
	final void updateDefaultLauncherSummary(PreferenceManager prefManager) {
		Preference setDefaultPref = prefManager.findPreference("set_default_launcher");

		if (setDefaultPref != null) {
			String name = DeviceUtils.getDefaultLauncherName(this);

			if (name != null) {
				setDefaultPref.setSummary(name);
			} else {
				setDefaultPref.setSummary(R.string.not_set);
			}
		}

	}

	/**
	 * Empty hook called by AboutFragment.refreshSummaries.
	 */
	static void noOpStatic() {
	}

	/**
	 * Returns null when the package lookup fails for any reason.
	 */
	private static String getVersionName(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(pkgName, 0);
		} catch (Exception e) {
		}
		return packageInfo == null ? null : packageInfo.versionName;
	}

	/**
	 * Any failure to start the activity shows a plain "Error" toast.
	 */
	static void startActivityOrToast(LauncherSettingsActivity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Non-list preferences, null included, are left alone. The summary becomes the entry matching
	 * the current value, or null when none matches.
	 */
	static void refreshListSummary(Preference pref) {
		if (pref instanceof android.preference.ListPreference) {
			ListPreference listPref = (ListPreference) pref;

			pref.setSummary(listPref.getEntry());
		}
	}

	public final void showProgress() {
		showDialog(DIALOG_PROGRESS);
	}

	/**
	 * dismissDialog throws if the dialog was never shown; that is swallowed so this can be called
	 * either way.
	 */
	public final void hideProgress() {
		try {
			dismissDialog(DIALOG_PROGRESS);
		} catch (IllegalArgumentException e) {
		}
	}

	final void showHelpDialog() {
		// Updated before the dialog opens, so it holds whichever button, or none, the user picks.
		settings.dismissNeedHelp();

		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.application_name).setMessage(R.string.need_help).setCancelable(true)
				.setNegativeButton(R.string.cancel, new HelpCancelListener(this))
				.setPositiveButton(R.string.play_store, new HelpPlayStoreListener(this)).show();
	}

	/**
	 * Changes only the shared flag; buttons and entries already set up keep their state.
	 */
	void setProFlag(boolean pro) {
		if (pro != prefs.pro) {
			prefs.pro = pro;
		}
	}

	final void setupAboutPrefs(PreferenceManager prefManager) {
		Preference aboutPref = prefManager.findPreference(getString(R.string.about_key));

		if (aboutPref != null) {
			// The title is the pro or free name, a space, and the installed version name.
			aboutPref.setTitle(getString(prefs.pro ? R.string.pro_name : R.string.application_name) + " " + LauncherSettingsActivity.getVersionName(this, this.getPackageName()));
			aboutPref.setOnPreferenceClickListener(new AboutClickListener(this));
		}

		Preference helpPref = prefManager.findPreference("help_key");

		if (helpPref != null) {
			helpPref.setOnPreferenceClickListener(new HelpClickListener(this));
		}

		Preference ratePref = prefManager.findPreference(getString(R.string.rate_app_key));

		if (ratePref != null) {
			ratePref.setOnPreferenceClickListener(new RateAppListener(this));
		}

		Preference sharePref = prefManager.findPreference("share_app");

		if (sharePref != null) {
			sharePref.setOnPreferenceClickListener(new ShareAppListener(this));
		}

		Preference moreAppsPref = prefManager.findPreference(getString(R.string.more_apps_key));

		if (moreAppsPref != null) {
			moreAppsPref.setOnPreferenceClickListener(new MoreAppsListener(this));
		}

		Preference translatePref = prefManager.findPreference("translate_key");

		if (translatePref != null) {
			translatePref.setOnPreferenceClickListener(new TranslateListener(this));
		}
	}
}
