/*
 * Attaches the four text views of a DetailRecAdapter row holder to the row's views by id, and
 * later detaches them. bind returns an InnerUnbinder whose constructor does the lookups through
 * the Finder. Its unbind nulls the same fields and works only once.
 */
package com.oblevia.umbrella.module.mywallet.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblevia.umbrella.R;

public class DetailRecAdapter$Holder$$ViewBinder<T extends DetailRecAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DetailRecAdapter.Holder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id, or a view that is not a TextView, makes this lookup fail, so the row layout
      // must contain all four ids.
      target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
      target.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
      target.timer = finder.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
      target.payWay = finder.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call reaches this check because the first call set the target to null at
      // its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.status = null;
      target.money = null;
      target.timer = null;
      target.payWay = null;

      this.target = null;
    }
  }
}
