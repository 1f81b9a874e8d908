/*
 * Holds digit-only entry text of at most four characters for a number pad, where backspace removes
 * the last character. After each change, input and display carry the same text.
 */
package com.renmevo.common.ui.calc;

class NumberEntry {
	private String display;
	private String input;
	private boolean freshEntry;
	private int maxLength;

	public NumberEntry() {
		super();
		this.freshEntry = false;
		this.maxLength = 4;
		this.input = "";
		this.display = "";
	}

	public void backspace() {
		this.truncate(this.display.length() - 1);
	}

	/**
	 * Keeps the characters before charIndex and ignores an empty text or an index outside
	 * 0..length-1. Example: "123" with index 2 gives "12".
	 */
	protected void truncate(int charIndex) {
		if (this.display.equals("")) {
			return;
		}
		
		final int len = this.display.length();
		if (charIndex < 0 || charIndex > len - 1)
			return;

		if (len > 0) {
			this.display = this.display.substring(0, charIndex);
			if (this.display.length() == 0) {
				this.display = "";
			}
		}
		this.input = this.display;
	}

	public void append(String aDigit) {
		if (this.freshEntry) {
			this.input = "";
		}

		if (this.input.length() == this.maxLength) {
			return;
		}

		int value = Integer.valueOf(aDigit);

		if (value < 0 || value > 9) {
			return;
		}

		this.freshEntry = false;

		this.input += aDigit;

		this.display = this.input;
	}

	public String getDisplay() {
		return this.display;
	}

}
