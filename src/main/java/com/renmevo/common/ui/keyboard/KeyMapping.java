/*
 * Holds a key code and the label shown with it, so shuffleKeys can move the two together between
 * digit keys.
 */
package com.renmevo.common.ui.keyboard;

class KeyMapping {
	final SFCalcEditText owner;
	private Integer code;
	private String label;

	public KeyMapping(SFCalcEditText edit, Integer code, String label) {
		this.owner = edit;
		this.code = code;
		this.label = label;
	}

	public Integer getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
