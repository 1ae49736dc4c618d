/*
 * ButterKnife binder for MyRechargeActivity. bind creates an InnerUnbinder whose constructor looks
 * up the layout views by id, assigns them to the activity's fields, and attaches debounced click
 * listeners to charge_info, next_btn and back, all of which forward to the activity's onClick.
 * unbind reverses this by nulling those fields, detaching the three listeners and dropping the
 * target, so it can run only once.
 */
package com.oblevia.umbrella.module.mywallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblevia.umbrella.R;

public class MyRechargeActivity$$ViewBinder<T extends MyRechargeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens entirely in the InnerUnbinder constructor, so the returned object is both
    // the result of binding and the handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyRechargeActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the activity
     * fields have been cleared.
     */
    private View chargeInfoView;

    private View nextBtnView;

    private View backView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      View chargeInfo;
      // findRequiredView fails with the given description if the id is absent, and castView then
      // converts the view to the field's declared type.
      target.chargeInfo = finder.castView(chargeInfo = finder.findRequiredView(source, R.id.charge_info, "field 'chargeInfo' and method 'onClick'"), R.id.charge_info, "field 'chargeInfo'");
      chargeInfoView = chargeInfo;
      chargeInfo.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.quan_spread = finder.findRequiredViewAsType(source, R.id.quan_spread, "field 'quan_spread'", TextView.class);
      target.balance_spread = finder.findRequiredViewAsType(source, R.id.balance_spread, "field 'balance_spread'", TextView.class);
      target.balance_rule = finder.findRequiredViewAsType(source, R.id.balance_rule, "field 'balance_rule'", TextView.class);
      View nextBtn;
      target.nextBtn = finder.castView(nextBtn = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'"), R.id.next_btn, "field 'nextBtn'");
      nextBtnView = nextBtn;
      nextBtn.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mGridView = finder.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
      View back;
      // back has a click handler but no field, so it is held only in backView.
      back = finder.findRequiredView(source, R.id.back, "method 'onClick'");
      backView = back;
      back.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call throws instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.chargeInfo = null;
      target.quan_spread = null;
      target.balance_spread = null;
      target.balance_rule = null;
      target.nextBtn = null;
      target.mGridView = null;

      chargeInfoView.setOnClickListener(null);
      chargeInfoView = null;
      nextBtnView.setOnClickListener(null);
      nextBtnView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
