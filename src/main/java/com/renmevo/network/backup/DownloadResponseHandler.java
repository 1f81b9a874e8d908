/*
 * Writes the downloaded bytes of the restore chain to the task's backupFilePath, replacing any
 * existing file, then moves the chain on. An HTTP failure sets a fixed download-failure message as
 * the tag and ends the task.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renmevo.network.helper.TaskStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;

class DownloadResponseHandler extends AsyncHttpResponseHandler {
	final RestoreTask restoreTask;
	DownloadResponseHandler(RestoreTask restoreTask){
		super();
		this.restoreTask = restoreTask;
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData){
    	// Cleared first so that result names the file only when the write completed; an
    	// IOException leaves it empty, yet the status still advances and processNext runs.
    	restoreTask.result = "";
    	
    	File targetFile = new File(restoreTask.backupFilePath);
    	try{
    		if(targetFile.exists())
    			targetFile.delete();
    		
    		targetFile.createNewFile();
    		OutputStream out = new FileOutputStream(targetFile);
    		out.write(binaryData);
            out.close();
            
            restoreTask.result = restoreTask.backupFilePath;
    	}catch(IOException e){
    		e.printStackTrace();
        }
    	
    	restoreTask.status = TaskStatus.kNextReady.getCode();
		restoreTask.processNext();
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e){
    	restoreTask.setTag("下载文件失败");
    	restoreTask.status = TaskStatus.kErrorOver.getCode();
		restoreTask.finish();
    }
}
