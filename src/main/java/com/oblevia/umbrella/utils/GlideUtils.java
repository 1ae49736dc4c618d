/*
 * Wraps Glide to load images into ImageViews and to clear its caches. info loads a URL as a round
 * avatar with the default icon while loading and on failure. Each loadBitmap builds the same
 * request with one caller-given resource for both placeholder and error. The overloads differ only
 * in what goes to Glide.with, which scopes the request to that Activity or Fragment lifecycle.
 * Memory clearing runs on the caller's thread; disk clearing runs on a new one.
 */
package com.oblevia.umbrella.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.MApplication;

import java.io.File;

public class GlideUtils {
    // 加载圆形头像
    public static void info(Context context,String imageUrl, ImageView image){
        Glide
                .with(context) // 上下文
                .load(imageUrl) // 图片路径
                .error(R.mipmap.ic_default_icon) //图片加载失败
                .placeholder(R.mipmap.ic_default_icon) // 图片加载中
                .transform(new GlideCircleTransform(context))// 圆形头像
                .into(image); // 承载图片的View
    }
    /**
     * http 加载图片
     * @param content
     * @param url
     * @param imageView
     * @param placeholder
     */
    public static void loadBitmap(Context content, String url, ImageView imageView,int placeholder) {
        Glide.with(content).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadBitmap(Activity content, String url, ImageView imageView,int placeholder) {
        Glide.with(content).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
    public static void loadBitmap(FragmentActivity content, String url, ImageView imageView,int placeholder) {
        Glide.with(content).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
    public static void loadBitmap(Fragment content, String url, ImageView imageView,int placeholder) {
        Glide.with(content).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
    public static void loadBitmap(android.support.v4.app.Fragment content, String url, ImageView imageView,int placeholder) {
        Glide.with(content).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
    /**
     * Loads a local file instead of a URL; only an Activity overload exists for files.
     */
    public static void loadBitmap(Activity content, File urlFile, ImageView imageView,int placeholder) {
        Glide.with(content).load(urlFile).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void deleteMemory(Context context) {
        // Glide requires clearMemory to run on the main thread, so call this from the UI.
        Glide.get(context).clearMemory();
    }

    public static void deleteDisk() {

        // clearDiskCache must not run on the main thread; the thread gives no completion signal,
        // so callers cannot tell when clearing ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MApplication.getInstance()).clearDiskCache();
            }
        }).start();
    }

}
