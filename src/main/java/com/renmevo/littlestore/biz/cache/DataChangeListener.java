/*
 * Receives the names of changed groups from RefCompare, which also checks getMode against
 * BizManager's mode.
 */
package com.renmevo.littlestore.biz.cache;

public interface DataChangeListener {
	void onDataChanged(String refName);
	int getMode();
}
