/*
 * Static helpers turn a year, quarter or month into a DateRange by feeding numbers from
 * DateHelper.getSlotValues into DateHelper.makeDate, and the "Of" variants read those numbers from
 * a Date and delegate to the number-based builders. Other helpers format dates, decide from
 * SettingsStore timestamps whether a backup reminder is due, and copy files or asset trees to
 * storage.
 */
package com.renmevo.littlestore;

import android.content.Context;
import android.content.res.AssetManager;

import com.velmefen.common.utils.AppHelper;
import com.velmefen.common.utils.DateHelper;
import com.velmefen.common.utils.SlotValues;
import com.renmevo.littlestore.util.SettingsStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class DateRangeUtils {
	public static boolean debugMode = false;
	public static boolean syncEnabled = false;
    
	public static String BADGE_SHARE_KEY = "badgeShare";
	public static String BADGE_DETAIL_REPORT_KEY = "badgeDetailReport";
	public static String CHANGE_ALGORITHM_KEY = "changeAlgorithm";
	
	/**
	 * 24 × 60 × 60 × 1000; dividing elapsed milliseconds by it truncates to whole days.
	 */
	public static long MILLIS_PER_DAY = 86400000L;
	
	// 上次“备份和恢复”智能提醒
	public static boolean isBackupReminderDue(Context context) {
		SettingsStore ss = new SettingsStore(context);
		long lastRemindTime = ss.loadLong("lastBackupRemindTime", 0L);
		long firstStartTime = ss.loadLong("firstStartTime", 0L);
		// A saved reminder time replaces the first-start time as the baseline; with both unset the
		// baseline is zero, so the span counts from the epoch and the reminder is due.
		if (lastRemindTime > 0) {
			firstStartTime = lastRemindTime;
		}
		long currTime = System.currentTimeMillis();
		// Partial days drop out: 2.9 days elapsed gives 2, not due; 3.0 days gives 3, due.
		long days = (currTime - firstStartTime) / MILLIS_PER_DAY;
		if (days >= 3) {
			return true;
		}
		return false;
	}
	
	/**
	 * Creates or overwrites to; both streams are closed in finally, and any IOException still
	 * reaches the caller.
	 */
	public static void copyFile(File from, File to) throws IOException {
		InputStream inStream = null;
		BufferedOutputStream fs = null;
		try {
			inStream = new BufferedInputStream(new FileInputStream(from));
			fs = new BufferedOutputStream(new FileOutputStream(to));
			byte[] buffer = new byte[5 * 1024];
			int byteRead;
			while ((byteRead = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteRead);
			}
			fs.flush();
		} finally {
			if (inStream != null) {
				inStream.close();
			}
			if (fs != null) {
				fs.close();
			}
		}
	}
	
	public static DateRange getYearRange(int year) {
		DateRange dr = new DateRange();
		dr.setStart(DateHelper.makeDate(year, 1, 1));
		dr.setEnd(DateHelper.makeDate(year, 12, 31));
		return dr;
	}

	public static int defaultQuarter = 1;

	/**
	 * Quarters outside 1..4 become 1. For quarter 2, month is 6, so the range starts on month 4
	 * day 1 and ends on month 6 at the day getSlot8() returns for 1 June.
	 */
	public static DateRange getQuarterRange(int year, int quarter) {
		if (quarter <= 0 || quarter > 4) {
			quarter = 1;
		}
		DateRange dr = new DateRange();
		// last month of the quarter
		int month = quarter * 3;
		SlotValues sv = DateHelper.getSlotValues(DateHelper.makeDate(year, month, 1));
		dr.setStart(DateHelper.makeDate(year, month - 2, 1));
		dr.setEnd(DateHelper.makeDate(year, month, sv.getSlot8()));
		return dr;
	}

	public static String formatYearMonth(Date date) {
		return AppHelper.formatDate("yyyy-MM", date);
	}

	public static String formatYear(Date year) {
		return AppHelper.formatDate("yyyy", year);
	}

	/**
	 * A null date means now; only getSlot1() is used, as the year argument.
	 */
	public static DateRange getYearRangeOf(Date date) {
		if (date == null) {
			date = new Date();
		}
		SlotValues sv = DateHelper.getSlotValues(date);
		return getYearRange(sv.getSlot1());
	}

	public static DateRange getQuarterRangeOf(Date date) {
		SlotValues sv = DateHelper.getSlotValues(date);
		return getQuarterRange(sv.getSlot1(), sv.getSlot7());
	}

	/**
	 * A null date means now; getSlot1() and getSlot2() fill the year and month arguments.
	 */
	public static DateRange getMonthRange(Date date) {
		if (date == null) {
			date = new Date();
		}
		DateRange dr = new DateRange();
		SlotValues sv = DateHelper.getSlotValues(date);
		dr.setStart(DateHelper.makeDate(sv.getSlot1(), sv.getSlot2(), 1));
		dr.setEnd(DateHelper.makeDate(sv.getSlot1(), sv.getSlot2(), sv.getSlot8()));
		return dr;
	}
	
	/**
	 * An asset path that lists children is treated as a directory, created under desDir and
	 * recursed into; one that lists nothing is copied as a file. Exceptions are printed and
	 * swallowed, so callers get no failure signal.
	 */
	public static void copyAssets(Context context, String assetDir, String desDir) {
	    AssetManager assetManager = context.getAssets();
	    String[] files = null;
	    try {
	        //获取assets目录下的所有文件及目录名
	        files = assetManager.list(assetDir);
	        if (files.length > 0) {
	        	//如果是目录
	        	new File(desDir).mkdirs();
	        	for (String fileName : files) {
	        		copyAssets(context, assetDir + File.separator + fileName, desDir + File.separator + fileName);
	        	}
	        } else {
	        	//如果是文件
	        	InputStream is = null;
		        FileOutputStream fos = null;
		        is = context.getAssets().open(assetDir);
		        fos = new FileOutputStream(new File(desDir));
		        byte[] buffer = new byte[1024];
		        int byteCount = 0;
		        while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 ，直到-1说明读取完毕  
		            fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流  
		        }
		        fos.flush();//刷新缓冲区  
		        is.close();
		        fos.close();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Acts only when path is missing: creates it, ignoring the mkdirs result, then runs chmod;
	 * returns false only when starting that command throws IOException.
	 */
	public static boolean ensureWritableDir(String path) {
		boolean result = true;
		File file = new File(path);
		if (!file.exists()) {
			String command;
			file.mkdirs();
			command = "chmod " + path + " 777 && busybox chmod " + path + " 777";
			try {
				Runtime.getRuntime().exec(command);
			} catch (IOException e) {
				result = false;
			}
		}
		return result;
	}
	
	public static boolean dirtyFlag = false;
}
