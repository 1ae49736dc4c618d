/*
 * Offers the same URL loadBitmap overloads and cache clearing as GlideUtils, without the avatar
 * loader or the File overload. Each overload builds one Glide request that shows the given
 * drawable both while loading and when loading fails. The static type of the first argument picks
 * the overload, and so which Activity or Fragment lifecycle Glide ties the request to.
 */
package com.oblevia.umbrella.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblevia.umbrella.base.MApplication;

public class HttpBitmapUtils {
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
    public static void deleteMemory(Context context) {
        // Call on the main thread, as Glide requires for clearMemory.
        Glide.get(context).clearMemory();
    }

    public static void deleteDisk() {

        // Runs off the main thread, which clearDiskCache requires, and uses the application
        // instance so the thread holds no Activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MApplication.getInstance()).clearDiskCache();
            }
        }).start();
    }

}
