/*
 * Resolves a color resource id to its int color through the MApplication instance, so callers need
 * no Context of their own.
 */
package com.oblevia.umbrella.utils;

import android.support.v4.content.ContextCompat;

import com.oblevia.umbrella.base.MApplication;

public class ColorUtil {
    /**
     * 获得颜色值
     * @param color_id
     * @return
     */
    public static int getColor(int color_id) {
        return ContextCompat.getColor(MApplication.getInstance(), color_id);
    }
}
