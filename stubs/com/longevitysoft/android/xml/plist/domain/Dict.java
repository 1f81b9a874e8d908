/*
 * Stand-in for android-plist-parser (com.longevitysoft.android.xml.plist, F. Beachler; not on Maven Central),
 * under the names ConfigLoader calls. It really parses the dict/key/string plists the app ships.
 */
package com.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

/** A &lt;dict&gt;. */
public class Dict extends PListObject {
	private final Map<java.lang.String, PListObject> configMap = new LinkedHashMap<java.lang.String, PListObject>();

	public Map<java.lang.String, PListObject> getConfigMap() {
		return configMap;
	}
}
