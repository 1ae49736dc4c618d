/*
 * Activity without a layout that starts a payment as soon as it is created and reports the outcome
 * to its caller. onCreate reads the amount, title and content extras and calls goPay, with WeChat
 * as the starting choice. PayUtils answers through ChargeCallBack, while WeChat outcomes arrive as
 * EventBus events. Success without a password returns RESULT_PAY_WITHOUT_PASS, a password from
 * MoneyLeftPayPassActivity returns RESULT_PAY_WITH_PASS, and quitting, failing or a lost network
 * just finishes.
 */
package com.oblevia.umbrella.payutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.oblevia.umbrella.utils.NetworkUtils;
import com.oblevia.umbrella.utils.SimpleEventBean;
import com.oblevia.umbrella.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class PayEmptyBoxActivity extends Activity {

    public static int RESULT_PAY_WITH_PASS = 123;
    public static int RESULT_PAY_WITHOUT_PASS = 456;
    public static String PASS_KEY = "pass_key";

    Activity context;
    float moneyToGive;

    public static void actionStartForResult(Activity context, float moneyToGive, String title, String content, int request) {
        context.startActivityForResult(new Intent(context, PayEmptyBoxActivity.class)
                        .putExtra("moneyToGive", moneyToGive)
                        .putExtra("title", title).putExtra("content", content)
                , request
        );
    }


    String title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        moneyToGive = getIntent().getFloatExtra("moneyToGive", 0);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // Registered before goPay so that a WeChatPayWrong event posted during that call reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        goPay(current_cash_pay_chose);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SimpleEventBean bean) {
        // Each matching event first clears its Config flag so the next payment starts from false;
        // only success sets a result, the others finish with the default result.
        if (bean == SimpleEventBean.SuccInPutMoney) {
            Config.setSuccInPutMoney(false);
            setResult(RESULT_PAY_WITHOUT_PASS);
            finish();
        }
        if (bean == SimpleEventBean.GiveUpWXPay) {
            Config.setGiveUpWeChatPay(false);
            finish();
        }
        if (bean == SimpleEventBean.WeChatPayWrong) {
            Config.setWeChatPayWrong(false);
            finish();
        }
    }

    final int REQUEST_CASH_PAY_CHOOSE = 248;
    final int REQUEST_GET_PAY_PASS = 16;
    final int REQUEST_SET_PAY_PASS = 456;
    final int REQUEST_BIND_PHONE = 566;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password screen returns its own result codes, so it is checked before the RESULT_OK
        // branch; any code but complete, including a back press, counts as giving up.
        if (requestCode == REQUEST_GET_PAY_PASS) {
            if (resultCode == MoneyLeftPayPassActivity.GET_PASS_RESULT_COMPLETE) {
                String pass = data.getStringExtra(MoneyLeftPayPassActivity.PASS_KEY);
                setResult(RESULT_PAY_WITH_PASS, new Intent().putExtra(PASS_KEY, pass));
                finish();
            } else {
                Toast.makeText(context, "您放弃了本次交易", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode != REQUEST_BIND_PHONE) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CASH_PAY_CHOOSE:
                        // A missing choice extra defaults to the balance code, which goPay sends
                        // the same way as WeChat.
                        current_cash_pay_chose = data.getIntExtra(ChoosePayWayActivity.PAY_CHOSE_KEY, ChoosePayWayActivity.CASH_PAY_BY_MONEYLEFT);
                        goPay(current_cash_pay_chose);
                        break;
                    case REQUEST_SET_PAY_PASS:
                        MoneyLeftPayPassActivity.actionStartForResult(context, REQUEST_GET_PAY_PASS, moneyToGive, "红包");
                        break;

                    default:
                        break;
                }
            } else {
                finish();
            }
        }
    }

    int current_cash_pay_chose = ChoosePayWayActivity.CASH_PAY_BY_WECHAT;

    /**
     * The branch comes from current_cash_pay_chose; both call sites pass that same value as
     * payWay.
     */
    private void goPay(int payWay) {
        // Without a network it shows a hint and finishes; the finally block finishes even if
        // showing the toast throws.
        if (!NetworkUtils.isNetworkAvailable()) {
            try {
                ToastUtils.showToast("请检查您的网络设置");
            } catch (Exception e) {
            } finally {
                finish();
            }
            return;
        }
        PayUtils payUtils=new PayUtils(context, new PayUtils.ChargeCallBack() {
            @Override
            public void onSucc(double moneyChange) {
                setResult(RESULT_PAY_WITHOUT_PASS);
                finish();
            }

            @Override
            public void onQuit() {
                finish();
            }

            @Override
            public void onFail() {
                finish();

            }
        });
        // WeChat and balance both go to WeChat pay with the amount times 100, rounded, so 19.99
        // becomes 1999; Alipay gets the float amount and skips the progress dialog.
        switch (current_cash_pay_chose) {
            case ChoosePayWayActivity.CASH_PAY_BY_WECHAT:
            case ChoosePayWayActivity.CASH_PAY_BY_MONEYLEFT:
                showPD();
                payUtils.goWeChatPay(Math.round(moneyToGive *100), true);
                break;
            case ChoosePayWayActivity.CASH_PAY_BY_ALI:
                payUtils.goAliPay(moneyToGive, title, content);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        dimissPD();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    ProgressDialog pd;

    private void dimissPD() {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    private void showPD() {
        try {
            // The dialog is created once and reused, and touching outside it does not close it.
            if (pd == null) {
                pd = new ProgressDialog(context);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("正前往付款...");
            }
            pd.show();
        } catch (Exception e) {
        }
    }
}
