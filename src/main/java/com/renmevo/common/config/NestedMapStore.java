/*
 * Keeps a two-level configuration in which load stores only the top-level entries whose values are
 * exactly HashMap instances, each as a named section. getString then looks a key up inside one
 * section. currentSection is scratch state that getString sets and clears within one call.
 */
package com.renmevo.common.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NestedMapStore {
	private HashMap sections;
	private HashMap currentSection;

	public NestedMapStore() {
		this.sections = new HashMap();
		this.currentSection = null;
	}

	public String getString(String section, String key) {
		String result = null;

		// Returns null when nothing is loaded or when either argument is null.
		if (this.sections.size() <= 0 || section == null || key == null) {
			return result;
		}

		this.currentSection = (HashMap) this.sections.get(section);
		if (this.currentSection.size() > 0) {
			Object temp = this.currentSection.get(key);
			// The value is converted with toString, and each '@' in it comes back as 's'; a
			// missing key gives null.
			result = (temp == null ? null : temp.toString().replace('@', 's'));
		}

		this.currentSection = null;

		return result;
	}

	public void load(HashMap cs) {
		this.sections.clear();

		if (cs == null) {
			return;
		}

		Iterator<Map.Entry> iterator = cs.entrySet().iterator();
		while (iterator.hasNext()) { // 表示是否是Section，目前仅支持读取HashMap类型里的值，
			Map.Entry entry = iterator.next();
			Object temp = entry.getValue();
			// Uses exact class equality, so a HashMap subclass such as LinkedHashMap is skipped
			// along with every non-map value.
			if (temp.getClass() == this.sections.getClass()) {
				this.sections.put(entry.getKey().toString(), temp);
			}
		}

	}

}
