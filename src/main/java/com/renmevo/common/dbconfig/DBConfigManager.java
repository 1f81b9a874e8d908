/*
 * Keeps a list of database entries, each with a key, path and bound email, plus the current key,
 * as JSON in the private file "dbconfig.json" through Gson. The first non-null context creates the
 * shared instance. Its constructor reads the file, writes a one-entry default if the file is
 * missing, and then loadConfig parses the JSON into currentKey and dbSets. The mutating methods
 * edit dbSets in memory and then call saveConfig, which rewrites the whole file. The configLoaded
 * flag, which readFile, the constructor and saveConfig all set, decides whether loadConfig parses
 * anything. The lookups read entries as maps with "Key" and "BindEmail" fields.
 */
package com.renmevo.common.dbconfig;

import android.content.Context;

import com.google.gson.Gson;
import com.renmevo.littlestore.bean.LSAppDBConfig;
import com.renmevo.littlestore.bean.LSAppDBConfigItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.util.EncodingUtils;

public class DBConfigManager {
	private String packageName = "";
	private String filesDir = "";
	private final String configFileName = "dbconfig.json";
	private String configJson;
	private boolean configLoaded;
	
	private String currentKey;
	/**
	 * After parsing, Gson fills this raw list with maps, and the add paths append
	 * theItem.hashmap() so that lookups can read the new entries the same way.
	 */
	private ArrayList dbSets;
	
	private Context context;
	
	private static DBConfigManager instance;
	
	/**
	 * The instance is created only once; later contexts are ignored, and null is returned while
	 * every call so far has passed null.
	 */
	public static DBConfigManager getInstance(Context contxt){
		if(instance == null && contxt != null){
			instance = new DBConfigManager(contxt);
		}
		return instance;
	}
	
	public DBConfigManager(Context contxt){
		// packageName is always empty in a new instance, so this branch depends only on contxt;
		// with a null context, filesDir stays "" and the database paths become "/<key>".
		if(packageName.length() == 0 && contxt != null){
			packageName = contxt.getPackageName();
			filesDir = contxt.getFilesDir().getAbsolutePath();
		}
		context = contxt;
		
		configLoaded = false;
		
		try {
			configJson = readFile(configFileName, context);
			// readFile returns "" for a missing file, which triggers the default single-entry
			// config, written to disk and marked as loaded.
			if(configJson.length() == 0){
				//没有配置文件时创建默认配置
				LSAppDBConfigItem systemConfig = new LSAppDBConfigItem();
				systemConfig.setKey("little_201502281116");
				systemConfig.setPath("little_201502281116");
				systemConfig.setBindEmail("默认账簿");
				Gson gson = new Gson();
		    	LSAppDBConfig tmpDBConfig = new LSAppDBConfig();
		    	tmpDBConfig.setCurrentKey(systemConfig.getKey());
		    	ArrayList tmpDbSets = new ArrayList();
		    	tmpDbSets.add(systemConfig);
		    	tmpDBConfig.setDBSets(tmpDbSets);
		    	configJson = gson.toJson(tmpDBConfig);
		    	writeFile(configFileName, configJson, context);
		    	configLoaded = true;
			}
		} catch (IOException e) {
			// Any other read error leaves configLoaded false, so loadConfig yields an empty key
			// and an empty list, and most mutators then refuse to act or return error codes.
			configJson = "";
			configLoaded = false;
		}
		
		currentKey = "";
		dbSets = new ArrayList();
		File filesDirObj = new File(filesDir);
		boolean filesDirExists = filesDirObj.exists();
		if(!filesDirExists)
		{
			filesDirExists = filesDirObj.mkdir();
		}
		if(filesDirExists){
			loadConfig();
		}
	}
	
