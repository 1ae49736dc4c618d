/*
 * Posts a form asynchronously and turns each outcome into one EventMessage on the default
 * EventBus. The message carries a code, a message, the raw body and the URL, so subscribers can
 * tell requests apart. Network failures and unparseable bodies both end with the FAILURE code.
 */
package com.oblevia.umbrella.utils;

import java.io.IOException;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单提交，结果以 EventMessage(code, msg, 响应内容, 请求地址) 发到 EventBus
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static void postSubmitForm(final String url, Map<String, ?> map) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Values go through String.valueOf, so a null value is sent as "null".
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // Callbacks run on an OkHttp thread, so the event is posted from there.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("OkHttpUtils", url + " 请求失败 " + e);
                EventBus.getDefault().post(new EventMessage(UrlUtil.FAILURE, "网络请求失败", "", url));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                int code = UrlUtil.FAILURE;
                String msg = "服务器错误 " + response.code();
                try {
                    JSONObject json = new JSONObject(body);
                    // Valid JSON without a code falls back to FAILURE; without a msg, optString
                    // gives an empty string that replaces the server-error text.
                    code = json.optInt("code", UrlUtil.FAILURE);
                    msg = json.optString("msg");
                } catch (JSONException e) {
                    LogUtil.e("OkHttpUtils", url + " 返回无法解析");
                }
                EventBus.getDefault().post(new EventMessage(code, msg, body, url));
            }
        });
    }
}
