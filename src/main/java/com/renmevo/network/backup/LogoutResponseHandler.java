/*
 * Ends the restore chain after logout. Success sets finished and status kEnd, failure sets a fixed
 * logout-failure tag and kErrorOver, and both call finish rather than processNext.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import org.apache.http.Header;

class LogoutResponseHandler extends AsyncHttpResponseHandler {
	final RestoreTask restoreTask;
	LogoutResponseHandler(RestoreTask restoreTask){
		super();
		this.restoreTask = restoreTask;
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
    	// Only this success path marks the restore as finished.
    	restoreTask.finished = true;
    	restoreTask.status = TaskStatus.kEnd.getCode();
    	restoreTask.finish();
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e){
    	restoreTask.setTag("登出失败");
    	restoreTask.status = TaskStatus.kErrorOver.getCode();
    	restoreTask.finish();
    }
}
