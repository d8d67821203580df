/*
 * Reads and clears per-item gesture choices in shared preferences; each key is a fixed prefix
 * followed by the item's long id. A tap falls back to "OPEN" and both swipes fall back to "NONE"
 * when nothing is stored.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class GestureSettings extends SharedPrefsStore {
    public GestureSettings(Context context) {
        super(context);
        // With a null context the default preferences are skipped, and prefs stays as the
        // superclass left it.
        if (context != null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public GestureSettings(Context context, SharedPreferences prefs) {
        super(context);
        this.prefs = prefs;
    }

    public final String getTapAction(long id) {
        return getString("tap_" + id, "OPEN");
    }

    public final String getSwipeUpAction(long id) {
        return getString("swipe_up_" + id, "NONE");
    }

    public final String getSwipeDownAction(long id) {
        return getString("swipe_down_" + id, "NONE");
    }

    /**
     * Removes all eighteen keys for the id, including the app, component, intent and shortcut keys
     * that no getter here reads. For id 7 the first key removed is "tap_7".
     */
    public final void clearGestures(long id) {
        this.remove("tap_" + id);
        this.remove("swipe_up_" + id);
        this.remove("swipe_down_" + id);
        this.remove("tap_app_" + id);
        this.remove("tap_component_" + id);
        this.remove("tap_intent_" + id);
        this.remove("tap_shortcut_name_" + id);
        this.remove("tap_shortcut_intent_" + id);
        this.remove("swipe_up_app_" + id);
        this.remove("swipe_up_component_" + id);
        this.remove("swipe_up_intent_" + id);
        this.remove("swipe_up_shortcut_name_" + id);
        this.remove("swipe_up_shortcut_intent_" + id);
        this.remove("swipe_down_app_" + id);
        this.remove("swipe_down_component_" + id);
        this.remove("swipe_down_intent_" + id);
        this.remove("swipe_down_shortcut_name_" + id);
        this.remove("swipe_down_shortcut_intent_" + id);
    }
}
