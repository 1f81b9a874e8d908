/*
 * Uploads a local backup file through a four-step signed chain: authorize, upload the file, record
 * its info, then log out. The constructor adds the requests in that order, each with an empty
 * parameter map and a response handler keyed by its code, and sets index to 0. upload() attaches
 * the context, fills the login, file and info parameter maps, then calls start. The response
 * handlers move the chain forward with processNext or stop it with finish.
 */
package com.renmevo.network.backup;

import android.content.Context;

import com.google.gson.Gson;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.network.helper.ApiUrls;
import com.renmevo.network.helper.Request;
import com.renmevo.network.helper.request.AuthorizeRequest;
import com.renmevo.network.helper.request.LogoutRequest;
import com.renmevo.network.helper.request.SetInfoRequest;
import com.renmevo.network.helper.request.UploadRequest;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupUploadTask extends SignedTask {
	private String backupFilePath;
	
	public BackupUploadTask(){
		super();
		
		this.index = 0;
		
		this.dispatchResult();
		
		this.addUploadTask();
		
		this.addInfoTask();
		
		this.addLogoutTask();
		
		this.backupFilePath = "";
	}
	
	private void dispatchResult(){
		AuthorizeRequest request = new AuthorizeRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		UploadLoginResponseHandler handler = new UploadLoginResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addLogoutTask(){
		LogoutRequest request = new LogoutRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		UploadLogoutResponseHandler handler = new UploadLogoutResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addUploadTask(){
		UploadRequest request = new UploadRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		UploadFileResponseHandler handler = new UploadFileResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addInfoTask(){
		SetInfoRequest request = new SetInfoRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		UploadInfoResponseHandler handler = new UploadInfoResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	public void upload(LSSSOInfo input,String localPath, Context context){
		// Null input, or a null or empty path, returns before anything is changed, so no request
		// runs.
		if(input==null||localPath==null||localPath.length()<=0)
			return;
		
		for(Request request:requests){
			request.setContext(context);
		}
		
		this.backupFilePath = localPath;
		
		Gson gson = new Gson();
		String str = gson.toJson(input);
		
		// Each top-level field of the Gson JSON of input becomes a string entry; a JSONException
		// leaves jsonObject null, so no parameters are set, start is not called, and no error is
		// reported.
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
			
			HashMap<String, String> fileMap = new HashMap<String, String>(); 
			fileMap.put("path", localPath);
			paramsByCode.put(210, fileMap);
			
			HashMap<String, String> infoMap = new HashMap<String, String>(); 
			infoMap.put("ProductID", String.format("%d", 3001));
			infoMap.put("FileKey", "LittleStoreBackupFile");
			// The checksum and version are taken now, when upload is called and before any request
			// runs, so a file that changes afterwards no longer matches the CRC32 that is sent.
			infoMap.put("CRC32", ApiUrls.fileChecksum(localPath));
			infoMap.put("Version", String.format("%d", this.getVersion()));
			paramsByCode.put(230, infoMap);
			
			this.start();
		}
	}
}
