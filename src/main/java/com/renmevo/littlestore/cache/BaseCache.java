/*
 * Base for the caches: subclasses refill items in reload, and getItems returns that list itself.
 */
package com.renmevo.littlestore.cache;

import java.util.ArrayList;

public class BaseCache {

	protected ArrayList items = new ArrayList();

	public void reload() {
	}

	public ArrayList getItems() {
		return items;
	}
}
