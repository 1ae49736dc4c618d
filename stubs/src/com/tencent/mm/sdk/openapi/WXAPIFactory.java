// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    static volatile boolean installed;

    /** Test-only: makes every api report WeChat installed (default false). */
    public static void setWeChatInstalledForTest(boolean wechatInstalled) { installed = wechatInstalled; }

    public static IWXAPI createWXAPI(Context context, String appId) { return new WXApiStandIn(); }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) { return new WXApiStandIn(); }
}
