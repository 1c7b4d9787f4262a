/*
 * File helpers for external storage: check whether it is mounted, test, create and delete paths,
 * and serialize a BaseBean to a file and read it back. Others copy a raw resource or an asset to a
 * path once. The bean and copy methods print their errors and report them as false or null instead
 * of throwing.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;
import android.os.Environment;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Fileutil {

	public static final int BUFFER_SIZE = 2048; // 复制文件时的一次读取字节数
	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String PATH_SDROOT = Environment
			.getExternalStorageDirectory().toString();

	public static boolean checkSDCard() {// please add uses-permission :
		// android.permission.WRITE_EXTERNAL_STORAGE in your
		// Manifest.xml
		return (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Check the path or file whether exists
	 * @param fileName The path or file for test
	 */
	public static boolean exists(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * Make the path
	 * @param path The path name what ready to create
	 */
	public static boolean mkDirs(String path) {
		File file = new File(path);
		// mkdirs returns false when the directory already exists, so false does not always mean
		// failure.
		return file.mkdirs();
	}

	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		// Only regular files are deleted; a directory or a missing path returns false.
		if (file.exists() && file.isFile()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * Deletes recursively, always removing subdirectories themselves. The first file or
	 * subdirectory that fails to delete makes the method return false and leaves earlier deletions
	 * in place. With removeDirectory false, an emptied directory returns true; a missing path or a
	 * non-directory returns false.
	 */
	public static boolean deleteDirectory(String path, boolean removeDirectory) {
		boolean result = false;
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		File filePath = new File(path);
		if (filePath.exists() && filePath.isDirectory()) {
			File[] fileList = filePath.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isFile()) {
					if (deleteFile(fileList[i].getAbsolutePath())) {
						continue;
					}
					return result;
				} else {
					if (deleteDirectory(fileList[i].getAbsolutePath(), true)) {
						continue;
					}
					return result;
				}
			}

			if (removeDirectory) {
				result = filePath.delete();
			} else {
				return true;
			}
		}
		return result;
	}

	public static boolean saveBean(BaseBean tobean, String filePath) {
		File file = new File(filePath);
		// Creates missing parent directories and ignores the result, since mkdirs reports false
		// when they already exist.
		if (file.getParent() != null) {
			Fileutil.mkDirs(file.getParent());
		}
		// Any old file is removed first, so the new serialized bean is written to a fresh file.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();

			FileOutputStream out = new FileOutputStream(file);
			ObjectOutputStream objOut = new ObjectOutputStream(out);
			objOut.writeObject(tobean);
			objOut.flush();
			objOut.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public static BaseBean loadBean(String filePath, boolean tag) {
		File file = new File(filePath);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = null;
				try {
					ois = new ObjectInputStream(fis);
					Object obj = ois.readObject();
					// With tag true, a successful non-null read deletes the file, so the bean can
					// be loaded only once.
					if (tag && obj != null) {
						Fileutil.deleteFile(filePath);
					}
					// An object that is not a BaseBean throws ClassCastException here; the outer
					// catch turns it into a null result.
					return (BaseBean) obj;
				} finally {
					try {
						ois.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static BaseBean loadBean(String filePath) {
		// Reads without deleting the file.
		return loadBean(filePath, false);
	}

	/**
	 * raw目录里的文件复制到SD卡
	 * @param rawId
	 *            ：raw下的文件ID，由系统创建
	 * @param path
	 *            ：保存到包含文件名的路径
	 * @return true:成功 false:失败
	 * @注意 请先调用checkSDCard()判断SD卡是否存在
	 */
	public static boolean raw2SdCard(Context context, int rawId, String path) {
		try {
			File file = new File(path);
			// An existing file counts as success without its content being compared or
			// overwritten.
			if (!file.exists()) { // 文件不存在则进行复制
				File parentFile = new File(file.getParent());
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				InputStream is = context.getResources().openRawResource(rawId);//根据资源ID获取打开一个输入流
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(path);
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					// Copies in BUFFER_SIZE chunks; a 5000-byte resource is written as 2048, 2048
					// and 904 bytes.
					while (is != null && fos != null
							&& (count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						fos.flush();
					}
				} finally {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * assets里的文件复制到SD卡
	 * @param fileName assets下的文件名
	 * @param path 保存到的目录
	 * @return true:成功 false:失败
	 */
	public static boolean assets2SdCard(Context context, String fileName, String path) {
		try {
			// The asset name is appended to the directory, so a name with subfolders creates those
			// folders under path through the parent check below.
			String filePathName = path + File.separator + fileName;
			File file = new File(filePathName);
			if (!file.exists()) { // 文件不存在则进行复制
				File parentFile = new File(file.getParent());
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				InputStream is = context.getAssets().open(fileName);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(filePathName);
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					while (is != null && fos != null
							&& (count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						fos.flush();
					}
				} finally {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Also returned when the target already existed and nothing was copied.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
