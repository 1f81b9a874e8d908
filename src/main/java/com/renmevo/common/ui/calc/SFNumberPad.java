/*
 * A bottom-aligned digit pad that writes what is typed into a TextView supplied by the caller. The
 * constructor inflates the pad layout into itself, hides it, creates a NumberEntry and wires the
 * digit and back buttons by tag. Clicks then reach onButtonClick through SFNumberPadClickListener,
 * which updates the entry and copies its text to the target.
 */
package com.renmevo.common.ui.calc;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;

public class SFNumberPad extends LinearLayout {
	private Activity activity;

	private TextView display;
	private NumberEntry entry;

	private boolean visible;


	private void setNumButtonClick(View v) {
		v.setOnClickListener(new SFNumberPadClickListener(this));
	}

	public SFNumberPad(Activity activity, View target) {
		super(activity);
		this.activity = activity;
		this.display = (TextView) target;
		this.onInit();
		this.inflateLayout();
	}

	/**
	 * Empty hook that runs before the layout is inflated.
	 */
	public void onInit() {

	}

	public void onButtonClick(View v) {
		int id = v.getId();
		String tag = (String) v.getTag();
		if (id == R.id.btnNum1 || id == R.id.btnNum2
				|| id == R.id.btnNum3 || id == R.id.btnNum4
				|| id == R.id.btnNum5 || id == R.id.btnNum6
				|| id == R.id.btnNum7 || id == R.id.btnNum8
				|| id == R.id.btnNum9 || id == R.id.btnNum0) {
			entry.append(tag);
		} else if (id == R.id.btnNumBack) {
			entry.backspace();
		}

		// The target shows the entry text, which is empty after backspacing the last digit.
		this.display.setText(entry.getDisplay());
	}

	public void inflateLayout() {
		// Without an activity or a target view nothing is inflated, no buttons are wired and entry
		// stays null.
		if (this.activity == null || this.display == null) {
			return;
		}

		int resId = this.getViewResId();
		if (resId < 0) {
			return;
		}

		LayoutInflater viewInflater = LayoutInflater.from(activity);
		viewInflater.inflate(resId, this, true);
		
		this.setGravity(Gravity.BOTTOM);

		// The pad starts hidden, so a caller must call show to display it.
		this.hide();
		
		this.entry = new NumberEntry();
		
		final String[] tags = new String[] { "1", "2", "3", "4", "5", "6",
				"7", "8", "9", "0", "back" };

		for (int i = 0; i < tags.length; i++) {
			View v = (View) this.findViewWithTag(tags[i]);
			this.setNumButtonClick(v);
		}
	}

	public void show() {
		visible = true;
		this.setVisibility(View.VISIBLE);
	}

	public void hide() {
		this.visible = false;
		this.setVisibility(View.INVISIBLE);
	}

	/**
	 * Starts a new empty entry, while the target TextView keeps its old text until the next button
	 * press.
	 */
	public void resetEntry() {
		this.entry = new NumberEntry();
	}

	public int getViewResId() {
		return R.layout.sf_num_pad;
	}

}
