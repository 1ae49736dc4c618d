/*
 * Holds the payment-choice codes and the result extra key that PayEmptyBoxActivity reads; as an
 * activity it supplies layout id 0, builds no views, loads nothing and ignores posted events.
 */
package com.oblevia.umbrella.payutils;

import android.support.annotation.NonNull;

import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.utils.EventMessage;

public class ChoosePayWayActivity extends BaseActivity {

	public static final  int CASH_PAY_BY_MONEYLEFT = 12;
	public static final int CASH_PAY_BY_WECHAT = 13;
	public static final  int CASH_PAY_BY_ALI = 14;

	public static final String PAY_CHOSE_KEY = "pay_chose_key";

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void postEventResult(@NonNull EventMessage message) {

	}
}
