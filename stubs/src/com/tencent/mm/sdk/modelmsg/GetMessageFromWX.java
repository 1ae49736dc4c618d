// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class GetMessageFromWX {
    public static class Req extends BaseReq {
        public Req() { }

        public Req(Bundle b) { fromBundle(b); }

        @Override public int getType() { return 3; }
    }

    public static class Resp extends BaseResp {
        public WXMediaMessage message;

        @Override public int getType() { return 3; }
    }
}
