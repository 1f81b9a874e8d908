/*
 * Creates a target file and opens a FileOutputStream on it, either in the app's private files
 * directory or in a given directory that is created when missing. The constructors do all the
 * work. The getters then expose the file, its full path and the open stream, which the caller
 * writes to and closes.
 */
package com.velmefen.common.utils;

import android.content.Context;

import com.velmefen.common.app.MWApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 操作文件的输出流。
 */
public class OutputFile {
	protected String directoryPath;
	protected String fileName;
	protected File file;
	protected FileOutputStream outputStream;

	/**
	 * 在应用程序的私有目录打开或创建文件。
	 */
	public OutputFile(String fileName) {
		this.fileName = fileName;
		try {
			openInternalFile();
		} catch (Exception e) {
			// sneakyThrow lets the checked IOException escape a constructor that has no throws
			// clause; the throw keyword only satisfies the compiler, since the call never returns.
			throw sneakyThrow(new Exception(e));
		}
	}

	/**
	 * @param directory 文件目录。
	 * @param fileName 文件名称。
	 */
	public OutputFile(String directory, String fileName) {
		directoryPath = directory;
		this.fileName = fileName;
		try {
			createDirectory();
			openOutputStream();
		} catch (Exception e) {
			throw sneakyThrow(new Exception(e));
		}
	}
	
	/**
	 * 创建文件目录。
	 */
	public void createDirectory() {
		file = new File(directoryPath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * 创建文件。
	 * @throws IOException
	 */
	public void createFile() throws IOException {
		// directoryPath is joined to fileName with no separator, so it must end in "/".
		file = new File(directoryPath + fileName);
		if (!file.exists()) {
			file.createNewFile();
		}
	}
	
	/**
	 * 打开一个输出流。
	 * @throws IOException
	 */
	public void openOutputStream() throws IOException {
		createFile();
		outputStream = new FileOutputStream(file);
	}
	
	/**
	 * 打开应用程序私有目录下的一个文件。
	 * @throws IOException 
	 */
	public void openInternalFile() throws IOException {
		Context context = MWApp.getInstance();
		directoryPath = context.getFilesDir().getPath() + "/";
		createFile();
		// The private file is opened world-readable through the Context API rather than through
		// the File created above.
		outputStream = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
	}
	
	public File getFile() {
		return file;
	}
	
	public String getFilePath() {
		return directoryPath + fileName;
	}
	
	public FileOutputStream getOutputStream() {
		return outputStream;
	}

	/**
	 * 不声明受检异常而抛出任意异常。
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
