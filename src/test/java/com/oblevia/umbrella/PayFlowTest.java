/*
 * Checks PayEmptyBoxActivity through its outcomes: finishing with a toast when there is no network
 * or WeChat is not installed, sending a WeChat PayReq built from pay server parameters, the
 * pay-password screen's results, Alipay answers, pay server errors, and the WeChat answer handed
 * back through WXPayEntryActivity. Each test opens the box the way a caller does, then feeds it
 * activity results or WeChat answers and reads its result code, result intent and latest toast.
 * The WeChat-installed flag is a static switch, so it is set back to false after every test.
 */
package com.oblevia.umbrella;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.oblevia.umbrella.payutils.*;
import com.oblevia.umbrella.views.MyEditText;
import com.oblevia.umbrella.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.*;

import java.net.InetSocketAddress;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Shadowing WXAPIFactory with LastWXAPI lets tests read the api object the box created.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PayFlowTest.LastWXAPI.class)
public class PayFlowTest extends TestUtil {

    /** Keeps the api PayUtils creates, to read what it sent. */
    @Implements(WXAPIFactory.class)
    public static class LastWXAPI {
        /**
         * Holds the api from the latest createWXAPI call, so after several boxes it refers to the
         * most recent one.
         */
        static WXApiStandIn api;

        @Implementation
        public static IWXAPI createWXAPI(Context c, String id) {
            // directlyOn runs the real factory method, so the app gets the object it would get
            // without the shadow; the result is only recorded on the way out.
            return api = Shadow.directlyOn(WXAPIFactory.class, "createWXAPI",
                    ClassParameter.from(Context.class, c), ClassParameter.from(String.class, id));
        }
    }

    @After
    public void weChatMissingAgain() {
        WXAPIFactory.setWeChatInstalledForTest(false);
    }

