/*
 * Declares an activity that adds nothing beyond what Activity itself provides.
 */
package com.brivitra.launcher.folders;

import android.app.Activity;

public class EmptyActivity extends Activity {
}
