package com.brivitra.launcher.folders;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gesture actions stored per item, with each key built as a prefix followed by the numeric id, for
 * example "tap_42".
 */
public final class GestureSettings extends SharedPrefsStore {
    public GestureSettings(Context context) {
        super(context);
        // With a null context the preferences are left unset, so the getters depend on whatever
        // the base class provides.
        if (context != null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * Lets the caller supply the preferences file instead of using the app default.
     */
    public GestureSettings(Context context, SharedPreferences prefs) {
        super(context);
        this.prefs = prefs;
    }

    /**
     * An item with no stored tap action defaults to "OPEN". Swipe gestures default to "NONE".
     */
    public final String getTapAction(long id) {
        String key = new StringBuilder("tap_").append(id).toString();
        String defValue = "OPEN";
        return getString(key, defValue);
    }

    public final String getSwipeUpAction(long id) {
        String key = new StringBuilder("swipe_up_").append(id).toString();
        String defValue = "NONE";
        return getString(key, defValue);
    }

    public final String getSwipeDownAction(long id) {
        String key = new StringBuilder("swipe_down_").append(id).toString();
        String defValue = "NONE";
        return getString(key, defValue);
    }

    /**
     * Removes all 18 keys that may exist for this id: the base action for each gesture plus its
     * app, component, intent, shortcut name and shortcut intent details. A key added elsewhere for
     * a gesture must also be added here, or it outlives the item.
     */
    public final void clearGestures(long id) {
        String key1 = new StringBuilder("tap_").append(id).toString();
        this.remove(key1);
        String key2 = new StringBuilder("swipe_up_").append(id).toString();
        this.remove(key2);
        String key3 = new StringBuilder("swipe_down_").append(id).toString();
        this.remove(key3);
        String key4 = new StringBuilder("tap_app_").append(id).toString();
        this.remove(key4);
        String key5 = new StringBuilder("tap_component_").append(id).toString();
        this.remove(key5);
        String key6 = new StringBuilder("tap_intent_").append(id).toString();
        this.remove(key6);
        String key7 = new StringBuilder("tap_shortcut_name_").append(id).toString();
        this.remove(key7);
        String key8 = new StringBuilder("tap_shortcut_intent_").append(id).toString();
        this.remove(key8);
        String key9 = new StringBuilder("swipe_up_app_").append(id).toString();
        this.remove(key9);
        String key10 = new StringBuilder("swipe_up_component_").append(id).toString();
        this.remove(key10);
        String key11 = new StringBuilder("swipe_up_intent_").append(id).toString();
        this.remove(key11);
        String key12 = new StringBuilder("swipe_up_shortcut_name_").append(id).toString();
        this.remove(key12);
        String key13 = new StringBuilder("swipe_up_shortcut_intent_").append(id).toString();
        this.remove(key13);
        String key14 = new StringBuilder("swipe_down_app_").append(id).toString();
        this.remove(key14);
        String key15 = new StringBuilder("swipe_down_component_").append(id).toString();
        this.remove(key15);
        String key16 = new StringBuilder("swipe_down_intent_").append(id).toString();
        this.remove(key16);
        String key17 = new StringBuilder("swipe_down_shortcut_name_").append(id).toString();
        this.remove(key17);
        String key18 = new StringBuilder("swipe_down_shortcut_intent_").append(id).toString();
        this.remove(key18);
    }
}
