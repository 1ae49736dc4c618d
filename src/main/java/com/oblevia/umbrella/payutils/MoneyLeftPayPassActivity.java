/*
 * Screen that asks for a payment password, either to spend account balance or to use coupons.
 * Callers start it through an actionStartForResult helper, which passes a title and amount, and in
 * coupon mode also a coupon count and a mode flag. When MyEditText reports complete input, it
 * returns GET_PASS_RESULT_COMPLETE with the typed text under PASS_KEY; dismiss returns
 * GET_PASS_RESULT_QUIT instead.
 */
package com.oblevia.umbrella.payutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.utils.SimpleEventBean;
import com.oblevia.umbrella.views.MyEditText;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MoneyLeftPayPassActivity extends Activity{
	
	public static String PASS_KEY="pass_key";

	public static final int GET_PASS_RESULT_COMPLETE = 254;
	public static final int GET_PASS_RESULT_QUIT=255;

	public static void actionStartForResult(Activity context, int request,
	                                        float moneyToGive, String saySomethingTitle){
		context.startActivityForResult(new Intent(context,MoneyLeftPayPassActivity.class).
						putExtra("title",saySomethingTitle).
						putExtra("moneyToGive",moneyToGive),
				request
		);
	}

	/**
	 * Coupon variant: moneyToGive is shown as a coupon count, so 3.0f appears as 3 coupons, and
	 * couponNum fills the remaining-coupons line.
	 */
	public static void actionStartForResult(Activity context, int request,
	                                        float moneyToGive, String saySomethingTitle,
	                                        int couponNum){
		context.startActivityForResult(new Intent(context,MoneyLeftPayPassActivity.class).
						putExtra("title",saySomethingTitle).
						putExtra("moneyToGive",moneyToGive).
						putExtra("couponNum",couponNum).
						putExtra("isGettingPassForCoupon",true),
				request
		);
	}
	
	Activity context;

	boolean isGettingPassForCoupon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_money_left_paypass);
		super.onCreate(savedInstanceState);
		context=this;
		isGettingPassForCoupon=getIntent().getBooleanExtra("isGettingPassForCoupon",false);
		initView();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		// Runs on every resume: coupon mode rewrites the remaining count from the launch extra
		// (couponNum 2 shows 2 left, a missing extra shows 0); otherwise GetCashAccountTask is
		// started again each time.
		if(isGettingPassForCoupon){
			money_left.setText("剩余"+getIntent().getIntExtra("couponNum",0)+"张优惠券");
		}else
			new GetCashAccountTask().execute(context);
		super.onResume();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SimpleEventBean bean) {

	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private MyEditText text;
	TextView title,money_left,total_cash;
	
	private void initView() {
		// Tells the window it need not interact with the system input method, so the soft keyboard
		// is not brought up for it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		text=(MyEditText) findViewById(R.id.mEdt_num);
		title=(TextView) findViewById(R.id.title);
		money_left=(TextView) findViewById(R.id.money_left);
		total_cash=(TextView) findViewById(R.id.total_cash);
		// The amount extra defaults to 0; coupon mode casts it to int, dropping any fraction,
		// otherwise it is printed as a float after the currency sign, e.g. 12.5 gives ￥12.5.
		if(isGettingPassForCoupon)
			total_cash.setText((int) getIntent().getFloatExtra("moneyToGive",0)+"张优惠券");
		else total_cash.setText("￥"+getIntent().getFloatExtra("moneyToGive",0));
		title.setText(getIntent().getStringExtra("title"));

		text.setOnEditTextListener(new MyEditText.OnEditTextListener() {
			@Override
			public void inputComplete(int posttion, String result) {
				setResult(GET_PASS_RESULT_COMPLETE,new Intent().putExtra(PASS_KEY,result));
				finish();
			}
		});

	}

	public void dismiss(View v){
		setResult(GET_PASS_RESULT_QUIT);
		finish();
		overridePendingTransition(R.anim.push_bottom_in_xu, R.anim.push_bottom_out_xu);
	}
}
