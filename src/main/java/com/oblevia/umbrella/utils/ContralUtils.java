/*
 * Widens the strip along a drawer's left edge from which a swipe can open it, by setting a private
 * field of the drawer's drag helper through reflection.
 */
package com.oblevia.umbrella.utils;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ContralUtils {

    /**
     * 把抽屉左侧可滑出的边缘宽度设为屏幕宽度的 percentage
     */
    public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float percentage) {
        try {
            Field draggerField = DrawerLayout.class.getDeclaredField("mLeftDragger");
            draggerField.setAccessible(true);
            ViewDragHelper dragger = (ViewDragHelper) draggerField.get(drawerLayout);
            Field edgeSizeField = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Takes the larger of the current and requested sizes, so the edge never narrows; a
            // 1080 px wide screen at 0.3 asks for 324 px.
            edgeSizeField.setInt(dragger, Math.max(edgeSizeField.getInt(dragger), (int) (dm.widthPixels * percentage)));
        } catch (Exception e) {
            // Failures are only logged, and the edge keeps its size.
            LogUtil.e("ContralUtils", "setDrawerLeftEdgeSize " + e);
        }
    }
}
