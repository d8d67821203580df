/*
 * A preference that stores a colour as an int under its key. Its dialog has a preview and four
 * bars (alpha, red, green, blue); OK stores the colour. The row shows the colour as a swatch.
 */
package com.brivitra.launcher.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brivitra.launcher.folders.R;

/**
 * The class also listens to its own four bars so the preview follows each drag.
 */
public class ColorPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	/**
	 * White until onSetInitialValue replaces it with the stored value or the declared default.
	 */
	private int color = Color.WHITE;
	/**
	 * Index 0 to 3 holds alpha, red, green and blue, the same order as the parts array and as the
	 * arguments of Color.argb.
	 */
	private final SeekBar[] bars = new SeekBar[4];
	private View preview;

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The row's widget is a swatch that onBindView paints in the current colour.
		setWidgetLayoutResource(R.layout.settings_color_swatch);
	}

	/**
	 * Stores the colour, persists it, and calls notifyChanged so the row is bound again and the
	 * swatch repaints.
	 */
	public void setColor(int color) {
		this.color = color;
		persistInt(color);
		notifyChanged();
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// A default declared in XML is read as an int; white is used when the attribute has no
		// value.
		return a.getInt(index, Color.WHITE);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		// When restoring, the stored int wins and the current colour is only the fallback.
		// Otherwise the declared default is used.
		color = restore ? getPersistedInt(color) : (Integer) defaultValue;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View swatch = view.findViewById(R.id.settings_color_swatch);
		if (swatch != null) {
			swatch.setBackgroundColor(color);
		}
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// The padding and the 60 below are raw pixels, not density-independent units.
		layout.setPadding(15, 6, 15, 6);
		preview = new View(getContext());
		layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
		// Splits the colour into its four bytes. For example, 0x80FF0000 gives {128, 255, 0, 0}.
		int[] parts = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new SeekBar(getContext());
			// A maximum of 255 makes each bar cover exactly one channel byte.
			bars[i].setMax(255);
			bars[i].setProgress(parts[i]);
			// The listener is set after setProgress. onProgressChanged reads all four bars, so
			// this keeps it from running while later bars are still null.
			bars[i].setOnSeekBarChangeListener(this);
			layout.addView(bars[i]);
		}
		preview.setBackgroundColor(color);
		return layout;
	}

	/**
	 * Builds the colour from the bars' current positions rather than from color, so it reflects
	 * unsaved drags.
	 */
	private int barColor() {
		return Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress());
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// A registered change listener can reject the new colour; only an accepted colour is
		// stored.
		if (positiveResult && callChangeListener(barColor())) {
			setColor(barColor());
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Repaints only the preview. Nothing is stored until OK.
		preview.setBackgroundColor(barColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
