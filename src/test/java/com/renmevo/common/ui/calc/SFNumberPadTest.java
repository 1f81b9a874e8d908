package com.renmevo.common.ui.calc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // LSApp is not in the build yet
public class SFNumberPadTest {
	// the pad writes at most four digits into its field; the back key takes the last one off
	@Test
	public void keysBuildAFourDigitEntry() {
		// A set-up activity gives the pad and field a context whose views can be clicked
		// off-device.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView field = new TextView(activity);
		SFNumberPad pad = new SFNumberPad(activity, field);
		// Five keys are pressed but the fifth is dropped, because the entry is capped at four
		// digits.
		for (String key : new String[] { "1", "2", "3", "4", "5" }) {
			// Keys are found by view tag, so the tag strings here must match the pad's own.
			pad.findViewWithTag(key).performClick();
		}
		assertEquals("1234", field.getText().toString());
		pad.findViewWithTag("back").performClick();
		assertEquals("123", field.getText().toString());
	}
}
