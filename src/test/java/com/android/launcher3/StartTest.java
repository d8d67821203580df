/*
 * Robolectric tests that start GEL from the intent a launcher icon sends and draw its window to a
 * PNG file. They also open every settings page listed in the headers resource. GEL's decor view is
 * measured, laid out and drawn by hand at 720x1280 into a bitmap of the same size, and the bitmap
 * is saved under target. For the settings, the headers are loaded once, and then each header's
 * fragment is opened in a new LauncherSettingsActivity through EXTRA_SHOW_FRAGMENT. Native
 * graphics mode lets the drawing produce real pixels.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.View;

import com.brivitra.launcher.folders.LauncherSettingsActivity;
import com.brivitra.launcher.folders.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the launcher as Android does, saves what GEL shows, and opens every settings page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void gelStartsFromTheLauncherIntentAndDraws() throws Exception {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the pair Android sends for a home-screen icon, and
        // it is aimed at GEL by class name.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.brivitra.launcher.mi", GEL.class.getName());
        // setup() drives the activity through create, start and resume, so its views exist before
        // they are measured.
        Activity gel = Robolectric.buildActivity(GEL.class, intent).setup().get();
        View root = gel.getWindow().getDecorView();
        // Exact measure specs and a matching layout give the decor view the bitmap's bounds;
        // without them it could draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/gel.png");
        // mkdirs creates target when it is missing, and its result is ignored because the
        // directory may already exist.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Only a non-empty file is required; the image content is never compared.
        assertTrue(out.length() > 0);
    }

    @Test
    public void settingsOpensAllNinePages() {
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        List<PreferenceActivity.Header> headers = new ArrayList<PreferenceActivity.Header>();
        // The expected count of nine is tied to the entries in settings_headers and must change
        // with that file.
        settings.loadHeadersFromResource(R.xml.settings_headers, headers);
        assertEquals(9, headers.size());
        for (PreferenceActivity.Header header : headers) {
            // Each header gets its own activity opened straight on its fragment. header.fragment
            // is also the assertion message, so a failure names the page.
            Intent page = new Intent(Intent.ACTION_MAIN).putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, header.fragment);
            LauncherSettingsActivity activity = Robolectric.buildActivity(LauncherSettingsActivity.class, page).setup().get();
            // Exactly one fragment must be attached, so the cast below reads the page that was
            // asked for.
            assertEquals(header.fragment, 1, activity.getFragmentManager().getFragments().size());
            PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
            assertTrue(header.fragment, fragment.getPreferenceScreen().getPreferenceCount() > 0);
        }
    }
}
