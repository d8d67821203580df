/*
 * Lets the user pick grid rows and columns on a dialog with two seek bars. Each bar shows value
 * minus min, so its range 0..max-min maps back onto min..max. The constructor reads default, max
 * and min from string resources named in the XML attributes. On a positive close, the two values
 * are saved as separate int keys, key_rows and key_columns, and also as a combined string under
 * the key itself.
 */
package com.brivitra.launcher.folders;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class GridSizePreference extends DialogPreference implements
 SeekBar.OnSeekBarChangeListener {

	private String defaultValue;
	private int rows = 0;
	private int columns = 0;
	private int max = 0;
	private int min = 0;

	private SeekBar rowsSeekBar;
	private SeekBar columnsSeekBar;
	private TextView rowsText;
	private TextView columnsText;

	public GridSizePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// defaultValue must be given as a string resource reference, because the attribute's
		// resource id goes straight to getString.
		defaultValue =
		 context.getString(attrs.getAttributeResourceValue(
		  "http://schemas.android.com/apk/res/android", "defaultValue",
		  0));
		// Runs here so that rows and columns have values even before any restore.
		parseDefaultValue();
		// max is also read as an integer held in a string resource.
		max =
		 Integer.valueOf(context.getString(attrs
		  .getAttributeResourceValue(
		   "http://schemas.android.com/apk/res/android", "max", 100)));
		// min comes from the text attribute; if that lookup or parse fails, min stays 0.
		try {
			min =
			 Integer.valueOf(context.getString(attrs
			  .getAttributeResourceValue(
			   "http://schemas.android.com/apk/res/android",
			   "text", 0)));
		}
		catch (Exception ex) {
		}
		setDialogLayoutResource(R.layout.grid_size_preference);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		rowsText = (TextView) view.findViewById(R.id.desc_rows);
		columnsText = (TextView) view.findViewById(R.id.desc_columns);
		rowsSeekBar = (SeekBar) view.findViewById(R.id.seekbar_rows);
		columnsSeekBar = (SeekBar) view.findViewById(R.id.seekbar_columns);
		rowsSeekBar.setOnSeekBarChangeListener(this);
		// For example, min 2 and max 10 give a bar range of 0..8.
		rowsSeekBar.setMax(max - min);
		columnsSeekBar.setOnSeekBarChangeListener(this);
		columnsSeekBar.setMax(max - min);
		rowsSeekBar.setProgress(rows - min);
		// Called directly so that the labels are filled in even when setProgress triggers no
		// listener, for example when the progress is already 0.
		onProgressChanged(rowsSeekBar, rows - min, true);
		columnsSeekBar.setProgress(columns - min);
		onProgressChanged(columnsSeekBar, columns - min, true);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		// On restore, missing saved ints fall back to min; if shouldPersist is false, the
		// constructor's defaults stay.
		if (restore) {
			if (shouldPersist()) {
				rows =
				 getSharedPreferences().getInt(getKey() + "_rows", min);
				columns =
				 getSharedPreferences().getInt(
				  getKey() + "_columns", min);
			}
		}
		else {
			parseDefaultValue();
		}

	}

	private void parseDefaultValue() {
		String[] values = defaultValue.split("");
		rows = Integer.valueOf(values[0].trim());
		columns = Integer.valueOf(values[1].trim());
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// Adds min back, so progress 3 with min 2 stores 5.
			rows = rowsSeekBar.getProgress() + min;
			columns = columnsSeekBar.getProgress() + min;
			String value = rows + "" + columns;
			// If the change listener vetoes, nothing is written, though rows and columns already
			// hold the new values.
			if (shouldPersist() && callChangeListener(value)) {
				SharedPreferences.Editor editor = getEditor();
				editor.putInt(getKey() + "_rows", rows);
				editor.putInt(getKey() + "_columns", columns);
				// commit writes the two ints synchronously before persistString stores the
				// combined value.
				editor.commit();
				persistString(value);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar appSeekBar, int progress,
	 boolean fromUser) {
		// Compared by identity; any bar other than the rows bar updates the columns label.
		if (rowsSeekBar == appSeekBar) {
			rowsText.setText(getContext().getString(R.string.grid_rows) + " "
			 + (min + progress));
		}
		else {
			columnsText.setText(getContext().getString(
			 R.string.grid_columns)
			 + " " + (min + progress));
		}
	}

	/**
	 * Required by the listener interface; touch start and stop need no action.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
