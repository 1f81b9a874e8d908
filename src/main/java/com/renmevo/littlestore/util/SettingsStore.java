/*
 * Wraps the private SharedPreferences file "lsData". The static helpers build a fresh store on
 * each call. Lists are stored as Base64 strings through ListSerializer. Each save takes a new
 * editor and commits synchronously, so a value is written before the call returns.
 */
package com.renmevo.littlestore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmevo.littlestore.DateRangeUtils;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SettingsStore {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public static boolean loadFlag(Context context, String key, boolean def) {
		SettingsStore sotre = new SettingsStore(context);
		return sotre.loadBoolean(key, def);
	}

	/**
	 * True only if both badge flags are set. With def true, missing keys count as set, and
	 * evaluation stops at the first false.
	 */
	public static boolean allFlagsSet(Context context, boolean def){
		return loadFlag(context, DateRangeUtils.BADGE_SHARE_KEY, def)
					&& loadFlag(context, DateRangeUtils.BADGE_DETAIL_REPORT_KEY, def);
	}

	public static void saveFlag(Context context, String key, boolean value) {
		SettingsStore store = new SettingsStore(context);
		store.saveBoolean(key, value);
	}


	private Context context;

	public SettingsStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("lsData", android.content.Context.MODE_PRIVATE);
	}
	
    public List loadList(String key) {
    	// Returns an empty ArrayList when the key is absent, or when decoding fails; the error is
    	// printed and not rethrown.
    	List list = new ArrayList();
    	String listString = prefs.getString(key, "");
    	try {
    		if(!listString.isEmpty()) 
    			list = ListSerializer.deserialize(listString);
    	} 
    	catch (StreamCorruptedException e) {
    		e.printStackTrace();
    	} 
    	catch (IOException e) {
    		e.printStackTrace();
    	} 
    	catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}
    	
    	return list;
    }
    
    public void saveLong(String key, long value) {
    	editor = prefs.edit();
    	editor.putLong(key, value);
    	editor.commit();
    }

	public void saveList(String key, List list) {
		editor = prefs.edit();
		
		// If serialization fails, nothing is put or committed, so any earlier value under the key
		// stays.
		try {
			String listString = ListSerializer.serialize(list);
			editor.putString(key, listString);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveBoolean(String key, boolean value) {
		editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public long loadLong(String key, long defval) {
  	// Like loadBoolean, this throws ClassCastException if the key holds a value of another type.
  	return prefs.getLong(key, defval);
  }

	public boolean loadBoolean(String key, boolean defval) {
		return prefs.getBoolean(key, defval);
	}
}
