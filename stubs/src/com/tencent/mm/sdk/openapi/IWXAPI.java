// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPI {
    boolean registerApp(String appId);
    int getWXAppSupportAPI();
    boolean isWXAppInstalled();
    boolean sendReq(BaseReq req);
    boolean sendResp(BaseResp resp);
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
