/*
 * Holds two small helpers: one adds a fragment to a container and one formats money.
 */
package com.oblevia.umbrella.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Locale;

public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /**
     * 金额保留两位小数
     */
    public static String FormatString(double value) {
        // Rounds to two decimals with a dot separator; 3.456 becomes "3.46".
        return String.format(Locale.CHINA, "%.2f", value);
    }
}
