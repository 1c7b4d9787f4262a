package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文件 (语音识别语法)
 */
public class FucUtil {

	/**
	 * @param file     assets 下的文件名, 如 "grammar_sample.abnf"
	 * @param encoding 文件编码, 如 "utf-8"
	 * @return 文件内容, 读取失败时为 ""
	 */
	public static String readFile(Context context, String file, String encoding) {
		InputStream in = null;
		try {
			in = context.getAssets().open(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// Decoded only after the whole file is read, so multi-byte characters split across
			// 1024-byte chunks stay intact.
			return new String(out.toByteArray(), encoding);
		} catch (IOException e) {
			e.printStackTrace();
			// Callers get "" rather than null on any read failure, including a missing file or an
			// unknown encoding.
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
