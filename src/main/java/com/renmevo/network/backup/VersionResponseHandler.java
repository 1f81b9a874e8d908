/*
 * Checks, before RestoreTask downloads the backup, that the copy stored on the server can be read.
 * The reply's Version field is compared with the task's own getVersion(): an equal or lower
 * version proceeds, and a higher one sets an error tag and kErrorOver. HTTP failures copy any
 * ErrorMessage into the tag and finish the task.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class VersionResponseHandler extends JsonHttpResponseHandler {
	final RestoreTask restoreTask;
	VersionResponseHandler(RestoreTask restoreTask){
		super();
		this.restoreTask = restoreTask;
	}
	
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse){
    	if(errorResponse!=null&&errorResponse.length()!=0){
    		try {
    			String name = errorResponse.getString("ErrorMessage");
    			restoreTask.setTag(name);
    		} catch (Exception e) {	}  
    	}
    	
    	restoreTask.status = TaskStatus.kErrorOver.getCode();
		restoreTask.finish();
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
				
				// A reply without Version proceeds unchecked, while the text "null" in any letter
				// case, or any unparsable value, counts as version 0. Example: Version "5" against
				// getVersion() 4 fails, while "null" passes whenever getVersion() is 0 or more.
				if(map.containsKey("Version")){
					String versionStr = map.get("Version");
					int versionNum = 0;
					if(versionStr.compareToIgnoreCase("null")!=0){
						try{ versionNum = Integer.parseInt(versionStr);	}catch(Exception e){	}
					}
					
					if(versionNum<=restoreTask.getVersion())
						restoreTask.status = TaskStatus.kNextReady.getCode();
					else{
						restoreTask.setTag("备份文件的版本无法被当前应用解析");
						restoreTask.status = TaskStatus.kErrorOver.getCode();
					}	
				}else{
					restoreTask.status = TaskStatus.kNextReady.getCode();
				}
			} catch(Exception e) {
				restoreTask.status = TaskStatus.kErrorOver.getCode();
			}
		} else {
			restoreTask.status = TaskStatus.kErrorOver.getCode();
		}
		
		restoreTask.processNext();
    }
}
