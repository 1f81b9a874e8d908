/*
 * putIntValue returns the string that getString finds under key and the value's decimal text.
 */
package com.renmevo.littlestore.activity;

import com.renmevo.common.config.NestedMapStore;

public class IntValueConfig extends NestedMapStore {

    public String putIntValue(String key, Integer value) {
        return getString(key, value.toString());
    }
}
