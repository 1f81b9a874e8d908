/*
 * Closes the info chain: a successful logout marks the task finished with status kEnd, and a
 * failed one sets a fixed logout-failure message with status kErrorOver; both paths call finish.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import org.apache.http.Header;

class InfoLogoutResponseHandler extends AsyncHttpResponseHandler {
	final BackupInfoTask infoTask;
	InfoLogoutResponseHandler(BackupInfoTask infoTask){
		super();
		this.infoTask = infoTask;
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
    	// finished is set true only on this success path.
    	infoTask.finished = true;
    	infoTask.status = TaskStatus.kEnd.getCode();
    	infoTask.finish();
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e){
    	infoTask.setTag("登出失败");
    	infoTask.status = TaskStatus.kErrorOver.getCode();
    	infoTask.finish();
    }
}
