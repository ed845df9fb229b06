/*
 * Posts a JSON body to the app server and turns the reply into exactly one listener call.
 * PostDataToWeb resolves the URL, runs post on the ThreadUtils pool and posts the Runnable that
 * post returns to the main looper, so onSuccess, onFailure and onError always run on the main
 * thread. post decides between the three outcomes, and readAll gathers the reply body; QiNiuUtils
 * uses readAll too.
 */
package com.ixriren.healthcare.utils;

import android.os.Handler;
import android.os.Looper;

import com.ixriren.healthcare.PublicSwitch;
import com.ixriren.healthcare.listener.HttpClientListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与服务器的交互：POST 一个 JSON，回答为 {"code":"0","msg":"...","data":...}。
 * code 为 "0" 时 onSuccess(data)，否则 onFailure(msg)；网络或解析出错时 onError()。
 * 请求在线程池中执行，回调在主线程。
 */
public class HttpUtils {

	public static void PostDataToWeb(final int code, final String path, final JSONObject body, final HttpClientListener listener) {
		// Only the URL is built on the caller's thread; all network work runs on the pool.
		final String url = UrlAddressUrils.getPath(code, path);
		ThreadUtils.getPool().execute(new Runnable() {
			@Override
			public void run() {
				// post catches every Exception and returns a Runnable on each path, so this
				// handoff always happens.
				final Runnable callback = post(url, body, listener);
				new Handler(Looper.getMainLooper()).post(callback);
			}
		});
	}

	private static Runnable post(String url, JSONObject body, final HttpClientListener listener) {
		try {
			L.e("http==>" + url + " " + body);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(PublicSwitch.NETWORK_TIME_OUT_TIME);
			conn.setReadTimeout(PublicSwitch.NETWORK_TIME_OUT_TIME);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// A null body is sent as "{}", so the server always receives a JSON object.
			out.write((body == null ? "{}" : body.toString()).getBytes("UTF-8"));
			out.close();
			// Any status but 200, including other 2xx codes, counts as a network error rather than
			// a server refusal.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return onError(listener);
			}
			String text = readAll(conn.getInputStream());
			conn.disconnect();
			L.e("http<==" + text);
			JSONObject resp = new JSONObject(text);
			// optString turns a numeric code into text, so both "code":"0" and "code":0 mean
			// success.
			if ("0".equals(resp.optString("code"))) {
				// data may be an object, array or scalar and is passed as its JSON text; a missing
				// or null data becomes "", which listeners must accept.
				final String data = resp.isNull("data") ? "" : resp.get("data").toString();
				return new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(data);
					}
				};
			}
			// A missing msg reaches onFailure as "".
			final String msg = resp.optString("msg");
			return new Runnable() {
				@Override
				public void run() {
					listener.onFailure(msg);
				}
			};
		} catch (Exception e) {
			// Timeouts, I/O errors and a reply that is not a JSON object all end here as onError.
			L.e("http error " + e);
			return onError(listener);
		}
	}

	private static Runnable onError(final HttpClientListener listener) {
		return new Runnable() {
			@Override
			public void run() {
				listener.onError();
			}
		};
	}

	static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		// Bytes are decoded only once the body is complete, so a multibyte character split between
		// two reads stays intact.
		return buf.toString("UTF-8");
	}
}
