/*
 * Handles the file-upload step of BackupUploadTask. Success ignores the response body and passes
 * control on with processNext. Failure sets a fixed upload-failure message and ends the task
 * through finish.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import org.apache.http.Header;

class UploadFileResponseHandler extends AsyncHttpResponseHandler {
	final BackupUploadTask uploadTask;
	UploadFileResponseHandler(BackupUploadTask uploadTask){
		super();
		this.uploadTask = uploadTask;
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData){
    	
    	uploadTask.status = TaskStatus.kNextReady.getCode();
		uploadTask.processNext();
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e){
    	uploadTask.setTag("上传文件失败");
    	uploadTask.status = TaskStatus.kErrorOver.getCode();
		uploadTask.finish();
    }
}
