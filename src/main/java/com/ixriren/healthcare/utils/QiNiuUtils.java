/*
 * Uploads a file to the app server as a raw POST body and builds download URLs for stored names.
 * uploadImage sends the file in 4096-byte chunks, reports progress after each, then reads the JSON
 * reply and calls ok with the server's file name or error with a message; it blocks, so it runs
 * off the main thread. getFileUrl is the download side that MessageUtils uses for voice files, and
 * the constructor ignores its Context.
 */
package com.ixriren.healthcare.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 上传文件到云存储（服务器的 fileControl/upload.do），成功后得到文件名
 */
public class QiNiuUtils {

	public interface ProgressHandler {
		void progress(double percent);
	}

	public interface UploadHandler {
		void ok(String filename);

		void error(String err);
	}

	public QiNiuUtils(Context context) {
	}

	/**
	 * 已上传文件的下载地址
	 */
	public static String getFileUrl(String filename) {
		try {
			// The name is URL-encoded so spaces and non-ASCII characters survive in the query
			// string.
			return UrlAddressUrils.getPath(UrlAddressUrils.CODE_API, "fileControl/download.do?file_name=" + URLEncoder.encode(filename, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 在调用的线程上传文件
	 */
	public void uploadImage(String path, ProgressHandler progressHandler, UploadHandler uploadHandler) {
		File file = new File(path);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(UrlAddressUrils.getPath(UrlAddressUrils.CODE_API,
					"fileControl/upload.do?file_name=" + URLEncoder.encode(file.getName(), "UTF-8"))).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// A fixed length sends Content-Length up front and streams the file without buffering
			// it all in memory.
			conn.setFixedLengthStreamingMode(file.length());
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			long sent = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				sent += n;
				// Progress is a fraction from 0 to 1: a 10000-byte file reports 0.4096 after the
				// first chunk.
				progressHandler.progress(file.length() == 0 ? 1 : (double) sent / file.length());
			}
			in.close();
			out.close();
			// A status of 400 or above makes getInputStream throw, which ends in error.
			JSONObject resp = new JSONObject(HttpUtils.readAll(conn.getInputStream()));
			conn.disconnect();
			if ("0".equals(resp.optString("code"))) {
				// ok receives the server's file_name, which may differ from the local name; a
				// reply without it ends in error.
				uploadHandler.ok(resp.getJSONObject("data").getString("file_name"));
			} else {
				uploadHandler.error(resp.optString("msg"));
			}
		} catch (Exception e) {
			uploadHandler.error(e.toString());
		}
	}
}
