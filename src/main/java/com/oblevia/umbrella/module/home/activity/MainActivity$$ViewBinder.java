/*
 * Binds MainActivity's view fields and its click handling. bind builds an InnerUnbinder, whose
 * constructor looks up each required view in source, casts it, stores it on the target and sends
 * clicks on six of them to target.onClick. unbind undoes this by clearing the target fields and
 * listeners, and it may run only once.
 */
package com.oblevia.umbrella.module.home.activity;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.module.mywallet.view.RedPacketTest;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * source is where the views are looked up; the returned Unbinder is the only handle for
   * releasing these bindings.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here as well so that unbind can still remove their listeners
     * after the target fields are nulled.
     */
    private View homeUseView;

    private View homeRefreshView;

    private View homeLocationView;

    private View homeNoticeView;

    private View bannerView;

    private View red_buttonView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View homeUse;
      // findRequiredView fails when the id is absent from source, and the text names the field and
      // method in that error. castView then casts to the field's type, failing with the field name
      // if the type doesn't match.
      target.homeUse = finder.castView(homeUse = finder.findRequiredView(source, R.id.home_use, "field 'homeUse' and method 'onClick'"), R.id.home_use, "field 'homeUse'");
      homeUseView = homeUse;
      // The debouncing listener drops a click that follows another too quickly, so one tap calls
      // onClick once. All six click views go to the same onClick, which has to tell them apart by
      // the view it receives.
      homeUse.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      View homeRefresh;
      target.homeRefresh = finder.castView(homeRefresh = finder.findRequiredView(source, R.id.home_refresh, "field 'homeRefresh' and method 'onClick'"), R.id.home_refresh, "field 'homeRefresh'");
      homeRefreshView = homeRefresh;
      homeRefresh.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      View homeLocation;
      target.homeLocation = finder.castView(homeLocation = finder.findRequiredView(source, R.id.home_location, "field 'homeLocation' and method 'onClick'"), R.id.home_location, "field 'homeLocation'");
      homeLocationView = homeLocation;
      homeLocation.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      View homeNotice;
      target.homeNotice = finder.castView(homeNotice = finder.findRequiredView(source, R.id.home_notice, "field 'homeNotice' and method 'onClick'"), R.id.home_notice, "field 'homeNotice'");
      homeNoticeView = homeNotice;
      homeNotice.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      View banner;
      target.banner = finder.castView(banner = finder.findRequiredView(source, R.id.banner, "field 'banner' and method 'onClick'"), R.id.banner, "field 'banner'");
      bannerView = banner;
      banner.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // navigationView and toolbar get no click handler, so no View reference is kept for them.
      target.navigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      View red_button;
      target.red_button = finder.castView(red_button = finder.findRequiredView(source, R.id.red_button, "field 'red_button' and method 'onClick'"), R.id.red_button, "field 'red_button'");
      red_buttonView = red_button;
      red_button.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // redRainView is bound as RedPacketTest and also has no listener.
      target.redRainView = finder.findRequiredViewAsType(source, R.id.red_packets_view, "field 'redRainView'", RedPacketTest.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields releases the activity's references to these views.
      target.homeUse = null;
      target.homeRefresh = null;
      target.homeLocation = null;
      target.homeNotice = null;
      target.banner = null;
      target.navigationView = null;
      target.toolbar = null;
      target.red_button = null;
      target.redRainView = null;

      // Removing the listeners stops the views from reaching the target through the click
      // callbacks, which capture it.
      homeUseView.setOnClickListener(null);
      homeUseView = null;
      homeRefreshView.setOnClickListener(null);
      homeRefreshView = null;
      homeLocationView.setOnClickListener(null);
      homeLocationView = null;
      homeNoticeView.setOnClickListener(null);
      homeNoticeView = null;
      bannerView.setOnClickListener(null);
      bannerView = null;
      red_buttonView.setOnClickListener(null);
      red_buttonView = null;

      // Clearing target last makes any later unbind fail the check above.
      this.target = null;
    }
  }
}
