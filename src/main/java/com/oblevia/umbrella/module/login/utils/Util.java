/*
 * Converts a Bitmap into PNG-encoded bytes.
 */
package com.oblevia.umbrella.module.login.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 图片转 PNG 字节，needRecycle 为 true 时转完回收
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compress has written all the bytes; the caller must not use bmp
            // afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
