/*
 * Robolectric tests of the WeChat entry activity. They check that a login request goes out only
 * when WeChat counts as installed, and how auth responses are handled for each login type. They
 * also check that a get-message request is answered with an image and how the app id is
 * registered. Each test instance subscribes to EventBus before the test and collects OTHER_LOGIN
 * events in a thread-safe list, since the backend answer may be posted from another thread.
 * callback starts a login of the given type, then delivers a serialized response to a fresh
 * WXEntryActivity through its intent extras.
 */
package com.oblevia.umbrella;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.oblevia.umbrella.base.MApplication;
import com.oblevia.umbrella.payutils.Config;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;
import com.oblevia.umbrella.utils.UrlUtil;
import com.oblevia.umbrella.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Native graphics mode lets BitmapFactory decode real image bytes, which the image-size checks
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatTest extends TestUtil {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * CopyOnWriteArrayList tolerates adds from an event thread while the test thread polls and
     * reads.
     */
    private final List<EventMessage> login = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventMessage m) {
        // Only OTHER_LOGIN events are kept, so other traffic on the default bus cannot satisfy the
        // waits.
        if (UrlUtil.OTHER_LOGIN.equals(m.type)) login.add(m);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    private WXEntryActivity callback(int type, BaseResp resp) {
        // WeChat counts as not installed here, so no request is sent, yet the tests below show the
        // given type still steers the activity. Type 1 posts a login event, and type 2 stores
        // openid and name.
        WXEntryActivity.loginWeixin(app, WXAPIFactory.createWXAPI(app, Config.APP_ID), type);
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The response travels as intent extras, as WeChat delivers it, and the activity handles
        // it during setup.
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(b)).setup().get();
    }

    private static SendAuth.Resp auth(int err, String code) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = err;
        r.code = code;
        return r;
    }

    @Test
    public void loginAsksWeChatOnlyWhenInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(app, Config.APP_ID);
        WXEntryActivity.loginWeixin(app, api, 1);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertTrue(((WXApiStandIn) api).getSentReqs().isEmpty());
        WXAPIFactory.setWeChatInstalledForTest(true);
        try {
            WXEntryActivity.loginWeixin(app, api, 1);
        } finally {
            // Resetting the flag in finally keeps later tests seeing WeChat as not installed, even
            // if loginWeixin throws.
            WXAPIFactory.setWeChatInstalledForTest(false);
        }
        assertEquals("snsapi_userinfo", ((SendAuth.Req) ((WXApiStandIn) api).getSentReqs().get(0)).scope);
    }

    @Test
    public void type1PostsOtherLogin() throws Exception {
        // The activity finishes at once, while the backend login it started posts the event later.
        assertTrue(callback(1, auth(BaseResp.ErrCode.ERR_OK, "wx_code_0002")).isFinishing());
        TestUtil.waitFor(() -> !login.isEmpty());
        assertEquals(UrlUtil.SUCCESS, login.get(0).code);
        // The result text carries the nickname of the seeded account.
        assertTrue(login.get(0).result.contains("雨天"));
    }

    @Test
    public void type2StoresOpenidAndName() throws Exception {
        callback(2, auth(BaseResp.ErrCode.ERR_OK, "wx_code_0001"));
        // The openid is written after an asynchronous request, so the test polls for it before
        // reading the name.
        TestUtil.waitFor(() -> "oOpen_seed_0001".equals(SharedPreferencesUtils.getOpenid()));
        assertEquals("小伞", SharedPreferencesUtils.getWxName());
    }

    @Test
    public void unknownCodeLogsNobodyIn() throws Exception {
        callback(1, auth(BaseResp.ErrCode.ERR_OK, "wx_code_9999"));
        // An unknown code is logged under tag "Tag" with a "wx error" prefix, and no login event
        // is posted.
        TestUtil.waitFor(() -> ShadowLog.getLogsForTag("Tag").stream().anyMatch(l -> l.msg.startsWith("wx error")));
        assertTrue(login.isEmpty());
    }

    @Test
    public void cancelAndDenialToastAndFinish() {
        // Cancel and denial carry no code; each shows its own toast and finishes the activity.
        assertTrue(callback(1, auth(BaseResp.ErrCode.ERR_USER_CANCEL, null)).isFinishing());
        assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
        assertTrue(callback(1, auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null)).isFinishing());
        assertEquals("发送被拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getMessageRequestIsAnsweredWithImage() {
        List<BaseResp> sent = ((WXApiStandIn) MApplication.api).getSentResps();
        for (String txn : new String[]{"txn-1", "txn-2"}) {
            int n = sent.size();
            GetMessageFromWX.Req req = new GetMessageFromWX.Req();
            req.transaction = txn;
            Bundle b = new Bundle();
            req.toBundle(b);
            Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(b)).setup();
            // Each request must add exactly one response, so the size before the request is kept
            // in n.
            assertEquals(n + 1, sent.size());
            GetMessageFromWX.Resp resp = (GetMessageFromWX.Resp) sent.get(n);
            // The transaction is echoed back so WeChat can match the response to its request.
            assertEquals(txn, resp.transaction);
            byte[] img = ((WXImageObject) resp.message.mediaObject).imageData;
            assertEquals(300, BitmapFactory.decodeByteArray(img, 0, img.length).getWidth());
            Bitmap thumb = BitmapFactory.decodeByteArray(resp.message.thumbData, 0, resp.message.thumbData.length);
            // The thumbnail is scaled to 150 by 150 while the full image stays 300 wide.
            assertEquals(150, thumb.getWidth());
            assertEquals(150, thumb.getHeight());
        }
    }

    @Test
    public void appIdRegistered() throws Exception {
        // The application registers the configured app id when it starts.
        assertEquals(Config.APP_ID, ((WXApiStandIn) MApplication.api).getRegisteredAppId());
        WXEntryActivity.initWeiXin(app, "");
        // An empty app id is rejected with a toast.
        assertEquals("app_id 不能为空", ShadowToast.getTextOfLatestToast());
        int n = WXApiStandIn.REGISTRATIONS.size();
        // This refresh broadcast, limited to the app's own package, makes a receiver register the
        // app id again.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName()));
        TestUtil.waitFor(() -> WXApiStandIn.REGISTRATIONS.size() > n);
        // REGISTRATIONS is static and keeps growing across tests, so the new entry is read at the
        // index recorded before the broadcast.
        assertEquals("WECHAT_APP_ID_PLACEHOLDER", WXApiStandIn.REGISTRATIONS.get(n));
    }
}