    /**
     * Starts the box for a result from a plain host activity, then builds it from the started
     * intent so it carries the extras actionStartForResult puts in; request code 1 belongs to the
     * host.
     */
    private static PayEmptyBoxActivity box(float money) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayEmptyBoxActivity.actionStartForResult(host, money, "押金", "雨伞押金", 1);
        Intent i = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PayEmptyBoxActivity.class, i).setup().get();
    }

    @Test
    public void noNetworkOrNoWeChatEnds() {
        // With WeChat not turned on the box finishes at once with the version toast; with no
        // active network it finishes with the network toast.
        assertTrue(box(1).isFinishing());
        assertEquals("本机微信版本过低", ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(box(1).isFinishing());
        assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPaysWithServerParamsThenPasswordFlow() throws Exception {
        WXAPIFactory.setWeChatInstalledForTest(true);
        PayEmptyBoxActivity box = box(1.5f);
        WXApiStandIn api = LastWXAPI.api;
        // The PayReq is sent only after the pay server's parameters arrive from a background call,
        // so the test waits for it.
        TestUtil.waitFor(() -> !api.getSentReqs().isEmpty());
        PayReq req = (PayReq) api.getSentReqs().get(0);
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
        assertFalse(box.isFinishing());

        // An OK result for this request makes the box start the password screen, read back with
        // its request code so the result can be routed to the box.
        shadowOf(box).callOnActivityResult(456 /* REQUEST_SET_PAY_PASS */, Activity.RESULT_OK, null);
        IntentForResult start = shadowOf(box).getNextStartedActivityForResult();
        MoneyLeftPayPassActivity pass = Robolectric.buildActivity(MoneyLeftPayPassActivity.class, start.intent).setup().get();
        assertEquals("红包", text(pass, R.id.title));
        assertEquals("￥1.5", text(pass, R.id.total_cash));
        MyEditText edt = pass.findViewById(R.id.mEdt_num);
        // Five digits leave the screen open; the sixth completes the password and sets the
        // complete result code.
        edt.append("12345");
        assertFalse(pass.isFinishing());
        edt.append("6");
        assertEquals(MoneyLeftPayPassActivity.GET_PASS_RESULT_COMPLETE, shadowOf(pass).getResultCode());
        // Handing the password screen's result back makes the box return RESULT_PAY_WITH_PASS with
        // the six digits under PASS_KEY.
        shadowOf(box).callOnActivityResult(start.requestCode, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        assertEquals(PayEmptyBoxActivity.RESULT_PAY_WITH_PASS, shadowOf(box).getResultCode());
        assertEquals("123456", shadowOf(box).getResultIntent().getStringExtra(PayEmptyBoxActivity.PASS_KEY));

        // Started with count 2 and 3 left, the password screen shows coupon wording instead of an
        // amount; closing it returns the quit code, which the box answers with the give-up toast.
        MoneyLeftPayPassActivity.actionStartForResult(box, start.requestCode, 2, "优惠券", 3);
        pass = Robolectric.buildActivity(MoneyLeftPayPassActivity.class,
                shadowOf(box).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("剩余3张优惠券", text(pass, R.id.money_left));
        assertEquals("2张优惠券", text(pass, R.id.total_cash));
        pass.findViewById(R.id.close).performClick();
        assertEquals(MoneyLeftPayPassActivity.GET_PASS_RESULT_QUIT, shadowOf(pass).getResultCode());
        shadowOf(box).callOnActivityResult(start.requestCode, shadowOf(pass).getResultCode(), null);
        assertEquals("您放弃了本次交易", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reports the Alipay choice to the box through its pay-way request; WeChat is turned on first
     * so the box gets past its install check.
     */
    private static PayEmptyBoxActivity aliPay() {
        WXAPIFactory.setWeChatInstalledForTest(true);
        PayEmptyBoxActivity box = box(2.35f);
        shadowOf(box).callOnActivityResult(248 /* REQUEST_CASH_PAY_CHOOSE */, Activity.RESULT_OK,
                new Intent().putExtra(ChoosePayWayActivity.PAY_CHOSE_KEY, ChoosePayWayActivity.CASH_PAY_BY_ALI));
        return box;
    }

    @Test
    public void aliPayUnpaidQuitsOtherCodesFail() throws Exception {
        PayEmptyBoxActivity box = aliPay();
        TestUtil.waitFor(box::isFinishing);
        // With no answer set, the default PayTask result ends the box, and the recorded order info
        // carries 2.35 as total_fee.
        assertTrue(PayTask.getLastOrderInfo().contains("total_fee=\"2.35\""));
        // Result status 4000 is treated as a failure and toasted.
        PayTask.setNextAnswerForTest("resultStatus={4000};memo={};result={}");
        PayEmptyBoxActivity failed = aliPay();
        TestUtil.waitFor(failed::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorAnswersEndOrWarn() throws Exception {
        WXAPIFactory.setWeChatInstalledForTest(true);
        PayEmptyBoxActivity box = box(0); // totalFee 0: the pay server answers retcode
        TestUtil.waitFor(box::isFinishing);
        // a pay server that answers no pay parameters, and status 1 to the sign request
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.3", 443), 0);
        String[] asked = new String[1];
        s.createContext("/", x -> {
            asked[0] = x.getRequestURI().getRawQuery();
            byte[] b = ("POST".equals(x.getRequestMethod()) ? "{\"status\":1}" : "busy").getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        // Config.PAY_SERVER is static, so its value is saved and restored in finally for the later
        // tests.
        String payServer = Config.PAY_SERVER;
        try {
            Config.PAY_SERVER = "127.0.0.3:443";
            PayEmptyBoxActivity unreadable = box(4.99f);
            TestUtil.waitFor(unreadable::isFinishing);
            // 4.99 is sent as the integer 499, the amount times 100; an unreadable answer finishes
            // the box without any PayReq.
            assertTrue(asked[0].contains("totalFee=499&"));
            assertTrue(LastWXAPI.api.getSentReqs().isEmpty());
            Config.PAY_SERVER = "127.0.0.3";
            aliPay();
            TestUtil.waitFor(() -> "试用失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Config.PAY_SERVER = payServer;
            s.stop(0);
        }
    }

    /** WeChat's app hands the pay answer to WXPayEntryActivity once the box's PayReq is sent. */
    private static void weChatAnswers(int errCode) throws Exception {
        // Waits until the box has sent its PayReq, then builds WXPayEntryActivity with the
        // response in its extras; in the WeChat SDK errCode 0 is success, -2 is user cancel and -1
        // is a general error.
        TestUtil.waitFor(() -> !LastWXAPI.api.getSentReqs().isEmpty());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(b)).setup();
    }

    @Test
    public void eventsEndTheActivityAndResetFlags() throws Exception {
        WXAPIFactory.setWeChatInstalledForTest(true);
        PayEmptyBoxActivity a = box(12.5f);
        // Success ends the box with RESULT_PAY_WITHOUT_PASS and leaves the success flag false, so
        // the next payment starts from a cleared flag.
        weChatAnswers(0);
        assertTrue(a.isFinishing());
        assertEquals(PayEmptyBoxActivity.RESULT_PAY_WITHOUT_PASS, shadowOf(a).getResultCode());
        assertFalse(Config.isSuccInPutMoney());
        a = box(12.5f);
        // Cancel ends the box with RESULT_CANCELED and clears the give-up flag; below, an error
        // ends it and clears the wrong-pay flag.
        weChatAnswers(-2);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertFalse(Config.isGiveUpWeChatPay());
        a = box(12.5f);
        weChatAnswers(-1);
        assertTrue(a.isFinishing());
        assertFalse(Config.isWeChatPayWrong());
    }
}