	/**
	 * As a side effect this sets configLoaded. A missing file returns "", other IOExceptions are
	 * rethrown, and any other exception also returns "".
	 */
	private String readFile(String fileName, Context contxt) throws IOException {
        String res="";
        try{
            FileInputStream is = contxt.openFileInput(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            is.close();
            configLoaded = true;
        }
        catch(Exception e){
        	configLoaded = false;
            e.printStackTrace();   
            if(e instanceof IOException && !(e instanceof FileNotFoundException)){
            	throw (IOException) e;
            }
            res = "";
        }
        return res;
    }
	
	/**
	 * Every exception, I/O errors included, is printed and swallowed here, so no failure reaches
	 * the caller.
	 */
	private void writeFile(String fileName, String writestr, Context contxt) throws IOException { 
	    try{ 
	        FileOutputStream fout = contxt.openFileOutput(fileName, Context.MODE_PRIVATE);
	        byte [] bytes = writestr.getBytes();
	        fout.write(bytes);
	        fout.close();
	    } 
	    catch(Exception e){
	        e.printStackTrace(); 
	    }
	}
	
	/**
	 * Both fields are cleared first, so an unloaded config or a JSON parse failure (swallowed
	 * below) leaves no key and no entries.
	 */
	private void loadConfig(){
		currentKey = "";
		dbSets.clear();
		if(configLoaded && configJson.length() > 0){
			LSAppDBConfig tmpDBConfig = null;
			try{
				Gson gson = new Gson();
		    	tmpDBConfig = gson.fromJson(configJson, LSAppDBConfig.class);
		    	if(tmpDBConfig != null){
		    		currentKey = tmpDBConfig.getCurrentKey();
		    		dbSets.addAll(tmpDBConfig.getDBSets());
		    	}
			}catch(Exception e){
				
			}
		}
	}
	
	private boolean saveConfig(){
		boolean saveResult = true;
		
		try {
			Gson gson = new Gson();
	    	LSAppDBConfig tmpDBConfig = new LSAppDBConfig();
	    	tmpDBConfig.setCurrentKey(currentKey);
	    	tmpDBConfig.setDBSets(dbSets);
	    	configJson = gson.toJson(tmpDBConfig);
	    	writeFile(configFileName, configJson, context);
	    	configLoaded = true;
		} catch (IOException e) {
			configJson = "";
			configLoaded = false;
			saveResult = false;
		}
		
		return saveResult;
	}
	
	public int updateBindEmail(String bindEmail, String key){
		int retValue = 0;
		
		if(bindEmail != null && bindEmail.length() > 0 && key != null && key.length() > 0){
			boolean findTargetKey = false;
			int targetIdx = -1;
			for(Object item : dbSets){
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, String> tmpLinkedHashMap = (LinkedHashMap<String, String>) item;
				// targetIdx starts at -1 and is incremented before the test, so on a match it
				// equals the entry's index.
				targetIdx++;
				if(tmpLinkedHashMap.get("Key").equalsIgnoreCase(key)){
					findTargetKey = true;
				}
				if(findTargetKey){
					break;
				}
			}
			if(findTargetKey){
				dbSets.remove(targetIdx);
				
				LSAppDBConfigItem item = new LSAppDBConfigItem();
				item.setKey(key);
				item.setPath(key);
				item.setBindEmail(bindEmail);
				
				// The updated entry is re-added at the end of the list with path equal to key, so
				// its position changes; the save result is ignored and 0 is still returned.
				dbSets.add(item.hashmap());
				
				this.saveConfig();
			}else{
				retValue = 1103;
			}
		}else{
			retValue = 1103;
		}
		
		return retValue;
	}
	
	public Context getContext(){
		return this.context;
	}
	
	public void addDBConfig(LSAppDBConfigItem theItem){
		// Adding is allowed only when a current key and at least one entry already exist;
		// duplicate keys are not checked.
		if(currentKey.length() > 0 && dbSets.size() > 0 && theItem != null && theItem.getKey().length() > 0){
			dbSets.add(theItem.hashmap());
			this.saveConfig();
		}
	}
	
	public boolean switchCurrentKey(String key){
		boolean retValue = false;
		if(currentKey.length() > 0 && dbSets.size() > 0){
			// A case-insensitive match with the current key returns true without saving; for any
			// other key, the result is the save result, or false if the key is not found.
			if(currentKey.equalsIgnoreCase(key)){
				retValue = true;
			}else{
				boolean findTargetKey = false;
				for(int i=0; i<dbSets.size(); i++){
					@SuppressWarnings("unchecked")
					LinkedHashMap<String, String> tmpLinkedHashMap = (LinkedHashMap<String, String>) dbSets.get(i);
					if(tmpLinkedHashMap.get("Key").equalsIgnoreCase(key)){
						findTargetKey = true;
						break;
					}
				}
				if(findTargetKey){
					currentKey = key;
					retValue = this.saveConfig();
				}
			}
		}
		return retValue;
	}
	
	public int removeDBConfig(String key){
		int retValue = 0;
		
		// Codes: 1102 for a bad key or an empty list, 1101 for no current key or for removing the
		// current entry, and 1105 when saving fails or the file cannot be deleted; an unknown key
		// returns 0.
		if(key == null || key.length() <= 0 || dbSets.size() <= 0){
			retValue = 1102;
		}else{
			if(currentKey.length() <= 0 || currentKey.equalsIgnoreCase(key)){
				retValue = 1101;
			}else{
				int targetIdx = 0;
				boolean findTargetKey = false;
				for(int i=0; i<dbSets.size(); i++){
					@SuppressWarnings("unchecked")
					LinkedHashMap<String, String> tmpLinkedHashMap = (LinkedHashMap<String, String>) dbSets.get(i);
					if(tmpLinkedHashMap.get("Key").equalsIgnoreCase(key)){
						targetIdx = i;
						findTargetKey = true;
						break;
					}
				}
				if(findTargetKey){
					dbSets.remove(targetIdx);
					if(this.saveConfig()){
						// The database file is deleted only after the shortened config has been
						// saved, so a failed save leaves the file in place.
						String pathFileName = String.format("%s/%s", filesDir, key);
						File file = new File(pathFileName);
						if(file.exists()){
							if(!file.delete()){
								retValue = 1105;
							}
						}
					}else{
						retValue = 1105;
					}
				}
			}
		}
		
		return retValue;
	}
	
	public String getCurrentKey(){
		return this.currentKey;
	}
	
	public String getCurrentDBPath(){
		// For example, filesDir "/data/data/pkg/files" with key "k1" gives
		// "/data/data/pkg/files/k1", and an empty file is created there if absent; "" is returned
		// if creation fails.
		String retValue = String.format("%s/%s", filesDir, currentKey);
		File file = new File(retValue);
        boolean iBool = file.exists();
        try{
        	if(!iBool)
    		{
    			boolean success=file.createNewFile();
    			if(!success){
    				retValue = "";
    			}
    		}
        }catch(IOException e){
        	retValue = "";
        }
		return retValue;
	}
	
	public String findKeyByBindEmail(String bindEmail){
		String retKey = "";
		for(Object item : dbSets){
			@SuppressWarnings("unchecked")
			LinkedHashMap<String, String> tmpLinkedHashMap = (LinkedHashMap<String, String>) item;
			
			// This returns the key of the first entry whose email matches case-insensitively, or
			// "" when none does.
			if(tmpLinkedHashMap.get("BindEmail").equalsIgnoreCase(bindEmail)){
				retKey = tmpLinkedHashMap.get("Key");
			}
			if(retKey.length() > 0){
				break;
			}
		}
		return retKey;
	}
	
	public void reload(){
		if(context != null){
			// The file is reread only if the last load succeeded; otherwise loadConfig runs on the
			// existing configJson and leaves the state empty.
			if(configLoaded){
				try {
					configJson = readFile(configFileName, context);
				} catch (IOException e) {
					configJson = "";
					configLoaded = false;
				}
			}
			loadConfig();
		}
	}
	
	public ArrayList getDBSets(){
		// The live list is returned, so changes made by the caller alter this manager's state but
		// reach the file only at the next save.
		return this.dbSets;
	}
	
	public String getVersionInfo(){
		return "当前版本是release版本";
	}
}
