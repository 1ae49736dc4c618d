/*
 * Sets up the process once when the app starts: it keeps the Application in a static for
 * getInstance, initializes LitePal, creates the WeChat API handle in api and prepares image
 * upload.
 */
package com.oblevia.umbrella.base;

import android.app.Application;

import com.oblevia.umbrella.payutils.Config;
import com.oblevia.umbrella.utils.UploadBitmapUtils;
import com.oblevia.umbrella.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.litepal.LitePal;

public class MApplication extends Application {

    private static MApplication instance;
    public static IWXAPI api;

    /**
     * Returns null until onCreate has run.
     */
    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // 注册微信
        api = WXEntryActivity.initWeiXin(this, Config.APP_ID);
        // 初始化七牛上传
        UploadBitmapUtils.initUpLoad();
    }
}
