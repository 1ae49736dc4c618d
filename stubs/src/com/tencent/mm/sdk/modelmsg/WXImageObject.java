// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    /** Keeps the image as PNG bytes, so the caller may recycle the bitmap afterwards. */
    public WXImageObject(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        imageData = out.toByteArray();
    }
}
