/*
 * Formats times in the device's default time zone and runs work later on the main thread.
 */
package com.oblevia.umbrella.utils;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PublicMethod {

    /**
     * 当前时间 HH:mm:ss
     */
    public static String getCurrentHourTime() {
        // Each call builds its own SimpleDateFormat, which is not thread-safe to share.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm
     */
    public static String ss2String(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 主线程延时执行
     */
    public static void delay(Runnable runnable, long delayMillis) {
        // Posts to the main looper whatever thread calls it.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
