/*
 * Builds a three-step signed request chain of authorize, get info and logout, and runs it to fetch
 * the stored information about the backup file. The constructor registers each request with an
 * empty parameter map and a response handler, both keyed by that request's code. fetchInfo then
 * sets the context on every request, fills the parameter maps and calls start. The handlers either
 * advance or end the chain, and the info reply is left in result as a string map.
 */
package com.renmevo.network.backup;

import android.content.Context;

import com.google.gson.Gson;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.network.helper.Request;
import com.renmevo.network.helper.request.AuthorizeRequest;
import com.renmevo.network.helper.request.GetInfoRequest;
import com.renmevo.network.helper.request.LogoutRequest;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupInfoTask extends SignedTask {

	public BackupInfoTask(){
		super();
		
		this.index = 0;
		
		this.dispatchResult();
		
		this.addVersionTask();
		
		this.addLogoutTask();
	}
	
	private void dispatchResult(){
		AuthorizeRequest request = new AuthorizeRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		InfoLoginResponseHandler handler = new InfoLoginResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addLogoutTask(){
		LogoutRequest request = new LogoutRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		InfoLogoutResponseHandler handler = new InfoLogoutResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	private void addVersionTask(){
		GetInfoRequest request = new GetInfoRequest();
		requests.add(request);
		paramsByCode.put(request.getCode(), new HashMap<String,String>());
		
		InfoVersionResponseHandler handler = new InfoVersionResponseHandler(this);
		handlersByCode.put(request.getCode(), handler);
	}
	
	public void fetchInfo(LSSSOInfo input,Context context){
		if(input==null)
			return;
		
		for(Request request:requests){
			request.setContext(context);
		}
		
		// The LSSSOInfo is serialized with Gson and parsed back so that each top-level field
		// becomes a string entry; if parsing fails, jsonObject is reset to null and the chain is
		// never started.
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
			
			HashMap<String, String> versionGetMap = new HashMap<String, String>(); 
			// ProductID is formatted as the text "3001"; the upload and restore tasks send the
			// same ProductID and FileKey pair.
			versionGetMap.put("ProductID", String.format("%d", 3001));
			versionGetMap.put("FileKey", "LittleStoreBackupFile");
			paramsByCode.put(240, versionGetMap);
			
			this.start();
		}
	}
}
