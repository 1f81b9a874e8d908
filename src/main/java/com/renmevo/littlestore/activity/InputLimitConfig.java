/*
 * Reads a per-name maximum input length from the "InputMaxLength" section, giving 0 whenever the
 * stored text, null included, does not parse as an int.
 */
package com.renmevo.littlestore.activity;

import com.renmevo.common.config.NestedMapStore;

public class InputLimitConfig extends NestedMapStore {

    public Integer getInputMaxLength(String name) {
        String value = getString("InputMaxLength", name);
        Integer ret = 0;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception ex) {
            ret = 0;
        }

        return ret;
    }

}
