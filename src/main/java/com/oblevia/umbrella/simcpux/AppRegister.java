/*
 * On every broadcast it receives, creates a WeChat SDK API object from the receiving context and
 * registers the app identifier with WeChat; the object is then discarded.
 */
package com.oblevia.umbrella.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER"); // 将该app注册到微信
    }
}
