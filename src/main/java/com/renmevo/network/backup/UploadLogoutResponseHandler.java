/*
 * Final step of BackupUploadTask: a successful logout sets finished and status kEnd, and a failed
 * one sets a fixed logout-failure tag and kErrorOver; both paths end with finish.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import org.apache.http.Header;

class UploadLogoutResponseHandler extends AsyncHttpResponseHandler {
	final BackupUploadTask uploadTask;
	UploadLogoutResponseHandler(BackupUploadTask uploadTask){
		super();
		this.uploadTask = uploadTask;
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
    	// finished is set true only here and in the other chains' logout handlers.
    	uploadTask.finished = true;
    	uploadTask.status = TaskStatus.kEnd.getCode();
    	uploadTask.finish();
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e){
    	uploadTask.setTag("登出失败");
    	uploadTask.status = TaskStatus.kErrorOver.getCode();
    	uploadTask.finish();
    }
}
