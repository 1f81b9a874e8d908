/*
 * Backs up and restores the plain files in the app's files directory, where the account books
 * live, and keeps the third-party login record that the cloud tasks need. A backup zips those
 * files into a temp folder beside the files directory and hands the zip to BackupUploadTask. A
 * download passes RestoreTask the path of the restore zip, and restore later unpacks that zip over
 * the files directory. The login record is stored both in the common key-value table through
 * BaseBiz.database and in a file named localSso, and is read back from either. Construction reads
 * that table, so BaseBiz.database has to be open before the first getInstance.
 */
package com.renmevo.common.backup;

import android.content.Context;

import com.google.gson.Gson;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.common.zip.ZipUtil;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSCommonDBKeyValue;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.query.CommonDbKeyValueDao;
import com.renmevo.network.backup.BackupUploadTask;
import com.renmevo.network.backup.RestoreTask;
import com.renmevo.network.backup.SignedTask;
import com.renmevo.network.backup.TaskListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class BackupManager {
	private static BackupManager instance = null;
	/**
	 * Created on first call; the constructor reads the nick name and last backup time at that
	 * moment, so later changes need reloadLastBackupTime.
	 */
	public static BackupManager getInstance() {
		if (instance == null) {
			instance = new BackupManager();
		}
		return instance;
	}
	
	public BackupManager() {
		loadNickName();
		loadLastBackupTime();
	}

	private final String EMPTY = "";
	private final String LAST_BACKUP_TIME_KEY = "lastBackupTime";
	private final String backupFileName = "lsBackupName.zip";
	private final String restoreFileName = "lsRestoreName.zip";
	private final String SSO_KEY = "localSso"; // 登录信息：commonDBKeyValue 的键，也是 files 目录下的文件名
	/**
	 * tempDir and filesDir are set by initTempDir and initFilesDir and stay empty until those
	 * succeed.
	 */
	private String tempDir = EMPTY;
	private String filesDir = EMPTY;
	private String lastBackupTime;
	private String nickName;
	/**
	 * Holds the most recent upload or restore task started here.
	 */
	private SignedTask task = null;
	
	// ----------------------------------------------------------------------
	// 生成备份文件并返回备份文件名，失败返回空字符串
	private String createBackupZip() {
		boolean result = true;
		String res = EMPTY;
		result = initFilesDir();
		if (result) {
			result = initTempDir();
		}
		if (result) {
			File file = new File(filesDir);
			if (file.exists()) {
				try {
					File[] fileArr = file.listFiles();
					// An empty files directory leaves res empty, so the caller sees the same empty
					// name as for a failure.
					if (fileArr.length > 0) {
						// The zip goes to the temp folder, outside the files directory, so it is
						// not packed into itself.
						res = tempDir + File.separator + backupFileName;
						File backupFile = new File(res);
						// A leftover zip from an earlier backup is removed first; if that delete
						// fails the whole backup fails.
						if (backupFile.exists()) {
							result = backupFile.delete();
						}
						if (result) {
							ArrayList arrList = new ArrayList<File>();
							File item = null;
							for (int i = 0; i < fileArr.length; i++) {
								// Subdirectories are skipped, so only top-level plain files are
								// archived.
								if (!fileArr[i].isDirectory()) {
									item = new File(fileArr[i].getPath());
									arrList.add(item);
								}
							}
							ZipUtil.zip(arrList, backupFile);
						}
						else {
							result = false;
						}
					}
				}
				catch (Exception ex) {
					result = false;
				}
			}
			else {
				res = EMPTY;
			}
		}
		else {
			res = EMPTY;
		}
		return (result ? res : EMPTY);
	}

	private void resetLocalState() {
		// Called before the files are replaced so the business layer and database are released
		// while their files are deleted and copied over.
		BizManager.clearInstance();
		DatabaseManager.release();
	}

	private void reloadAfterRestore() {
		DBConfigManager dbconfig = DBConfigManager.getInstance(null);
		// Order matters: the config is reread from the restored files, the default book opened,
		// BaseBiz.database repointed, and only then are the caches rebuilt.
		dbconfig.reload();
		DatabaseManager dbManager = DatabaseManager.getInstance();
		dbManager.openDefault(null);
		BaseBiz.database = dbManager.getDatabase();
		BizManager.reloadCaches();
		BizManager.getInstance().clearCaches();
		BizManager.getInstance().getReportBiz().loadCache();
		BizManager.getInstance().mode = 1;
	}

	private boolean restoreFromZip() {
		boolean result = true;
		result = initFilesDir();
		if (result) {
			result = initTempDir();
		}
		String tmpDir = EMPTY;
		if (result) {
			// Extraction goes to a zip subfolder of the temp directory so the archive and the
			// unpacked files stay apart.
			tmpDir = tempDir + File.separator + "zip";
			result = DateRangeUtils.ensureWritableDir(tmpDir);
		}
		if (result) {
			String fileName = tempDir + File.separator + restoreFileName;
			File restoreFile = new File(fileName);
			if (restoreFile.exists()) {
				try {
					ZipUtil.unzip(restoreFile, tmpDir);
					File zipDir = new File(tmpDir);
					File[] zipArr = zipDir.listFiles();
					// An archive that unpacks to nothing fails before the files directory is
					// touched.
					if (zipArr.length > 0) {
						result = true;
					}
					else {
						result = false;
					}
					if (result) {
						File fileDir = new File(filesDir);
						File[] fileArr = fileDir.listFiles();
						// Every plain file in the files directory is deleted first, stopping at
						// the first failed delete.
						for (File f : fileArr) {
							if (f.isDirectory()) {
								continue;
							}
							result = f.delete();
							if (!result) {
								break;
							}
						}
						if (result) {
							File file = null;
							fileArr = zipDir.listFiles();
							for (File f : fileArr) {
								if (f.isDirectory()) {
									continue;
								}
								// Each extracted file is copied under its own name into the files
								// directory.
								String copyFile = filesDir + File.separator + f.getName();
								file = new File(copyFile);
								DateRangeUtils.copyFile(f, file);
							}
						}
						// When the copy ran, fileArr holds the extracted files, so this loop
						// empties the zip folder, and its delete results decide the returned
						// value.
						for (File f : fileArr) {
							if (f.isDirectory()) {
								continue;
							}
							result = f.delete();
							if (!result) {
								break;
							}
						}
					}
				}
				catch (Exception ex) {
					result = false;
				}
			}
			else {
				result = false;
			}
		}
		return result;
	}
	
	// ----------------------------------------------------------------------
	private boolean initFilesDir() {
		// 账簿所在的目录：DBConfigManager 的 files 目录
		String fName = DBConfigManager.getInstance(null).getContext().getFilesDir().getAbsolutePath();
		// The directory comes from the Context held by DBConfigManager, so that manager must
		// already have one.
		boolean result = DateRangeUtils.ensureWritableDir(fName);
		if (result) {
			filesDir = fName;
		}
		else {
			filesDir = EMPTY;
		}
		return result;
	}

	private boolean initTempDir() {
		// The temp directory sits beside the files directory: for a files dir at X/files it is
		// X/tmp.
		String fName = String.format("%s/tmp", DBConfigManager.getInstance(null).getContext().getFilesDir().getParent());
		boolean result = DateRangeUtils.ensureWritableDir(fName);
		if (result) {
			tempDir = fName;
		}
		else {
			tempDir = EMPTY;
		}
		return result;
	}
	
	private void loadNickName() {
		LSLocalSSO sso = loadSso();
		if (sso != null) {
			setNickName(sso.getNickName());
		}
		else {
			setNickName(EMPTY);
		}
	}
	
	private void loadLastBackupTime() {
		LSCommonDBKeyValue kv = null;
		CommonDbKeyValueDao keyValueDao = CommonDbKeyValueDao.getInstance();
		// A missing row and an empty value both leave an empty string.
		kv = keyValueDao.selectByKey(LAST_BACKUP_TIME_KEY, BaseBiz.database);
		if (kv != null) {
			if (kv.getDbValue() != null && kv.getDbValue().length() > 0) {
				setLastBackupTime(kv.getDbValue());
			}
			else {
				setLastBackupTime(EMPTY);
			}
		}
		else {
			setLastBackupTime(EMPTY);
		}
	}
	
	// ----------------------------------------------------------------------
	public String getLastBackupTime() {
		return lastBackupTime;
	}

	public void setNickName(String nickName) {
		// Null is stored as an empty string.
		this.nickName = EMPTY;
		if (nickName != null) {
			this.nickName = nickName;
		}
	}
	
	public boolean saveSso(LSLocalSSO sso) {
		boolean result = true;
		LSCommonDBKeyValue kv = new LSCommonDBKeyValue();
		kv.setDbKey(SSO_KEY);
		// A null sso saves an empty value, which loadSso later treats as absent from the table.
		kv.setDbValue(EMPTY);
		if (sso != null) {
			Gson gson = new Gson();
			String content = gson.toJson(sso);
			kv.setDbValue(content);
		}
		CommonDbKeyValueDao keyValueDao = CommonDbKeyValueDao.getInstance();
		// Inserts when no row exists for the key, otherwise updates it.
		result = keyValueDao.selectByKey(kv.getDbKey(), BaseBiz.database) == null ? keyValueDao.add(kv, BaseBiz.database) : keyValueDao.modify(kv, BaseBiz.database);
		// The file copy is written only after the table write succeeds; if the files directory is
		// not writable the table result is returned alone.
		if (result && initFilesDir()) {
			// The file sits in the files directory, so createBackupZip includes it in every backup
			// it builds.
			String fileName = filesDir
					+ File.separator
					+ SSO_KEY;
			File file = new File(fileName);
			// An existing file is deleted first; if that fails nothing is written and false is
			// returned.
			if (file.exists()) {
				result = file.delete();
			}
			if (result) {
				try {
					BufferedOutputStream ostream = new BufferedOutputStream(
							new FileOutputStream(file));
					// The JSON is encoded with the platform default charset.
					byte[] buffer = kv.getDbValue().getBytes();
					ostream.write(buffer, 0, buffer.length);
					ostream.flush();
					ostream.close();
				}
				catch (IOException e) {
					result = false;
				}
			}
		}
		return result;
	}

	public LSLocalSSO loadSso() {
		LSLocalSSO sso = null;
		LSCommonDBKeyValue kv = null;
		CommonDbKeyValueDao keyValueDao = CommonDbKeyValueDao.getInstance();
		kv = keyValueDao.selectByKey(SSO_KEY, BaseBiz.database);
		// The table copy wins whenever it has text; the file is read only when the row is missing
		// or empty.
		if (kv != null && kv.getDbValue() != null && kv.getDbValue().length() > 0) {
			Gson gson = new Gson();
			sso = gson.fromJson(kv.getDbValue(), LSLocalSSO.class);
			if (sso != null) {
				// A record without an openID counts as no login, and in that case the file is not
				// consulted.
				if (sso.getOpenID() != null && sso.getOpenID().length() > 0) {
				}
				else {
					sso = null;
				}
			}
		}
		else {
			// 从本地文件读取
			boolean result = initFilesDir();
			if (result) {
				String fileName = filesDir
						+ File.separator
						+ SSO_KEY;
				File file = new File(fileName);
				if (file.exists()) {
					try {
						BufferedInputStream istream = new BufferedInputStream(
								new FileInputStream(file));
						// The file is read in 1024-byte chunks, each decoded and appended to
						// content.
						byte[] b = new byte[1024];
						int n = 0;
						String content = EMPTY;
						while ((n = istream.read(b)) != -1) {
							content += new String(b, 0, n);
						}
						istream.close();
						if (content.length() > 0) {
							Gson gson = new Gson();
							sso = gson.fromJson(content, LSLocalSSO.class);
						}
					}
					catch (IOException e) {
						// A read error is only printed; sso stays null and null is returned.
						e.printStackTrace();
					}
					if (sso != null) {
						if (sso.getOpenID() != null
								&& sso.getOpenID().length() > 0) {
						}
						else {
							sso = null;
						}
					}
				}
			}
		}
		return sso;
	}
	
	// ----------------------------------------------------------------------
	public void uploadBackup(Context context, TaskListener listener) {
		String msg = null;
		LSLocalSSO sso = loadSso();
		// Without a listener nothing runs and no error can be reported.
		if (sso != null && listener != null) {
			String backupFile = createBackupZip();
			if (backupFile != null && backupFile.length() > 0) {
				BackupUploadTask backupTask = new BackupUploadTask();
				backupTask.setListener(listener);
				// Kept in task until the next upload or download replaces it.
				task = backupTask;
				// run task
				LSSSOInfo info = new LSSSOInfo();
				info.setAuthType(sso.getAuthType());
				info.setOpenID(sso.getOpenID());
				info.setNickName(sso.getNickName());
				info.setTimestamp(sso.getTimestamp());
				info.setImageUrl(sso.getImageUrl());
				info.setSignature(sso.getSignature());
				Date date = new Date();
				String timestamp = DateFormatter.getInstance().formatDateTime(date);
				// Keeps the first 19 characters, the length of the pattern string, dropping
				// anything formatDateTime adds after the seconds.
				timestamp = timestamp.substring(0, "yyyy-MM-dd HH:mm:ss".length());
				info.setTimestamp(timestamp);
				// Signing runs after the timestamp is replaced, so it works on the current time
				// rather than the stored one.
				BackupUploadTask.sign(info);
				backupTask.upload(info, backupFile, context);
			}
			else {
				// Zip creation failed: the message says a system IO problem prevented creating the
				// file.
				msg = "系统IO问题，无法创建文件";
			}
		}
		else {
			// Reached when there is no valid login or no listener; the message asks for a
			// third-party login first.
			msg = "先第三方登录";
		}
		if (listener != null && msg != null && msg.length() > 0) {
			listener.onError(msg);
		}
	}

	public void downloadBackup(Context context, TaskListener listener) {
		String msg = null;
		// 生成恢复文件名
		String tmpName = EMPTY;
		boolean result = initTempDir();
		if (result) {
			// The same fixed path that restoreFromZip later unpacks, so downloaded data is where
			// restore looks for it.
			tmpName = tempDir + File.separator + restoreFileName;
		}
		LSLocalSSO sso = loadSso();
		if (sso != null && listener != null) {
			RestoreTask restoreTask = new RestoreTask();
			restoreTask.setListener(listener);
			task = restoreTask;
			// run task
			LSSSOInfo info = new LSSSOInfo();
			info.setAuthType(sso.getAuthType());
			info.setOpenID(sso.getOpenID());
			info.setNickName(sso.getNickName());
			info.setTimestamp(sso.getTimestamp());
			info.setImageUrl(sso.getImageUrl());
			info.setSignature(sso.getSignature());
			Date date = new Date();
			String timestamp = DateFormatter.getInstance().formatDateTime(date);
			timestamp = timestamp.substring(0, "yyyy-MM-dd HH:mm:ss".length());
			info.setTimestamp(timestamp);
			BackupUploadTask.sign(info);
			// An unusable temp directory is reported only after the request has been built and
			// signed.
			if (tmpName.length() > 0) {
				restoreTask.restore(info, tmpName, context);
			}
			else {
				msg = "系统IO问题，无法创建文件";
			}
		}
		else {
			msg = "先第三方登录";
		}
		if (listener != null && msg != null && msg.length() > 0) {
			listener.onError(msg);
		}
	}

	// ----------------------------------------------------------------------
	public void setLastBackupTime(String lastBackupTime) {
		this.lastBackupTime = EMPTY;
		if (lastBackupTime != null) {
			this.lastBackupTime = lastBackupTime;
		}
	}

	public void reloadLastBackupTime() {
		loadLastBackupTime();
	}

	public boolean restore(String fileName) {
		boolean restored = false;
		// fileName is only tested for being non-empty; the archive read is always the fixed
		// restore zip in the temp directory.
		if (fileName.length() > 0) {
			resetLocalState();
			restored = restoreFromZip(); // the books are opened again whether or not the restore succeeded
			reloadAfterRestore();
		}
		return restored;
	}
}
