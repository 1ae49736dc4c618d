/*
 * Fetches a URL's body as bytes with a blocking call on one shared client.
 */
package com.oblevia.umbrella.simcpux;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Util {

	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * HTTP GET，失败时返回 null
	 */
	public static byte[] httpGet(final String url) {
		try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
			// A non-2xx status or any exception gives null, and the try closes the response either
			// way; execute blocks, so this belongs off the main thread.
			return response.isSuccessful() ? response.body().bytes() : null;
		} catch (Exception e) {
			Log.e("Util", "httpGet 失败 " + e);
			return null;
		}
	}
}
