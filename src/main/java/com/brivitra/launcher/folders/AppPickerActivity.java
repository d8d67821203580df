/*
 * Lists every app from the launcher model as a single-choice list and, on a tap, returns the
 * chosen app's title, component string and intent URI to the calling activity. onCreate reads up
 * to three key/value pairs from the launching intent, copies the model's app list and binds
 * AppPickerAdapter. onItemClick passes the position to selectItem, which clears all checks and
 * records the chosen app, then builds the result and finishes. The copied apps list and the
 * adapter's checkedStates share the same position indexing.
 */
package com.brivitra.launcher.folders;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class AppPickerActivity extends ListActivity implements AdapterView.OnItemClickListener {
    /**
     * These six names are both the extra names read from the launching intent and the extra names
     * written into the result, so the caller must use the same constants in both directions.
     */
    public static String extraAppNameKey = "extra_app_name_key";
    public static String extraAppNameValue = "extra_app_name_value";
    public static String extraAppIntentKey = "extra_app_intent_key";
    public static String extraAppIntentValue = "extra_app_intent_value";
    public static String extraAppComponentKey = "extra_app_component_key";
    public static String extraAppComponentValue = "extra_app_component_value";
    private AppPickerAdapter adapter;
    /**
     * The caller's keys are echoed back unchanged in the result. The matching value fields start
     * as the caller's values and are replaced by selectItem.
     */
    private String appComponentKey = null;
    String appComponentValue = null;
    private String appIntentKey = null;
    private String appIntentUri = null;
    private String appNameKey = null;
    private String appNameValue = null;
    LayoutInflater inflater;
    private ListView listView;
    com.android.launcher3.IconCache iconCache;
    List apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults the result to cancelled, so leaving without picking returns nothing.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        this.appNameKey = intent.getStringExtra(extraAppNameKey);
        this.appNameValue = intent.getStringExtra(extraAppNameValue);
        this.appIntentKey = intent.getStringExtra(extraAppIntentKey);
        this.appIntentUri = intent.getStringExtra(extraAppIntentValue);
        this.appComponentKey = intent.getStringExtra(extraAppComponentKey);
        this.appComponentValue = intent.getStringExtra(extraAppComponentValue);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        com.android.launcher3.AppSettings settings = com.android.launcher3.AppSettings.getInstance();
        this.iconCache = settings.getIconCache();
        // Copies the model's list when the picker is created, so list positions keep pointing at
        // the same apps even if the model's own list changes while the picker is open.
        this.apps = new ArrayList(settings.getModel().allApps.data);
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = getListView();
        this.adapter = new AppPickerAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setItemsCanFocus(true);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The Up button only finishes, leaving the cancelled result that onCreate set.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position >= 0 && position < this.apps.size()) {
            // selectItem runs before the tapped radio is checked because it unchecks every visible
            // radio; in the reverse order the new check would be cleared straight away.
            this.selectItem(position);
            ((RadioButton) view.findViewById(R.id.app_checked)).setChecked(true);
            Intent intent = new Intent();
            // The name pair is sent only for a non-empty name key, and the intent pair below works
            // the same way. The component pair is always sent, even when its key is null.
            if (!TextUtils.isEmpty(this.appNameKey)) {
                intent.putExtra(extraAppNameKey, this.appNameKey);
                intent.putExtra(extraAppNameValue, this.appNameValue);
            }
            intent.putExtra(extraAppComponentKey, this.appComponentKey);
            intent.putExtra(extraAppComponentValue, this.appComponentValue);
            if (!TextUtils.isEmpty(this.appIntentKey)) {
                intent.putExtra(extraAppIntentKey, this.appIntentKey);
                intent.putExtra(extraAppIntentValue, this.appIntentUri);
            }
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * Forgets the previous values, unchecks the stored and on-screen rows, then records the app at
     * position. getChildAt counts visible rows, not adapter positions: with 200 apps and 12 rows
     * on screen, only children 0 to 11 are reached. checkedStates entries are reset only for
     * indices below its size.
     */
    final void selectItem(int position) {
        this.appNameValue = null;
        this.appComponentValue = null;
        this.appIntentUri = null;
        for (int index = 0; index < this.listView.getCount(); index++) {
            if (index < this.adapter.checkedStates.size()) {
                this.adapter.checkedStates.put(index, false);
            }
            if (index < this.listView.getChildCount()) {
                ((RadioButton) this.listView.getChildAt(index).findViewById(R.id.app_checked)).setChecked(false);
            }
        }
        com.android.launcher3.AppInfo info = (com.android.launcher3.AppInfo) this.apps.get(position);
        this.appNameValue = String.valueOf(info.title);
        this.adapter.checkedStates.put(position, true);
        this.appComponentValue = info.getComponentString();
        // An app without an intent yields an empty URI rather than null.
        if (info.intent != null) {
            this.appIntentUri = info.intent.toURI();
        } else {
            this.appIntentUri = "";
        }
    }
}
