/*
 * Handles the authorize response of BackupUploadTask. The reply's top-level fields become a string
 * map, stored as extras before the upload step runs. An empty reply, or an exception while reading
 * it, sets kErrorOver, which is still passed on through processNext.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class UploadLoginResponseHandler extends JsonHttpResponseHandler {
	final BackupUploadTask uploadTask;
	UploadLoginResponseHandler(BackupUploadTask uploadTask){
		super();
		this.uploadTask = uploadTask;
	}
	
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse){
    	// Only a non-empty error body is searched for ErrorMessage; a missing key is swallowed and
    	// the tag stays untouched, and the task then finishes with kErrorOver.
    	if(errorResponse!=null&&errorResponse.length()!=0){
    		try {
    			String name = errorResponse.getString("ErrorMessage");
    			uploadTask.setTag(name);
    		} catch (Exception e) {	}  
    	}
    	uploadTask.status = TaskStatus.kErrorOver.getCode();
		uploadTask.finish();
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
				
				this.uploadTask.setExtras(map);
				
				uploadTask.status = TaskStatus.kNextReady.getCode();
			} catch(Exception e) {
				uploadTask.status = TaskStatus.kErrorOver.getCode();
			}
		} else {
			uploadTask.status = TaskStatus.kErrorOver.getCode();
		}
		
		uploadTask.processNext();
    }
}
