/*
 * Receives WeChat pay results. The SDK handler passes the intent back to onResp, which calls one
 * of three Config setters with true, posts the matching SimpleEventBean on the default EventBus
 * and closes the activity.
 */
package com.oblevia.umbrella.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.oblevia.umbrella.base.MApplication;
import com.oblevia.umbrella.payutils.Config;
import com.oblevia.umbrella.utils.LogUtil;
import com.oblevia.umbrella.utils.SimpleEventBean;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls back into onReq or onResp on this object.
        MApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.i("Tag","pay resp.errCode = "+baseResp.errCode);

        // Success and user cancel have their own branches; every other error code counts as a pay
        // error.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Config.setSuccInPutMoney(true);
                EventBus.getDefault().post(SimpleEventBean.SuccInPutMoney);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Config.setGiveUpWeChatPay(true);
                EventBus.getDefault().post(SimpleEventBean.GiveUpWXPay);
                break;
            default:
                Config.setWeChatPayWrong(true);
                EventBus.getDefault().post(SimpleEventBean.WeChatPayWrong);
                break;
        }
        // Finishes after each result; this activity shows nothing of its own.
        finish();
    }
}
