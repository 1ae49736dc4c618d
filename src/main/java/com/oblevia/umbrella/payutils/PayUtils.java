/*
 * Starts a payment through WeChat or Alipay for an Activity and reports the Alipay outcome through
 * ChargeCallBack. goWeChatPay registers with WeChat and checks the installed version. Then, on an
 * ExecutorManager thread, it fetches signed order parameters from PAY_SERVER and hands them to
 * WeChat; its failures become WeChatPayWrong events and a Config flag, not callbacks. goAliPay
 * posts the amount to the signing endpoint with Volley, runs Alipay's pay call on a new thread and
 * passes the result to mHandler, which maps the status to onSucc, onQuit or onFail.
 */
package com.oblevia.umbrella.payutils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.oblevia.umbrella.base.MApplication;
import com.oblevia.umbrella.demo.PayResult;
import com.oblevia.umbrella.simcpux.Util;
import com.oblevia.umbrella.utils.LogUtil;
import com.oblevia.umbrella.utils.SimpleEventBean;
import com.oblevia.umbrella.utils.ToastUtils;
import com.oblevia.umbrella.utils.VolleyUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayUtils {


	private IWXAPI api;
	Activity context;

	/**
	 * Receives only Alipay outcomes; nothing on the WeChat path calls it.
	 */
	ChargeCallBack callBack;

	public PayUtils(Activity context,ChargeCallBack callBack) {
		this.context=context;
		this.callBack=callBack;
	}

	//region 充支付接口
	public interface ChargeCallBack{
		void onSucc(double moneyChange);
		void onQuit();
		void onFail();
	}
	//endregion

	//region 微信支付
	public void goWeChatPay(int moneyFen,boolean isDoingUnderCharge){
		// Set before the version check, so it stays true even when WeChat turns out to be too old.
		Config.setDoingUnderCharge(true);
		api = WXAPIFactory.createWXAPI(MApplication.getInstance(), Config.APP_ID);
		api.registerApp(Config.APP_ID);
		// The installed WeChat must report at least the required support level; otherwise the
		// error event is posted, a toast is shown and the error flag is set, with no network call.
		boolean isSuppored = api.getWXAppSupportAPI() >= 0x22000001;
		if (!isSuppored) {
			EventBus.getDefault().post(SimpleEventBean.WeChatPayWrong);
			ToastUtils.showToast("本机微信版本过低");
			Config.setWeChatPayWrong(true);
			return;
		}
		ExecutorManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The amount is sent as received; PayEmptyBoxActivity has already multiplied it by
				// 100 and rounded it.
				String url = "http://" + Config.PAY_SERVER + "/wxpay2/api/app.php"
						+ "?userId=&totalFee="+moneyFen+"&body="
						+ "股哥充值"+"&trade_type=11";
				try {
					byte[] buf = Util.httpGet(url);
					if (buf != null && buf.length > 0) {
						String content = new String(buf);
						Log.e("get server pay params:",content);
						JSONObject json = new JSONObject(content);
						// A reply holding retcode counts as a server error; any other reply must
						// hold every field read below, or getString throws and the catch reports
						// the same error.
						if(null == json || json.has("retcode") ){
							Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
							Config.setWeChatPayWrong(true);
							EventBus.getDefault().post(SimpleEventBean.WeChatPayWrong);
						}else{
							PayReq req = new PayReq();
							req.appId			= json.getString("appid");
							req.partnerId		= json.getString("partnerid");
							req.prepayId		= json.getString("prepayid");
							req.nonceStr		= json.getString("noncestr");
							req.timeStamp		= json.getString("timestamp");
							req.packageValue	= json.getString("package");
							req.sign			= json.getString("sign");
							req.extData			= "app data"; // optional
							api.sendReq(req);
						}
					}else{
						Log.d("PAY_GET", "服务器请求错误");
						Config.setWeChatPayWrong(true);
						EventBus.getDefault().post(SimpleEventBean.WeChatPayWrong);
					}
				} catch(Exception e){
					Log.e("PAY_GET", "异常："+e.getMessage());
					Config.setWeChatPayWrong(true);
					EventBus.getDefault().post(SimpleEventBean.WeChatPayWrong);
				}
			}
		});

	}
	//endregion


	//region 支付宝支付

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	public void goAliPay(float money,String forWhat,String moreDetail){
		sign(money);
	}

	public void goAliPay(float money){
		sign(money);
	}

	/**
	 * Built when the PayUtils object is created, so it takes PAY_SERVER as it is at that moment.
	 */
	String ali_notify_url="http://" + Config.PAY_SERVER + "/wxpay2/alipay/notify.php";

	/**
	 * The no-argument constructor binds it to the looper of the thread that builds PayUtils;
	 * PayEmptyBoxActivity does that on the main thread, so callBack and the toasts run there.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					Bundle bundle=(Bundle) msg.obj;
					double money=bundle.getDouble("money");
					PayResult payResult = new PayResult(bundle.getString("result"));
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();

					LogUtil.i("Tag", "resultStatus = " + resultStatus);
					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						callBack.onSucc(money);
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(context, "支付结果确认中",
									Toast.LENGTH_SHORT).show();
							// Pending confirmation returns without any callback, so the caller
							// gets no outcome for this payment.
							return;
						} else {
							if (TextUtils.equals(resultStatus, "6001")) {
								callBack.onQuit();
								return;
							}
							// 其他值判断为支付失败
							Toast.makeText(context, "支付失败",
									Toast.LENGTH_SHORT).show();
							callBack.onFail();

						}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(context, "检查结果为：" + msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		};
	};

	/**
	 * call alipay sdk pay. 调用SDK支付
	 *
	 */
	private void sign(final float money) {
		VolleyUtil.getInstance().getRequestQueue();
		// Posts the amount times 100, rounded: 12.5 becomes totalFee 1250. Status 0 returns the
		// order string in data; any other status only shows a toast, and parse errors are
		// swallowed, so neither reaches callBack.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://" + Config.PAY_SERVER + ":443/alipay/androidsign",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtil.i("Tag", "cash response -> "+ response);
						try{
							JSONObject js=new JSONObject(response);
							int status=js.getInt("status");
							if (status==0) {
								final String payInfo=js.getString("data");
								Runnable payRunnable = new Runnable() {

									@Override
									public void run() {
										// 构造PayTask 对象
										PayTask alipay = new PayTask(context);
										// 调用支付接口，获取支付结果
										String result = alipay.pay(payInfo,true);
										Bundle bundle=new Bundle();
										bundle.putString("result", result);
										bundle.putDouble("money", money);
										Message msg = Message.obtain();
										msg.what = SDK_PAY_FLAG;
										msg.obj = bundle;
										mHandler.sendMessage(msg);
									}
								};
								// Alipay's pay call blocks until the user finishes, so it runs on
								// its own thread and hands its result to mHandler.
								Thread payThread = new Thread(payRunnable);
								payThread.start();
							}else{
								ToastUtils.showToast("试用失败，请重试");
							}
						}catch (Exception e){}
					}
				},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e("Tag", error.getMessage());
				// On this path, only Volley network or HTTP errors call onFail.
				callBack.onFail();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("partner","YOUR_ALIPAY_PARTNER_ID");
				map.put("service","mobile.securitypay.pay");
				map.put("totalFee",Math.round(money*100)+"");

				return map;
			}
		};
		VolleyUtil.getInstance().addToRequestQueue(stringRequest);

	}


	//endregion

}
