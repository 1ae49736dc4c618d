/*
 * Holds one lazily created Volley request queue behind a lazily created instance. Both getters are
 * synchronized, so concurrent first calls create only one of each.
 */
package com.oblevia.umbrella.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.oblevia.umbrella.base.MApplication;

/**
 * Volley 请求队列（首次使用时创建）
 */
public class VolleyUtil {

    private static VolleyUtil instance;
    private RequestQueue requestQueue;

    public static synchronized VolleyUtil getInstance() {
        if (instance == null) {
            instance = new VolleyUtil();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on the application context, so the queue is not tied to any activity.
            requestQueue = Volley.newRequestQueue(MApplication.getInstance());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
