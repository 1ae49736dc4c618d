// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0, ERR_USER_CANCEL = -2, ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putString(BaseReq.KEY_CLASS, getClass().getName());
        b.putInt("wx_errcode", errCode);
        b.putString("wx_transaction", transaction);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt("wx_errcode");
        transaction = b.getString("wx_transaction");
    }
}
