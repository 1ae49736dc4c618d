// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    /** Bundle key naming the request/response class, read by IWXAPI.handleIntent. */
    public static final String KEY_CLASS = "wx_standin_class";
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putString(KEY_CLASS, getClass().getName());
        b.putString("wx_transaction", transaction);
    }

    public void fromBundle(Bundle b) {
        transaction = b.getString("wx_transaction");
    }
}
