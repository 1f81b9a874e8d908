/*
 * Turns each list-valued entry of a source map into a list of complete statements by joining lines
 * until one contains a semicolon. It then serves the sorted keys and the joined list for a key.
 * getValues refills one shared results list, so each call overwrites what the previous call
 * returned.
 */
package com.renmevo.common.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StringListStore {
	private HashMap map;
	private ArrayList results;

	public StringListStore() {
		this.map = new HashMap();
		this.results = new ArrayList();
	}

	public ArrayList getKeys() {
		ArrayList result = new ArrayList();
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			result.add(iterator.next().toString());
		}

		// Sorts as strings, so numeric keys order lexicographically: "9" sorts after "10".
		Collections.sort(result);

		return result;
	}

	public ArrayList getValues(String key) {
		// Cleared and refilled on every call; a caller that still holds an earlier result sees it
		// change.
		results.clear();
		if (this.map.size() > 0 && key != null) {
			results.addAll((ArrayList) this.map.get(key));
		}

		return results;
	}

	public void load(HashMap dataSource) {
		this.map.clear();
		if (dataSource == null) {
			return;
		}

		Iterator<Map.Entry> iterator = dataSource.entrySet().iterator();
		while (iterator.hasNext()) { // 拼接多行文本
			Map.Entry entry = iterator.next();
			Object temp = entry.getValue();
			// Only values whose class is exactly ArrayList are kept; other entries are dropped
			// from the store.
			if (temp.getClass() == this.results.getClass()) {

				ArrayList rows = (ArrayList) temp;
				ArrayList sqls = new ArrayList();
				String sqlTemp = "";
				Iterator iterator2 = rows.iterator();
				while (iterator2.hasNext()) { // 表示是需要拼接的多行sql语句
					String row = (String) iterator2.next();
					// Rows are concatenated with no separator. Example: rows "CREATE TABLE t (",
					// "id INT);", "DROP x" give the single statement "CREATE TABLE t (id INT);",
					// and the trailing "DROP x" is discarded because no semicolon closes it.
					if (row.contains(";")) {
						sqlTemp += row;
						sqls.add(sqlTemp);
						sqlTemp = "";
					} else {
						sqlTemp += row;
					}
				}

				this.map.put(entry.getKey().toString(), sqls);
			}
		}

		return;
	}

}
