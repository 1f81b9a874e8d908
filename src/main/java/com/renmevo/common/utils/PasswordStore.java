/*
 * Keeps one password in the private "settings" preferences, storing it in the form
 * PasswordEncoder.encode gives. A password is checked by encoding the candidate and comparing it
 * with the stored text, so the plain password is never read back.
 */
package com.renmevo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmefen.common.utils.PasswordEncoder;

public class PasswordStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PasswordStore(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getPassword() {
        // Gives the stored encoded text, trimmed, or "" when nothing has been saved.
        String psw = prefs.getString("password", "");
        if (psw == null) {
            psw = "";
        }
        return psw.trim();
    }

    public void setPassword(String str) {
        // A null or blank password is stored as "" instead of being encoded, which clears it.
        if (str == null || str.trim().length() == 0) {
            str = "";
        } else {
            // store password in encoded string.
            str = PasswordEncoder.encode(str);
        }
        editor.putString("password", str);
        editor.commit();
    }

    /**
     * check if the given string password is the same as the stored one.
     */
    public boolean checkPassword(String psw) {
        // Null or blank input never matches, even when the stored value is "".
        return (psw != null && psw.trim().length() > 0)
                && PasswordEncoder.encode(psw).equals(getPassword());
    }
}
