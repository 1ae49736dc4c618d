/*
 * Wraps the private "yf" SharedPreferences file for a few fixed keys plus arbitrary string keys,
 * and writes text files into a cache directory. Every save goes through commit, so it writes to
 * disk synchronously on the calling thread. writeText resolves its folder with getDiskCacheDir and
 * records that folder with savePath before writing, so getPath returns the folder of the latest
 * text written. delete removes single files or whole directory trees.
 */
package com.oblevia.umbrella.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.oblevia.umbrella.base.MApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class SaveUtils {

    public static void saveCount(int id) {
        SharedPreferences preferences = MApplication.getInstance()
                .getSharedPreferences("yf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("gid", id);
        editor.commit();

    }

    /**
     * Returns 1, not 0, when no count has been saved.
     */
    public static int getCount() {
        return MApplication.getInstance()
                .getSharedPreferences("yf", Context.MODE_PRIVATE).getInt("gid", 1);
    }

    /**
     * This token lives in the "yf" file and is separate from the "token" key that
     * SharedPreferencesUtils keeps in its "db" file; writing one does not change the other.
     */
    public static void saveToken(String token) {
        SharedPreferences preferences = MApplication.getInstance()
                .getSharedPreferences("yf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        editor.commit();

    }

    public static String getToken() {
        return MApplication.getInstance()
                .getSharedPreferences("yf", Context.MODE_PRIVATE).getString("token", "");
    }

    public static void saveGoodsInfo(String goodsInfo) {
        SharedPreferences preferences = MApplication
                .getInstance().getSharedPreferences("yf",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("goodinfo", goodsInfo);
        editor.commit();

    }

    public static String getGoodsInfo() {
        return MApplication
                .getInstance().getSharedPreferences("yf",
                        Context.MODE_PRIVATE).getString("goodinfo", "");
    }

    public static void savePath(String path) {
        SharedPreferences preferences = MApplication
                .getInstance().getSharedPreferences("yf",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("path", path);
        editor.commit();

    }

    public static String getPath() {
        return MApplication
                .getInstance().getSharedPreferences("yf",
                        Context.MODE_PRIVATE).getString("path", "");
    }


    /**
     * Shares the "yf" file with the fixed keys, so a key of "token", "goodinfo" or "path"
     * overwrites those entries. A string stored under "gid" would make getCount throw
     * ClassCastException, because SharedPreferences keeps each value's type.
     */
    public static void saveDatas(String key, String value) {
        SharedPreferences preferences = MApplication
                .getInstance().getSharedPreferences("yf",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();

    }


    public static String getDatas(String key) {
        return MApplication
                .getInstance().getSharedPreferences("yf",
                        Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Removes every key in "yf", including those written through saveDatas, and leaves the "db"
     * store untouched.
     */
    public static void clearData() {
        SharedPreferences preferences = MApplication
                .getInstance().getSharedPreferences("yf",
                        Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static void writeText(String text, String name) {
        try {
            File cacheDir = getDiskCacheDir(MApplication.getInstance(), "bltext");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The folder is stored with a trailing slash, e.g. "<cache>/bltext/", so a file name
            // can be appended directly.
            savePath(cacheDir.getCanonicalPath() + "/");

            // An existing file with the same name is truncated and overwritten, and println adds a
            // line separator after the text.
            String realPath = cacheDir.getCanonicalPath() + "/" + name + ".txt";
            File realFile = new File(realPath);
            FileOutputStream fos = new FileOutputStream(realFile);
            PrintStream ps = new PrintStream(fos);
            ps.println(text);
            ps.close();
        } catch (Exception e) {
        }
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = null;
        // External cache is chosen when media is mounted or the storage is built in.
        // getExternalCacheDir can still return null, and the resulting NullPointerException is
        // caught below so the internal cache is used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            try {
                cachePath = context.getExternalCacheDir().getPath();
                LogUtil.i("Tag", "cachePath3 =" + cachePath);
            } catch (Exception e) {
                // 外部缓存目录不可用时用内部缓存目录
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
            LogUtil.i("Tag", "cachePath4 =" + cachePath);
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    public static void delete(File f) {
        // Works depth first: children are removed before their directory, because a non-empty
        // directory cannot be deleted. A path that is neither a file nor a directory, such as one
        // that does not exist, is left alone. A null result from listFiles is treated like an
        // empty directory.
        if (f.isFile()) {
            f.delete();
            return;
        }
        if (f.isDirectory()) {
            File[] childFiles = f.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                f.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            f.delete();
        }
    }
}
