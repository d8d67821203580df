/*
 * A dialog preference that edits an integer with a seek bar, shifted by an offset. The bar runs
 * from 0 to max minus offset, and every value shown, stored or reported is progress plus offset.
 * The constructor reads the default, max, offset and a unit suffix from the XML attributes.
 * onCreateDialogView builds the label and bar and loads the persisted value, and moving the bar
 * keeps the label and currentValue in step. Only a positive close persists the value and reports
 * it to the change listener.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar;
	private TextView valueView;
	private int maxValue;
	private int defaultValue;
	private int currentValue = 0;
	private int offset = 0;
	private String suffix;
	private Context context;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The dialogMessage attribute is reused as the suffix shown after the number.
		this.suffix = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "dialogMessage");
		if (this.suffix == null) {
			this.suffix = "";
		}
		// The default is parsed from the string resource the attribute points to, so that resource
		// must hold an integer.
		this.defaultValue = Integer.valueOf(context.getString(attrs
				.getAttributeResourceValue(
						"http://schemas.android.com/apk/res/android",
						"defaultValue", 0)));
		this.maxValue = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "max", 100);
		// The text attribute gives the offset, the smallest value; text that doesn't parse leaves
		// it at 0. For example, text 10 with max 100 gives a bar from 0 to 90, where progress 0
		// means 10.
		String string = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "text");
		if (string != null) {
			try {
				offset = Integer.valueOf(string);
			} catch (Exception err) {
			}
		}
		currentValue = defaultValue;
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout.LayoutParams params;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(15, 6, 15, 6);

		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER_HORIZONTAL);
		valueView.setTextSize(20);
		valueView.setPadding(0, 0, 0, 6);
		layout.addView(valueView, params);

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar, params);
		// The max is set before the progress so the progress isn't clamped to the bar's previous
		// max.
		seekBar.setMax(maxValue - offset);
		if (shouldPersist()) {
			currentValue = getPersistedInt(defaultValue);
		}
		seekBar.setProgress(currentValue - offset);
		// setProgress does not call back when the progress is unchanged, as with 0 on a new bar,
		// so the listener is called directly to fill in the label.
		onProgressChanged(seekBar, currentValue - offset, false);
		return layout;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		seekBar.setMax(maxValue - offset);
		seekBar.setProgress(currentValue - offset);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		if (restore) {
			currentValue = shouldPersist() ? getPersistedInt(this.defaultValue)
					: this.defaultValue;
		} else {
			// Without restore, the default passed in is cast to Integer, so it must be one.
			currentValue = (Integer) defaultValue;
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// Turns the bar position back into the real value: progress 25 with offset 10 stores
			// 35.
			int value = seekBar.getProgress() + offset;
			if (shouldPersist())
				persistInt(value);
			callChangeListener(value);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		String text = String.valueOf(value + offset);
		valueView.setText(text + suffix);
		currentValue = offset + value;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seek) {
	}

}
