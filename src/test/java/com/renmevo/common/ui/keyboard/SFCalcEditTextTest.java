/*
 * Feeds raw key codes to the onKey method of the SFCalcEditText found in the inflated price input
 * cell and checks the text it then shows, written with two decimals. Robolectric supplies a real
 * activity so the layout inflates as it does in the app.
 */
package com.renmevo.common.ui.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.renmevo.ccqglittlestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // LSApp is not in the build yet
public class SFCalcEditTextTest {
	// the price field's own keyboard adds and subtracts: 12 + 3.5 - 2 = 13.50
	@Test
	public void keyboardAddsAndSubtracts() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The cell is inflated with a null parent, so it is never attached; the field is reached
		// through findViewById on the cell itself.
		View cell = LayoutInflater.from(activity).inflate(R.layout.ls_edit_price_input_cell, null);
		SFCalcEditText field = (SFCalcEditText) cell.findViewById(R.id.etValue);
		// Each code is passed both as the primary code and as the single-element array of key
		// codes, the two arguments onKey takes.
		for (int code : new int[] { '1', '2', 157, '3', 158, '5', 156, '2', 70 }) {
			field.onKey(code, new int[] { code });
		}
		assertEquals("13.50", field.getText().toString());
		// Code 28 takes the field back to 0.00 after a result has been shown.
		field.onKey(28, new int[] { 28 });
		assertEquals("0.00", field.getText().toString());
	}

	// a point pressed right after an operator starts the new number: 12 + .5 = 12.50
	@Test
	public void pointAfterOperatorStartsTheNextNumber() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View cell = LayoutInflater.from(activity).inflate(R.layout.ls_edit_price_input_cell, null);
		SFCalcEditText field = (SFCalcEditText) cell.findViewById(R.id.etValue);
		for (int code : new int[] { '1', '2', 157, 158, '5', 70 }) {
			field.onKey(code, new int[] { code });
		}
		assertEquals("12.50", field.getText().toString());
	}
}
