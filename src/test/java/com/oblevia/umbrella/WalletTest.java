/*
 * Robolectric tests of the wallet screens against seeded backend data. They cover the pocket
 * screen's balance and transaction rows, the red envelope list and the recharge plan grid with its
 * voucher and deposit deductions. They also cover direct upgrade, the WeChat and Alipay payment
 * popup, Alipay result codes and the charge-info link. rows and openRecharge poll until the
 * asynchronous loads have filled the list or grid, so assertions never see an empty screen.
 */
package com.oblevia.umbrella;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.oblevia.umbrella.base.MApplication;
import com.oblevia.umbrella.module.guide.activity.WebViewGuideActivity;
import com.oblevia.umbrella.module.home.activity.MainActivity;
import com.oblevia.umbrella.module.mywallet.activity.*;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.SaveUtils;
import com.oblevia.umbrella.utils.UrlUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import de.greenrobot.event.EventBus;

import java.nio.file.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends TestUtil {

    /**
     * The test polls for exactly n laid-out rows because the list fills only after the transaction
     * request answers. A check made straight after setup would count zero rows.
     */
    private static RecyclerView rows(Activity a, int n) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestUtil.waitFor(() -> rv.getChildCount() == n);
        return rv;
    }

    @Test
    public void pocketShowsBalanceAndRows() throws Exception {
        // These values are saved before the activity is built, because the labels are read right
        // after setup.
        SaveUtils.saveDatas("accountBlance", "8.5");
        SaveUtils.saveDatas("accountDeposit", "30.0");
        MyPocketActivity a = Robolectric.buildActivity(MyPocketActivity.class).setup().get();
        assertEquals("余额：8.5元", text(a, R.id.balance));
        assertEquals("押金：30.0元", text(a, R.id.deposit));
        RecyclerView rv = rows(a, 2);
        // Row order and texts follow the seeded transactions: first a failed Alipay payment of
        // 30.0, then a WeChat refund whose review failed.
        assertEquals("付款失败 30.0元 支付宝支付", text(rv.getChildAt(0), R.id.status) + " "
                + text(rv.getChildAt(0), R.id.money) + " " + text(rv.getChildAt(0), R.id.pay_way));
        assertEquals("退款审核失败 微信支付", text(rv.getChildAt(1), R.id.status) + " " + text(rv.getChildAt(1), R.id.pay_way));
        a.findViewById(R.id.recharge).performClick();
        // getNextStartedActivity consumes the recorded intent, so a second call would not see it
        // again.
        assertEquals(MyRechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redEnvelopeRowsPerType() throws Exception {
        RecyclerView rv = rows(Robolectric.buildActivity(MyRedEnvelopeActivity.class).setup().get(), 2);
        assertEquals("阿晴 成功邀请 待领取", text(rv.getChildAt(0), R.id.userName) + " "
                + text(rv.getChildAt(0), R.id.userInfo) + " " + text(rv.getChildAt(0), R.id.status));
        assertEquals("小伞 待交押金", text(rv.getChildAt(1), R.id.userName) + " " + text(rv.getChildAt(1), R.id.status));
    }

    private static MyRechargeActivity openRecharge() throws Exception {
        MyRechargeActivity a = Robolectric.buildActivity(MyRechargeActivity.class).setup().get();
        GridView g = a.findViewById(R.id.mGridView);
        // The grid is ready once its adapter holds the three plans from the fee-list answer.
        TestUtil.waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 3);
        return a;
    }

    // 种子：押金 30、抵用券 5；1年29元 = 抵用券 5 + 押金 24，3年69元需补 34
    @Test
    public void rechargeListAndDeductions() throws Exception {
        MyRechargeActivity a = openRecharge();
        GridView g = a.findViewById(R.id.mGridView);
        assertEquals("抵用券已抵扣5.0元", text(a, R.id.quan_spread));
        assertEquals("押金余额已抵扣29.0元", text(a, R.id.balance_spread));
        assertEquals("立即升级", text(a, R.id.next_btn));
        // Position 2 is the third plan, and the null view argument is enough for the listener.
        g.performItemClick(null, 2, 2);
        assertTrue(g.getAdapter().getView(2, null, g).isSelected());
        // Only the chosen position reports selected, so choosing a plan clears the earlier
        // default.
        assertFalse(g.getAdapter().getView(0, null, g).isSelected());
        // With the 69 plan, 69 − 5 voucher − 30 deposit leaves the 34.00 shortfall shown here. The
        // button switches from upgrade to recharge.
        assertEquals("押金余额已抵扣30.0元,需补充34.00元", text(a, R.id.balance_spread));
        assertEquals("立即充值", text(a, R.id.next_btn));
        // A FAILURE event for the fee-list URL makes the activity show the event's message as a
        // toast.
        EventBus.getDefault().post(new EventMessage(UrlUtil.FAILURE, "系统繁忙", "", "http://www.umbrella-pay.example//app/pay/vipfeelist"));
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeUpgradeOpensHomeThenServerRefuses() throws Exception {
        MyRechargeActivity a = openRecharge();
        // The first plan is covered by voucher and deposit, so the button upgrades without payment
        // and opens the home screen.
        a.findViewById(R.id.next_btn).performClick();
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The backend now holds deposit 30 − 29 + 5 = 6 and voucher 0, so the same 29 fee exceeds
        // 6 and is refused with this message.
        a.findViewById(R.id.next_btn).performClick();
        TestUtil.waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * When there is a shortfall, next_btn opens a PopupWindow. The helper clicks the given payment
     * row in its content view and returns that view.
     */
    private static View popup(MyRechargeActivity a, int rl) {
        a.findViewById(R.id.next_btn).performClick();
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        p.findViewById(rl).performClick();
        return p;
    }

    @Test
    public void payWeChatAndAlipay() throws Exception {
        MyRechargeActivity a = openRecharge();
        ((GridView) a.findViewById(R.id.mGridView)).performItemClick(null, 2, 2);
        View p = popup(a, R.id.ali_rl);
        assertFalse(((RadioButton) p.findViewById(R.id.wx_radio)).isChecked());
        p.findViewById(R.id.wx_rl).performClick();
        // The two rows act as a pair: picking one unchecks the other radio.
        assertFalse(((RadioButton) p.findViewById(R.id.ali_radio)).isChecked());
        assertEquals("确认支付34.00元", text(p, R.id.next));
        p.findViewById(R.id.next).performClick();
        // The app's WeChat API object is a WXApiStandIn, whose getSentReqs lists each request
        // passed to it.
        WXApiStandIn api = (WXApiStandIn) MApplication.api;
        TestUtil.waitFor(() -> !api.getSentReqs().isEmpty());
        PayReq req = (PayReq) api.getSentReqs().get(0);
        // The prepay id comes from the pay server's answer, which always starts with "wx".
        assertTrue(req.prepayId.startsWith("wx"));

        popup(a, R.id.ali_rl).findViewById(R.id.next).performClick();
        TestUtil.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String info = PayTask.getLastOrderInfo();
        // The amount reaches the Alipay order string in yuan with two decimals, matching the 34.00
        // shortfall.
        assertTrue(info.contains("&total_fee=\"34.00\""));
    }

    /**
     * Reads one string from the alipay object of the seed file, resolved against the working
     * directory.
     */
    private static String alipay(String k) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("alipay").get(k).getAsString();
    }

    @Test
    public void payResultsAndMissingKey() throws Exception {
        MyRechargeActivity a = Robolectric.buildActivity(MyRechargeActivity.class).setup().get();
        // setNextAnswerForTest fixes the answer the next pay call gets. Alipay's status 8000 means
        // the result is still being confirmed, which produces this toast.
        PayTask.setNextAnswerForTest("resultStatus={8000};memo={};result={}");
        a.pay("UO1", "充值", "b", "1.00", "n", alipay("privateKey"));
        TestUtil.waitFor(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
        PayTask.setNextAnswerForTest("resultStatus={9000};memo={};result={}");
        a.pay("UO2", "充值", "b", "1.00", "n", alipay("privateKey"));
        // Status 9000 is Alipay's success code, after which the activity opens the home screen.
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An empty private key shows an alert dialog instead of paying.
        a.pay("UO3", "充值", "b", "1.00", "n", "");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void chargeInfoOpensGuide() {
        MyRechargeActivity a = Robolectric.buildActivity(MyRechargeActivity.class).setup().get();
        a.findViewById(R.id.charge_info).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewGuideActivity.class.getName(), it.getComponent().getClassName());
        // The guide screen is chosen by the int extra "type"; the default 0 in getIntExtra would
        // mean the extra was missing.
        assertEquals(4, it.getIntExtra("type", 0));
    }
}
