/*
 * Handles the get-info response of BackupInfoTask; the flattened reply becomes the task's result
 * map, which is the information the task fetches. Failures copy any ErrorMessage into the tag and
 * finish with kErrorOver.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class InfoVersionResponseHandler extends JsonHttpResponseHandler {
	final BackupInfoTask infoTask;
	InfoVersionResponseHandler(BackupInfoTask infoTask){
		super();
		this.infoTask = infoTask;
	}
	
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse){
    	if(errorResponse!=null&&errorResponse.length()!=0){
    		try {
    			String name = errorResponse.getString("ErrorMessage");
    			infoTask.setTag(name);
    		} catch (Exception e) {	}  
    	}
    	
    	infoTask.status = TaskStatus.kErrorOver.getCode();
		infoTask.finish();
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject responses){
    	
    	if (responses!=null && responses.length()!=0) {
			try{
				HashMap<String, String> map = new HashMap<String, String>();
				
				@SuppressWarnings("unchecked")
				Iterator<String> nameItr = responses.keys();
				while(nameItr.hasNext()) {
				    String name = nameItr.next();
				    map.put(name, responses.getString(name));
				}
				
				// Stored as it is with no version check, unlike the restore chain's version
				// handler; getString coerces non-string values to text.
				infoTask.result = map;
				
				infoTask.status = TaskStatus.kNextReady.getCode();
			} catch(Exception e) {
				infoTask.status = TaskStatus.kErrorOver.getCode();
			}
		} else {
			// A null or empty JSON body counts as an error but still goes through processNext.
			infoTask.status = TaskStatus.kErrorOver.getCode();
		}
		
		infoTask.processNext();
    }
}
