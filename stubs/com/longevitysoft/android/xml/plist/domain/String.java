/*
 * Stand-in for android-plist-parser (com.longevitysoft.android.xml.plist, F. Beachler; not on Maven Central),
 * under the names ConfigLoader calls. It really parses the dict/key/string plists the app ships.
 */
package com.longevitysoft.android.xml.plist.domain;

/** A &lt;string&gt; value. */
public class String extends PListObject {
	private final java.lang.String value;

	public String(java.lang.String value) {
		this.value = value;
	}

	public java.lang.String getValue() {
		return value;
	}
}
