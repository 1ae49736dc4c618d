/*
 * Screen where the user picks a membership upgrade option, sees how a voucher and the deposit
 * balance offset its price, and then either upgrades for free or pays the remainder through WeChat
 * or Alipay. loadData posts for the fee list, and every server reply comes back through
 * postEventResult, keyed by the request URL. That reply fills the grid, and initViewPages derives
 * chong_money, vip_years and vip_money from the selected item. The next button reads chong_money:
 * a positive amount opens the payment popup, which requests a WeChat or Alipay configuration,
 * while anything else sends getUpgrade directly. Alipay runs on a worker thread and reports back
 * through mHandler, which updates the stored balances and opens MainActivity on success.
 */
package com.oblevia.umbrella.module.mywallet.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.base.MApplication;
import com.oblevia.umbrella.demo.PayResult;
import com.oblevia.umbrella.demo.SignUtils;
import com.oblevia.umbrella.module.guide.activity.WebViewGuideActivity;
import com.oblevia.umbrella.module.home.activity.MainActivity;
import com.oblevia.umbrella.module.login.base.WxPay;
import com.oblevia.umbrella.module.login.base.ZfbPay;
import com.oblevia.umbrella.module.my.adapter.MyRechargeAdapter;
import com.oblevia.umbrella.utils.ActivityUtils;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.LogUtil;
import com.oblevia.umbrella.utils.OkHttpUtils;
import com.oblevia.umbrella.utils.SaveUtils;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;
import com.oblevia.umbrella.utils.ToastUtils;
import com.oblevia.umbrella.utils.UrlUtil;
import com.oblevia.umbrella.views.MyRadioGroup;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRechargeActivity extends BaseActivity {
    /**
     * Each endpoint URL also serves as the message type that postEventResult compares against to
     * route its reply.
     */
    private static final String vipFeeList = "http://www.umbrella-pay.example//app/pay/vipfeelist";
    private static final String createVip = "http://www.umbrella-pay.example//app/user/createvip";
    private static final String wechatConfig = "http://www.umbrella-pay.example//app/pay/wechatconfig";
    private static final String alipayConfig = "http://www.umbrella-pay.example//app/pay/alipayconfig";
    /**
     * Marks Alipay results posted from the payment thread so mHandler can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.charge_info)
    TextView chargeInfo;
    @BindView(R.id.quan_spread)
    TextView quan_spread;
    @BindView(R.id.balance_spread)
    TextView balance_spread;
    @BindView(R.id.balance_rule)
    TextView balance_rule;

    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Rebuilt on every tap of the next button that has a positive amount, and null until the first
     * such tap.
     */
    private PopupWindow pop;
    @BindView(R.id.mGridView)
    GridView mGridView;

    private MyRechargeAdapter adapter;
    /**
     * All three are set from the fee list reply and initViewPages: chong_money is the selected
     * price minus tradeFee and offerAmount, so a negative value means the credits exceed the
     * price.
     */
    private double chong_money, tradeFee, offerAmount;//充值金额,押金余额,抵用券
    private int vip_years;//升级年份
    /**
     * Built by concatenating a double, so an item priced 99 is stored as the text 99.0.
     */
    private String vip_money;//升级金额
    //  商户PID
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    // 商户收款账号
    public static final String SELLER = "payee@shop.example";
    // RSA公钥
    public static final String RSA_PUBLIC = "";
    public int selectItem = 0;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyRechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recharge;
    }

    @Override
    protected void initViews() {
        title.setText("充值");
        // The adapter starts empty and is filled only when the fee list reply reaches
        // postEventResult.
        adapter = new MyRechargeAdapter(this);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives on the adapter and initViewPages reads it back from there,
                // so it must be set before the amounts are recomputed.
                adapter.selectItem = position;
                adapter.notifyDataSetChanged();
                initViewPages();
                Log.i("vipFeeList", "------" + position);
            }
        });
    }

    @Override
    protected void loadData() {
        // An empty form is enough, because the fee list, tradeFee and offerAmount all come back in
        // the data object of the reply.
        Map<String, Object> map = new HashMap<>();
        OkHttpUtils.postSubmitForm(vipFeeList, map);
    }

    @Override
    protected void postEventResult(@NonNull EventMessage message) {
        // Fee list replies are handled here, outside the switch below, which has no case for this
        // type and so does nothing for them.
        if (vipFeeList.equals(message.type)) {
            if (message.code == UrlUtil.SUCCESS) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(message.result);
                    String str = jsonObj.getJSONObject("data").getString("vipFeeList");
                    tradeFee = jsonObj.getJSONObject("data").getDouble("tradeFee");
                    offerAmount = jsonObj.getJSONObject("data").getDouble("offerAmount");

                    Log.i("vipFeeList", "------" + str + "---" + tradeFee + "---" + offerAmount);
                    if (offerAmount > 0)//显示抵用券抵扣信息
                        quan_spread.setVisibility(View.VISIBLE);
                    else
                        quan_spread.setVisibility(View.GONE);
                    if (tradeFee > 0) {//显示押金余额抵扣信息
                        balance_spread.setVisibility(View.VISIBLE);
                        balance_rule.setVisibility(View.VISIBLE);
                    } else {
                        balance_spread.setVisibility(View.GONE);
                        balance_rule.setVisibility(View.GONE);
                    }
                    // The list arrives as a string holding an array, for example ["1:99","2:188"].
                    // Dropping the first and last characters and then every quote leaves
                    // 1:99,2:188, which splits into the years:price items the adapter shows.
                    if (str != null && str.trim().length() > 1) {
                        str = str.substring(1, str.length() - 1);
                        Log.i("cashparamlist0", "------" + str);
                        str = str.replace("\"", "");
                        Log.i("cashparamlist1", "------" + str);

                        String[] array = str.split(",");


                        adapter.setArray(array);
                        // The selection resets to the first item on each new list, so the amounts
                        // computed next belong to that item.
                        adapter.selectItem = 0;
                        adapter.notifyDataSetChanged();
                    }
                    // Recomputes the amounts and texts for the selected item using the tradeFee
                    // and offerAmount just received.
                    initViewPages();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast(message.msg);
            }
        }
        switch (message.type) {
            // Reply to getUpgrade; on success the user goes straight to MainActivity.
            case createVip:
                LogUtil.i("Tag", "L message = " + message.result);
                if (UrlUtil.SUCCESS == message.code) {
                    MainActivity.actionStart(this);
                } else {
                    ToastUtils.showToast(message.msg);
                }
                break;
            case wechatConfig:
                LogUtil.i("Tag", "W message = " + message.result);
                if (UrlUtil.SUCCESS == message.code) {
                    // gson comes from BaseActivity; the parsed prepay id, nonce, timestamp and
                    // signature are handed to sendPayReq.
                    WxPay wxPay = gson.fromJson(message.result, WxPay.class);
                    if (wxPay != null)
                        sendPayReq(wxPay.getPrepayid(), wxPay.getNoncestr(), wxPay.getTimestamp(), wxPay.getSign());
                } else {
                    ToastUtils.showToast(message.msg);
                }
                break;
            case alipayConfig:
                // 返回内容含私钥，不记录
                LogUtil.i("Tag", "A message code = " + message.code);
                if (UrlUtil.SUCCESS == message.code) {
                    ZfbPay zfbPay = gson.fromJson(message.result, ZfbPay.class);
                    // The body text is the app name followed by the order code, and the amount,
                    // notify URL and signing key all come from this reply rather than from local
                    // fields.
                    if (zfbPay != null && zfbPay.getData() != null)
                        pay(zfbPay.getData().getOrderCode(), "充值", getString(R.string.app_name) + zfbPay.getData().getOrderCode(), zfbPay.getData().getChong_money(), zfbPay.getData().getNotify_url(), zfbPay.getData().getPrivate_key());
                } else {
                    ToastUtils.showToast(message.msg);
                }
                break;
        }
    }

    @OnClick({R.id.back, R.id.next_btn, R.id.charge_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_btn:
                // A positive chong_money means the price exceeds the voucher plus the deposit
                // balance, so the remainder must be paid; zero or less goes to the free upgrade
                // request.
                if (chong_money > 0) {
                    initPopwindow();
                    if (pop != null)
                        pop.showAtLocation(nextBtn, Gravity.BOTTOM, 0, 0);
                } else
                    getUpgrade();
                break;
            case R.id.charge_info:
                WebViewGuideActivity.actionStart(this, 4);
                break;
        }
    }

    private void initViewPages() {
        // Items have the form years:price. For example, 2:188 with tradeFee 29 and offerAmount 10
        // gives vip_years 2, money 188 and chong_money 149, while 1:30 with the same credits gives
        // -9 and switches the button to upgrade.
        String month_year = adapter.getItem(adapter.selectItem);
        String[] arr = month_year.split(":");
        double money = Double.parseDouble(arr[1]);//转换为数字便于计算
        double deposit = tradeFee + offerAmount;
        chong_money = money - deposit;
        vip_years = Integer.parseInt(arr[0]);
        vip_money = money + "";
        if (chong_money > 0) {
            quan_spread.setText("抵用券已抵扣" + offerAmount + "元");
            // Math.abs changes nothing here, because this branch runs only for a positive
            // chong_money.
            balance_spread.setText("押金余额已抵扣" + tradeFee + "元,需补充" + ActivityUtils.FormatString(Math.abs(chong_money)) + "元");
            nextBtn.setText("立即充值");
        } else {
            quan_spread.setText("抵用券已抵扣" + offerAmount + "元");
            // When the credits cover the price, the whole price is reported as deducted from the
            // deposit balance.
            balance_spread.setText("押金余额已抵扣" + vip_money + "元");
            nextBtn.setText("立即升级");
        }
        Log.i("cashparamlist-1", "------" + chong_money + "---" + vip_years + "---" + vip_money);
    }

    /**
     * 0.	免费升级
     */
    private void getUpgrade() {
        // Sends the years and price without any payment; the reply arrives as the createVip case
        // in postEventResult.
        Map<String, Object> param = new HashMap<>();
        param.put("vipYears", vip_years);
        param.put("vipFee", vip_money);
        Log.i("liji", "------" + vip_years + "---" + vip_money);

        OkHttpUtils.postSubmitForm(createVip, param);
    }

    /**
     * 1. 微信在线付款
     */
    private void getWxConfig() {
        Map<String, Object> param = new HashMap<>();
        // Called from the payment popup, which onClick opens only when chong_money is positive, so
        // the amount sent is the remainder to pay.
        param.put("chongzhi_type", "3");
        param.put("chong_money", ActivityUtils.FormatString(Math.abs(chong_money)));
        param.put("vip_years", vip_years);
        // Prefixing 0 makes an empty stored flag parse as 0, and a stored 1 become 01, which is 1;
        // a flag of 0 sends cashtype 1, and any other value sends 0.
        int isAuth = Integer.parseInt("0" + SaveUtils.getDatas("isAuth"));
        if (isAuth == 0)
            param.put("cashtype", "1");
        else
            param.put("cashtype", "0");
        Log.i("wxch", "------" + ActivityUtils.FormatString(Math.abs(chong_money)) + "---" + vip_years);
        OkHttpUtils.postSubmitForm(wechatConfig, param);
    }

    /**
     * 2. 调用支付宝
     */
    private void getZfbConfig() {
        // Builds the same form as getWxConfig; only the endpoint differs, so the reply lands in
        // the alipayConfig case.
        Map<String, Object> param = new HashMap<>();
        param.put("chongzhi_type", "3");
        param.put("chong_money", ActivityUtils.FormatString(Math.abs(chong_money)));
        param.put("vip_years", vip_years);
        int isAuth = Integer.parseInt("0" + SaveUtils.getDatas("isAuth"));
        if (isAuth == 0)
            param.put("cashtype", "1");
        else
            param.put("cashtype", "0");
        Log.i("zfbch", "------" + ActivityUtils.FormatString(Math.abs(chong_money)) + "---" + vip_years);
        OkHttpUtils.postSubmitForm(alipayConfig, param);
    }

    private void next() {
        MainActivity.actionStart(this);
    }

    /**
     * 初始化popwindow
     */
    private void initPopwindow() {
        // A new window is built each time so the confirm button shows the current chong_money.
        pop = new PopupWindow();
        View view = getLayoutInflater().inflate(R.layout.popwindow_select_pay, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable is set together with focusable and outside-touchable so that
        // taps outside the window dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        MyRadioGroup rg_pay = (MyRadioGroup) view.findViewById(R.id.rg_pay);
        RadioButton wx_radio = (RadioButton) view.findViewById(R.id.wx_radio);
        RelativeLayout wx_rl = (RelativeLayout) view.findViewById(R.id.wx_rl);
        RadioButton ali_radio = (RadioButton) view.findViewById(R.id.ali_radio);
        RelativeLayout ali_rl = (RelativeLayout) view.findViewById(R.id.ali_rl);
        Button next = (Button) view.findViewById(R.id.next);
        // The amount shown here matches the chong_money value that getWxConfig and getZfbConfig
        // send.
        next.setText("确认支付" + ActivityUtils.FormatString(Math.abs(chong_money)) + "元");
        // Tapping the popup's root layout dismisses it.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        rg_pay.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Changing the checked method only calls overridePendingTransition; the choice
                // itself is read from wx_radio when confirming.
                overridePendingTransition(R.anim.push_bottom_in_xu, R.anim.push_bottom_out_xu);
            }
        });

        // Tapping a whole row checks its radio button, so the row acts as the button's hit area.
        wx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx_radio.setChecked(true);
            }
        });
        ali_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ali_radio.setChecked(true);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup, stores pay type 2, then sends the config request for the
                // checked method; if WeChat is not checked, the Alipay request is sent.
                pop.dismiss();
                SharedPreferencesUtils.setPayType(2);
                // An empty adapter means the fee list has not arrived yet, so the user is asked to
                // wait instead.
                if (adapter.getCount() > 0) {
                    String str = adapter.getItem(adapter.selectItem);
                    if (str != null) {
                        str.split(":");
                        if (wx_radio.isChecked()) {
                            getWxConfig();
                        } else {
                            getZfbConfig();
                        }
                    }
                } else
                    ToastUtils.showToast("数据加载中请稍后...");
            }
        });
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(String orderId, String subject, String body, String price, String notify_url, String RSA_PRIVATE) {
        // Without PARTNER, SELLER or the key passed in, the order cannot be signed, so a dialog
        // says so and closes the screen when confirmed.
        if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE)
                || TextUtils.isEmpty(SELLER)) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    finish();
                                }
                            }).show();
            return;
        }

        // The order fields, the signature and the sign type are joined in that order, so the
        // signature covers exactly the text returned by getOrderInfo.
        String orderInfo = getOrderInfo(orderId, subject, body, price, notify_url);
        // 对订单做RSA 签名
        String sign = sign(orderInfo, RSA_PRIVATE);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // PayTask.pay blocks while the payment interface is shown, so it runs on a new thread and
        // hands its raw result string back to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MyRechargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string, and only resultStatus decides the
                    // outcome here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the stored deposit is set to the fixed 29, and accountBlance
                        // becomes accountBlance plus accountBlanceNoPay in both SaveUtils and
                        // SharedPreferencesUtils; for example, 12.5 and 3 give 15.5. The 0 prefix
                        // makes an empty stored value count as 0.
                        SaveUtils.saveDatas("accountDeposit", "29");
                        SaveUtils.saveDatas("accountBlance", (Double.parseDouble("0" + SaveUtils.getDatas("accountBlance")) + Double.parseDouble("0" + SaveUtils.getDatas("accountBlanceNoPay"))) + "");

                        SharedPreferencesUtils.setAccountDeposit("29");

                        SharedPreferencesUtils.setAccountBlance((Double.parseDouble("0" + SharedPreferencesUtils.getAccountBlance()) + Double.parseDouble("0" + SharedPreferencesUtils.getAccountBlanceNoPay())) + "");
                        // Leaves for MainActivity only after both stores have been updated.
                        next();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MyRechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(MyRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String ordercode, String subject, String body, String price, String notify_url) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + ordercode + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间，30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // The result is one string of key="value" pairs joined by &, starting with partner and
        // ending with return_url; pay signs exactly this text.
        return orderInfo;
    }

    @SuppressLint("SimpleDateFormat")
    private String getOutTradeNo() {
        // Ten characters of month, day and time are followed by the decimal text of a random int
        // and cut to 15 characters. For example, 0315142530 and 123456789 give 031514253012345; a
        // negative int contributes its minus sign.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     */
    private String sign(String content, String RSA_PRIVATE) {
        // Delegates to SignUtils with the key received from the server reply.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Appended after the signature, naming RSA as the signature algorithm.
        return "sign_type=\"RSA\"";
    }

    /*发起微信支付请求*/
    private void sendPayReq(String prepayid, String noncestr, String timestamp, String sign) {
        Log.i("wwwwww", prepayid + "|" + noncestr + "|" + timestamp + "|" + sign);
        // The app id, partner id and the fixed packageValue Sign=WXPay are constants, so only the
        // prepay id, nonce, timestamp and signature come from the server reply.
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // MApplication.api sends the request, and the payment result is not handled anywhere in
        // this class.
        MApplication.api.sendReq(req);
    }
}
