/*
 * Builds an untitled, transparent-backed dialog whose layout and button behaviour come from an
 * integer tag fixed at construction. Callers pass one of the tag constants, plus an
 * OnAgreeListener for tags that use one, and show the dialog through a fragment manager.
 * onCreateView then inflates the matching layout and wires its buttons. Each button first
 * dismisses the dialog. It may then stop there, call the listener, or post a SimpleEventBean
 * constant on the default EventBus, where a subscriber elsewhere handles the choice.
 */
package com.oblevia.umbrella.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblevia.umbrella.R;

import de.greenrobot.event.EventBus;

/**
 * One dialog class for every prompt. mTag picks the layout and what the buttons do. Context, tag
 * and listener are kept only in fields, so a dialog re-created by the fragment manager closes.
 */
@SuppressLint("ValidFragment")
public class MyDialogFragment extends DialogFragment{
	/**
	 * onCreateView compares the tag with == against each constant, so the values must stay
	 * distinct and nonzero; 0 is taken by the generic layout.
	 */
	public static final int MONEY_LESS =1;
	public static final int NO_EXIST=2;
	public static final int WARN=3;
	public static final int COUPON=4;
	public static final int RETURN_MONEY=5;
	
	public static final int RETURN_DEPOSIT=6;

	public static final int NO_REGISTER=7;//没有注册
	public static final int NO_CHARGE=8;//充值押金
	public static final int NO_SURE_ID=9;//确认身份
	public static final int NO_CHARGE_END_ATTESTATION=10;//充值完押金去认证
	public static final int NO_UPGRADE_YEAR_CARD=11;//升级年卡
	public static final int NO_CHARGE_YEAR_CARD=12;//充值年卡押金
	public static final int NO_OVERDUE_YEAR_CARD=13;//年卡过期

	public static final int NO_CHARGE_YEAR_CARD_PAY=14;//支付完成 充值年卡押金


	private Context mContext;
	View view;
	private Button cancelBtn,agreeBtn;
	private TextView mHint1;
	/**
	 * Stays 0 with the no-argument and one-argument constructors, which selects the generic
	 * dialog_fragment layout.
	 */
	private int mTag=0;
	/**
	 * For the fragment manager, which re-creates a shown dialog after rotation or process restore.
	 */
	public MyDialogFragment(){
	}
	public MyDialogFragment(Context context){
		mContext=context;
	}
	/**
	 * Leaves the listener null, so this suits only tags whose buttons just dismiss or post events.
	 */
	public MyDialogFragment(Context context,int tag){
		mContext=context;
		mTag=tag;
	}
	/**
	 * Read only by the WARN, COUPON, RETURN_MONEY and RETURN_DEPOSIT branches; building those tags
	 * without the three-argument constructor leaves this null, and the button click then throws
	 * NullPointerException.
	 */
	OnAgreeListener listener;
	public MyDialogFragment(Context context,int tag,OnAgreeListener listener){
		mContext=context;
		mTag=tag;
		this.listener=listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A re-created dialog has lost its tag and listener, so it closes itself.
		if (savedInstanceState != null) {
			dismissAllowingStateLoss();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Must come before a content view is set; DialogFragment attaches the returned view to the
		// dialog only after onCreateView, so the request here is still in time.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A color of 0 is fully transparent, so only the inflated layout's own background is
		// drawn, not the window's default frame.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		if(mTag==0){
			// Inflating with a null root drops the layout_width and layout_height of the layout's
			// root element.
			view = inflater.inflate(R.layout.dialog_fragment, null);
			mHint1 = (TextView) view.findViewById(R.id.dialog_hint1);
			cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}else if(MONEY_LESS==mTag){
			view = inflater.inflate(R.layout.dialog_money_less_fragment, null);
			cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
			agreeBtn = (Button) view.findViewById(R.id.agree_btn);
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			agreeBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
					// The dialog takes no action on the choice itself; whichever subscriber on the
					// default EventBus handles this shared constant does, after the dismiss call.
					EventBus.getDefault().post(SimpleEventBean.moneyLess);
				}
			});
		}else if(NO_EXIST==mTag){
			view = inflater.inflate(R.layout.dialog_noexist_fragment, null);
			cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}else if(WARN==mTag){
			// WARN wires only a cancel button, and unlike every other branch that button also
			// calls the listener; closing by back press or outside touch does not call it.
			view = inflater.inflate(R.layout.dialog_reset_pass_fragment, null);
			cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
					listener.onAgreeListener();
				}
			});
		}else if(COUPON==mTag){
		// COUPON, RETURN_MONEY and RETURN_DEPOSIT share one pattern: cancel only dismisses, agree
		// dismisses and then calls the listener.
		view = inflater.inflate(R.layout.dialog_coupon_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				listener.onAgreeListener();
			}
		});
	}else if(RETURN_MONEY==mTag){
		view = inflater.inflate(R.layout.dialog_return_money_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				listener.onAgreeListener();
			}
		});
	}else if(RETURN_DEPOSIT==mTag){
		view = inflater.inflate(R.layout.dialog_return_deposit_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				listener.onAgreeListener();
			}
		});
	}else if(NO_REGISTER==mTag){
		// Only the agree button is wired here; closing the dialog any other way posts no event.
		view = inflater.inflate(R.layout.dialog_need_register_fragment, null);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noRegister);
			}
		});
	}else if(NO_CHARGE==mTag){
		view = inflater.inflate(R.layout.dialog_charge_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noCharge);
			}
		});
	}else if(NO_CHARGE_END_ATTESTATION==mTag){
		// Reuses the NO_CHARGE layout; only the posted event differs, so subscribers tell the two
		// cases apart by which SimpleEventBean constant arrives.
		view = inflater.inflate(R.layout.dialog_charge_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noChargeEndAttestation);
			}
		});
	}else if(NO_SURE_ID==mTag){
		view = inflater.inflate(R.layout.dialog_sure_id_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noSureId);
			}
		});
	}else if(NO_UPGRADE_YEAR_CARD==mTag){
		// Like NO_REGISTER, only the agree button is wired.
		view = inflater.inflate(R.layout.dialog_upgrade_year_card_fragment, null);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noUpgradeYearCard);
			}
		});
	}else if(NO_CHARGE_YEAR_CARD==mTag){
		view = inflater.inflate(R.layout.dialog_charge_year_card_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noChargeYearCard);
			}
		});
	}else if(NO_OVERDUE_YEAR_CARD==mTag){
		view = inflater.inflate(R.layout.dialog_overdue_year_card_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noOverdueYearCard);
			}
		});
	}else if(NO_CHARGE_YEAR_CARD_PAY==mTag){
		// Same layout as NO_CHARGE_YEAR_CARD; a separate event constant lets subscribers treat the
		// after-payment case differently.
		view = inflater.inflate(R.layout.dialog_charge_year_card_fragment, null);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		agreeBtn = (Button) view.findViewById(R.id.agree_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		agreeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				EventBus.getDefault().post(SimpleEventBean.noChargeYearCardPay);
			}
		});
	}
	
		// A tag other than 0 through 14 matches no branch, so view stays null and the dialog gets
		// no content view.
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Callback for the listener-driven tags; it is invoked from a click handler on the UI thread,
	 * after dismiss() has been called.
	 */
	public interface OnAgreeListener{
		void onAgreeListener();
	}
}
