/*
 * Restores a backup file from the server through four signed steps run in order: authorize, fetch
 * the stored file's info, download the file, log out. Each step's request is added to requests
 * with an empty parameter map and a handler keyed by its code; restore() fills the parameter maps
 * and starts the chain. The version handler stops the chain when the stored version is newer than
 * getVersion(). The download handler writes to backupFilePath and puts that path into result.
 */
package com.renmevo.network.backup;

import android.content.Context;

import com.google.gson.Gson;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.network.helper.Request;
import com.renmevo.network.helper.request.AuthorizeRequest;
import com.renmevo.network.helper.request.DownloadRequest;
import com.renmevo.network.helper.request.GetInfoRequest;
import com.renmevo.network.helper.request.LogoutRequest;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RestoreTask extends SignedTask {

	/**
	 * Package-private so that DownloadResponseHandler can read the target path; it stays empty
	 * until restore is called with a non-empty path.
	 */
	String backupFilePath;
	
	public RestoreTask(){
		super();
		
		this.index = 0;
		
		this.dispatchResult();
		
		this.addVersionTask();
		
		this.addDownloadTask();
		
		this.addLogoutTask();
		
		this.backupFilePath = "";
	}
	
	private void dispatchResult(){
		AuthorizeRequest request = new AuthorizeRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		LoginResponseHandler handler = new LoginResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addLogoutTask(){
		LogoutRequest request = new LogoutRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		LogoutResponseHandler handler = new LogoutResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addDownloadTask(){
		DownloadRequest request = new DownloadRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		DownloadResponseHandler handler = new DownloadResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addVersionTask(){
		GetInfoRequest request = new GetInfoRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		VersionResponseHandler handler = new VersionResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	public void restore(LSSSOInfo input,String localPath,Context context){
		if(input==null||localPath==null||localPath.length()<=0)
			return;
		
		for(Request request:requests){
			request.setContext(context);
		}
		
		// Stored before the JSON step, so a serialization failure still leaves the path set even
		// though the chain never starts.
		this.backupFilePath = localPath;
		
		Gson gson = new Gson();
		String str = gson.toJson(input);
		
		HashMap<String, String> map = new HashMap<String, String>(); 
		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject(str);
			
			@SuppressWarnings("unchecked")
			Iterator<String> nameItr = jsonObject.keys();
			while(nameItr.hasNext()) {
				String name = nameItr.next();
				map.put(name, jsonObject.getString(name));
			}
		}catch(JSONException e){
			jsonObject = null;
		}
		
		if(jsonObject!=null){
			paramsByCode.put(140, map);
			
			// The info and download steps get the same ProductID, the text "3001", and the same
			// FileKey.
			HashMap<String, String> versionGetMap = new HashMap<String, String>(); 
			versionGetMap.put("ProductID", String.format("%d", 3001));
			versionGetMap.put("FileKey", "LittleStoreBackupFile");
			paramsByCode.put(240, versionGetMap);
			
			HashMap<String, String> downloadMap = new HashMap<String, String>(); 
			downloadMap.put("ProductID", String.format("%d", 3001));
			downloadMap.put("FileKey", "LittleStoreBackupFile");
			paramsByCode.put(220, downloadMap);
			
			// Reached only when the JSON conversion succeeded.
			this.start();
		}
	}
}
