/*
 * Builds a Volley POST whose body is a complete multipart/form-data message held in memory, and
 * turns the reply bytes into a String for the listener. getBodyContentType and getBody both read
 * the same final boundary field, so the header and the body name the same delimiter. getBody
 * writes every text parameter first, then each file, then the closing delimiter.
 * parseNetworkResponse decodes the reply, and deliverResponse hands it on.
 */
package com.braviria.zhidou.rental.mobile.helper.network.utils;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * POST multipart/form-data: one part per file (under the name at the same index of names) and
 * one part per text parameter. The reply is read as text in the charset the server names,
 * UTF-8 when it names none.
 */
public class MultipartRequest2 extends Request<String> {

	private static final String TAG = "MultipartRequest2";
	private static final String CHARSET = "UTF-8";
	private static final String LINE_END = "\r\n";

	private final Response.Listener<String> mListener;
	private final List<String> mNames;
	private final List<File> mFiles;
	private final Map<String, String> mParams;
	private final String mBoundary = "----RentalFormBoundary" + System.currentTimeMillis();

	public MultipartRequest2(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			List<String> names, List<File> files, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		this.mListener = listener;
		this.mNames = names;
		this.mFiles = files;
		this.mParams = params;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + mBoundary;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// The whole body, file bytes included, is built in memory before it is returned, so its
		// size grows with the files. For example, three params and two files give five parts with
		// five opening delimiters and one closing one.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			if (mParams != null) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					StringBuilder sb = new StringBuilder();
					// Each part opens with two dashes plus the boundary, and the multipart format
					// requires CRLF line ends.
					sb.append("--").append(mBoundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
					sb.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
					sb.append(LINE_END);
					// A null value is sent as an empty part rather than dropped.
					sb.append(entry.getValue() == null ? "" : entry.getValue()).append(LINE_END);
					bos.write(sb.toString().getBytes(CHARSET));
				}
			}
			if (mFiles != null) {
				for (int i = 0; i < mFiles.size(); i++) {
					File file = mFiles.get(i);
					// Files are paired with names by index. When names is null or shorter, the
					// part is named file0, file1 and so on; for example, a third file with only
					// two names becomes file2.
					String name = (mNames != null && i < mNames.size()) ? mNames.get(i) : "file" + i;
					// The type is guessed only from the file name's extension, such as image/jpeg
					// for a .jpg name. An unknown extension falls back to the generic binary type.
					String type = URLConnection.guessContentTypeFromName(file.getName());
					if (type == null) {
						type = "application/octet-stream";
					}
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(mBoundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(name)
							.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
					sb.append("Content-Type: ").append(type).append(LINE_END);
					sb.append(LINE_END);
					bos.write(sb.toString().getBytes(CHARSET));
					writeFile(file, bos);
					// The CRLF after the file bytes ends the part, so the next delimiter starts on
					// its own line.
					bos.write(LINE_END.getBytes(CHARSET));
				}
			}
			// The closing delimiter carries two trailing dashes. It is written even when both the
			// map and the lists are null, which gives a body with no parts.
			bos.write(("--" + mBoundary + "--" + LINE_END).getBytes(CHARSET));
		} catch (IOException e) {
			Log.e(TAG, "multipart body", e);
			throw new AuthFailureError("无法读取上传的文件", e);
		}
		return bos.toByteArray();
	}

	private void writeFile(File file, ByteArrayOutputStream bos) throws IOException {
		// Copies the file in 4 KB chunks. The finally block closes the stream even when a read
		// throws.
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// A charset name the platform does not know makes the String constructor throw, and
			// the fallback then decodes with the platform default charset.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// The cache entry is built from the reply headers, so Volley's cache handling applies as
		// it does for other requests.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// With a null listener the reply is dropped silently.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
