// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
// It sends nothing; it records the app id registered and every request and response handed to it.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXApiStandIn implements IWXAPI {
    private volatile String registeredAppId;
    private final List<BaseReq> sentReqs = new CopyOnWriteArrayList<>();
    private final List<BaseResp> sentResps = new CopyOnWriteArrayList<>();
    /** Every app id registered through any api, in order (WeChat keeps registrations app-wide). */
    public static final List<String> REGISTRATIONS = new CopyOnWriteArrayList<>();

    WXApiStandIn() { }

    public String getRegisteredAppId() { return registeredAppId; }

    public List<BaseReq> getSentReqs() { return sentReqs; }

    public List<BaseResp> getSentResps() { return sentResps; }

    @Override public boolean registerApp(String appId) {
        registeredAppId = appId;
        REGISTRATIONS.add(appId);
        return WXAPIFactory.installed;
    }

    @Override public int getWXAppSupportAPI() { return WXAPIFactory.installed ? 0x22000001 : 0; }

    @Override public boolean isWXAppInstalled() { return WXAPIFactory.installed; }

    @Override public boolean sendReq(BaseReq req) { return sentReqs.add(req) && WXAPIFactory.installed; }

    @Override public boolean sendResp(BaseResp resp) { return sentResps.add(resp) && WXAPIFactory.installed; }

    /** Hands the handler the request or response that the intent's extras carry (written by its toBundle). */
    @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle b = intent == null ? null : intent.getExtras();
        String name = b == null ? null : b.getString(BaseReq.KEY_CLASS);
        if (name == null || handler == null) return false;
        Object o;
        try {
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            if (!BaseResp.class.isAssignableFrom(c) && !BaseReq.class.isAssignableFrom(c)) return false;
            o = c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return false;
        }
        if (o instanceof BaseResp) {
            ((BaseResp) o).fromBundle(b);
            handler.onResp((BaseResp) o);
        } else {
            ((BaseReq) o).fromBundle(b);
            handler.onReq((BaseReq) o);
        }
        return true;
    }
}
