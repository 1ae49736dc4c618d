/*
 * Shows short messages either as a standard long Toast or as a custom overlay inflated from
 * R.layout.toast_dialog. The overlay path adds the view directly to the WindowManager as a
 * TYPE_TOAST window and fades its background layout in. It then schedules a fade-out through
 * PublicMethod.delay, and the window is removed when that animation ends. addView must run before
 * removeView, because the removal listener expects the view to be attached.
 */
package com.oblevia.umbrella.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.MApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        // Uses the application context, so it can be called without an activity.
        Toast.makeText(MApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String msg, int type) {
        final View v = LayoutInflater.from(MApplication.getInstance()).inflate(R.layout.toast_dialog, null);
        final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.llayout_bg);
        TextView bodyText = (TextView) v.findViewById(R.id.toast_hint);
        bodyText.setText(msg);
        final WindowManager mWM = (WindowManager) MApplication.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable, so key and focus events keep going to the window underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Timeline: the fade-in takes 300 ms, and the fade-out starts after the 1500 ms delay and
        // lasts 500 ms. If the delay counts from this call, the overlay is gone about 2000 ms
        // after it.
        addView(mWM, mLayoutParams, linearLayout, v);
        removeView(mWM, linearLayout, v);
    }

    private static void addView(final WindowManager windowManager, final WindowManager.LayoutParams layoutParams,
                                final LinearLayout linearLayout, final View v) {
        windowManager.addView(v, layoutParams);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(300);
        linearLayout.startAnimation(alphaAnimation);
    }

    private static void removeView(final WindowManager mWM, final LinearLayout linearLayout, final View v) {
        PublicMethod.delay(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal waits for the fade-out to end, so the view is not cut off
                        // mid-animation.
                        mWM.removeView(v);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                linearLayout.startAnimation(alphaAnimation);
            }
        }, 1500l);
    }
}
