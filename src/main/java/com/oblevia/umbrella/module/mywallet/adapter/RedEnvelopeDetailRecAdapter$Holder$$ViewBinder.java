/*
 * Looks up the avatar image and three text views of a RedEnvelopeDetailRecAdapter row holder by id
 * and stores them in its fields. The InnerUnbinder keeps the holder only until unbind, which nulls
 * every field and throws on a second call.
 */
package com.oblevia.umbrella.module.mywallet.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.views.RoundImageView;

public class RedEnvelopeDetailRecAdapter$Holder$$ViewBinder<T extends RedEnvelopeDetailRecAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RedEnvelopeDetailRecAdapter.Holder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The avatar view must be a RoundImageView and the other three must be TextViews. A missing
      // id or a view of another type makes binding fail for the row.
      target.userImage = finder.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", RoundImageView.class);
      target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
      target.userInfo = finder.findRequiredViewAsType(source, R.id.userInfo, "field 'userInfo'", TextView.class);
      target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userImage = null;
      target.userName = null;
      target.userInfo = null;
      target.status = null;

      this.target = null;
    }
  }
}
