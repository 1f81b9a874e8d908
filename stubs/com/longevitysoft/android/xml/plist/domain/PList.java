/*
 * Stand-in for android-plist-parser (com.longevitysoft.android.xml.plist, F. Beachler; not on Maven Central),
 * under the names ConfigLoader calls. It really parses the dict/key/string plists the app ships.
 */
package com.longevitysoft.android.xml.plist.domain;

/** The parsed property list. */
public class PList {
	private PListObject root;

	public PListObject getRootElement() {
		return root;
	}

	public void setRootElement(PListObject root) {
		this.root = root;
	}
}
