/*
 * Appends timestamped log lines to one file, placed either in the external storage root or in the
 * app's private files directory. init must run first: it stores the Context and file name and
 * enables one of the two targets based on the mount state and free space. writeLog checks the
 * level and message, deletes the file once it passes a size limit, then appends through a
 * FileWriter on external storage or through create and write on internal storage. All state is
 * static, so one log file is configured per process.
 */
package com.braviria.zhidou.rental.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class LogManager {
	private static final String LOG_TAG = "WriteLog";
	private static Context context;

	/** 日志文件名 */
	public static String FILE_NAME = null;
	/** 日志文件的最大长度 */
	private static final int MAX_FILE_LENGTH = 1024 * 1024 * 5; // 5M

	/** 标志SD卡是否挂载可用 */
	private static boolean sdCardCanWrite = false;
	/** SD卡路径 */
	private static String pathOfSDCard;

	/** 标志本地内存是否可读写 */
	private static boolean LocalCanWrite = false;
	/** 本地内存路径 */
	private static String LocalFilePath;

	/** 本地内存剩余容量（byte） */
	private static long LocalSpace;

	/**
	 * 获取手机内存可用的空间大小(byte)
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		Log.d(LOG_TAG, "path=" + path.getPath());
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free bytes = available blocks times block size; 1000 blocks of 4096 bytes give
		// 4,096,000.
		return availableBlocks * blockSize;
	}

	/**
	 * 初始化：判断手机SD卡的情况
	 */
	public static void init(Context contexts, String log_file_name) {
		context = contexts;
		FILE_NAME = log_file_name;

		// Exactly one target is enabled here; the free-space checks below may turn that one off as
		// well, leaving no target, and writeLog then writes nothing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdCardCanWrite = true;
			LocalCanWrite = false;
			Log.d(LOG_TAG, "SD卡已挂载，并且可以读写");
		} else {
			sdCardCanWrite = false;
			LocalCanWrite = true;
			Log.d(LOG_TAG, "SD卡不存在");
		}

		// 从SD卡写
		if (sdCardCanWrite) {
			pathOfSDCard = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			Log.d(LOG_TAG, "SD卡路径为" + pathOfSDCard);
		}

		if (sdCardCanWrite) // 有SD卡
		{
			StatFs statfs = new StatFs(pathOfSDCard);

			long nTotalBlocks = statfs.getAvailableBlocks();
			long nBlocSize = statfs.getBlockSize();
			long nFreeSize = nTotalBlocks * nBlocSize; // 可用空间byte

			Log.d(LOG_TAG, "SD卡剩余容量（byte）：" + nFreeSize);

			// 如果SD卡剩余容量小于最大日志文件容量，则停止在SD卡中存入日志
			if (nFreeSize < MAX_FILE_LENGTH) {
				sdCardCanWrite = false;
				Log.d(LOG_TAG, "SD卡剩余容量过小，停止写日志");
			}
		}

		else // 内存读写
		{
			LocalSpace = getAvailableInternalMemorySize(); // 单位byte

			Log.d(LOG_TAG, "手机内存剩余容量为：" + LocalSpace);

			// Set only on this branch; getFilesDir is the same directory that openFileOutput,
			// isExist and write use.
			LocalFilePath = context.getFilesDir().getAbsolutePath();

			Log.d(LOG_TAG, "手机内存日志文件路径" + LocalFilePath);

			// Internal logging needs at least 1 MB free.
			if (LocalSpace < 1024 * 1024) // 内存空间小于1M，停止写日志
			{
				Log.d(LOG_TAG, "手机内存剩余容量过小，停止写日志");
				LocalCanWrite = false;

			}
		}
	}

	/**
	 * 写日志，判断手机SD卡的情况, 如果SD卡剩余空间不足或不存在，则写入手机本地内存中
	 * 
	 * @param Level
	 *            日志等级 V D I W E
	 * @param Message
	 *            日志内容(log不能写入空内容)
	 */
	public static boolean writeLog(String Level, String Message) {
		boolean returnValue = false;

		// 日志等级和内容的合法性检查
		if (Level.equals("V") || Level.equals("D") || Level.equals("I")
				|| Level.equals("W") || Level.equals("E")) // log等级合法
		{

			if (Message == null) {
				return false;
			} else if (Message.length() == 0) {
				return false;
			} else {
				returnValue = true;
			}
		} else {
			return false;
		}

		// 向SD卡写日志
		if (sdCardCanWrite) {
			File myFile = new File(pathOfSDCard + File.separator + FILE_NAME);

			// 如果日志文件大于了指定大小就删除
			if (myFile != null && myFile.exists()) {
				try {
					// Above 5 MB the whole file is deleted rather than trimmed, so older entries
					// are lost and logging starts again in a new file.
					if (myFile.length() > MAX_FILE_LENGTH) {
						myFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					returnValue = false;
				}
			}

			try {
				// Opened in append mode; each call opens the file, writes one line and closes it.
				FileWriter writer = new FileWriter(pathOfSDCard
						+ File.separator + FILE_NAME, true);

				Calendar calendar = Calendar.getInstance();
				Date date = calendar.getTime();

				// Line format is the level, "--", the GMT time text, then the message with no
				// separator between time and message.
				writer.write(Level + "--" + date.toGMTString() + Message
						+ "\n");

				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				returnValue = false;
			}
		}
		// 向内存写日志
		else if (LocalCanWrite) {
			File myFile = new File(LocalFilePath + File.separator + FILE_NAME);

			// 如果日志文件大于了指定大小就删除
			if (myFile != null && myFile.exists()) {
				try {
					// The internal limit is MAX_FILE_LENGTH / 5 = 1 MB.
					if (myFile.length() > (MAX_FILE_LENGTH / 5)) // 1M空间
					{
						myFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					returnValue = false;
				}
			}

			// write only appends to an existing file, so an empty file is created first.
			if (!myFile.exists()) {
				create();
			}

			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();

			// write adds its own newline, so each internal entry ends with two line breaks.
			write(Level + "--" + date.toGMTString() + Message + "\n");
		}

		return returnValue;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @return true 存在 false 不存在
	 */
	private static boolean isExist() {
		// 获取app下所有的文件名数组
		String[] fileNameArray = context.fileList();
		// Matches the exact name among the app's private files, where openFileOutput creates the
		// log.
		for (int i = 0; i < fileNameArray.length; i++) {
			// 判断是否存在此文件
			if (fileNameArray[i].equals(FILE_NAME)) {
				// 存在此文件
				return true;
			}
		}
		return false;
	}

	/**
	 * 创建文件
	 * 
	 * @return true 成功 false 失败
	 */
	private static boolean create() {
		boolean tag = false;
		// 判断文件是否已存在
		if (!isExist()) {
			// 创建名为FILE_NAME的文件
			FileOutputStream FOS = null;
			try {
				// Opening and at once closing creates an empty file; tag is true only when the
				// file was newly made, false if it already existed or opening failed.
				FOS = (FileOutputStream) context.openFileOutput(FILE_NAME,
						Context.MODE_WORLD_READABLE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			if (FOS != null) {
				tag = true;

				try {
					FOS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return tag;
	}

	/**
	 * 写文件
	 * 
	 * @param content
	 *            需要写入的内容
	 * @return true 成功 false 失败
	 */
	public static boolean write(String content) {
		boolean tag = true;
		// 判断文件是否存在
		FileOutputStream FOS = null;
		// When the file is absent nothing is written, FOS stays null and the method still returns
		// true, so the file must be created first, as writeLog does.
		if (isExist()) {
			// 以内容追加的方式写入文件
			try {
				FOS = (FileOutputStream) context.openFileOutput(FILE_NAME,
						Context.MODE_APPEND);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				tag = false;
			}
		}

		// 将字符串转换成byte类型
		byte[] bytes = (content + "\n").getBytes();
		if (FOS != null) {
			try {
				FOS.write(bytes);
			} catch (IOException e) {
				e.printStackTrace();
				tag = false;
			}
			try {
				FOS.close();
			} catch (Exception e) {
				e.printStackTrace();
				tag = false;
			}
		}
		return tag;
	}
}
