// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope, state;

        @Override public int getType() { return 1; }
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override public int getType() { return 1; }

        @Override public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("wx_code", code);
        }

        @Override public void fromBundle(Bundle b) {
            super.fromBundle(b);
            code = b.getString("wx_code");
        }
    }
}
