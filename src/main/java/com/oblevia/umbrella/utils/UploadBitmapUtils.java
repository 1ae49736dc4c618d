/*
 * Uploads local image files to Qiniu cloud storage and collects their public URLs. initUpLoad must
 * run first to build the shared Configuration. upLoadBitmap then clears the shared result list and
 * starts one thread per path through getUpimg. Each completion adds the base URL plus the returned
 * key to that list and reports to the callback, so results from all threads meet in one static
 * list.
 */
package com.oblevia.umbrella.utils;

import android.util.Log;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadBitmapUtils {

    static Configuration config; // 初始化上传
    static ArrayList<String> list = new ArrayList<>();

    /**
     * With these numbers, a file above 524288 bytes is sent in 262144-byte chunks, so a 1 MB file
     * goes as 4 chunks while a 400 KB file goes in one request.
     */
    public static void initUpLoad() {
        config = new Configuration.Builder()
                // 单个文件分片上传。分片的大小，置为0禁止分片。建议分片大小256k，亦可选择不分片，提高小文件上传效率
                .chunkSize(256 * 1024)
                // 文件大小超过该值时，才使用分片上传。
                .putThreshhold(512 * 1024)
                // 连接超时
                .connectTimeout(10)
                // 响应超时
                .responseTimeout(60)
                // 用系统解析域名（不用 happy-dns 的公共 DNS）
                .dns(null)
                // 区域选择
                .zone(Zone.zone2).build();
    }

    public static void upLoadBitmap(String Url, List<String> filePaths, String token, OnUpLoadBitmapOk onUpLoadOk) {
        // Null or empty paths start nothing and never call the callback, unlike QiNiuUtils, which
        // reports an empty success.
        if (filePaths != null && filePaths.size() > 0) {
            list.clear();
            for (int i = 0; i < filePaths.size(); i++) {
                getUpimg(Url, filePaths.get(i),
                        filePaths.size(), token, onUpLoadOk);
            }
        }
    }

    public static void getUpimg(final String Url,
                                final String imagePath, final int size, final String token, final OnUpLoadBitmapOk onUpLoadOk) {
        new Thread() {
            @Override
            public void run() {
                // 管理配置 上传中所需的配置变量
                UploadManager uploadManager = new UploadManager(config);
                // file 上传的文件对象； key 上传资源名，为null时由七牛云自动以文件的 Etag 值命名；
                // token 上传时使用的七牛上传凭证； completionHandler 上传完毕后的回调函数；
                // options 上传时可指定的一些可选项，为null则使用默认值
                uploadManager.put(imagePath, null, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key,
                                                 ResponseInfo info, JSONObject res) {
                                if (res != null) {
                                    try {
                                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n "
                                                + res);
                                        String upimg = res.getString("key");
                                        // With base B and returned key K the entry is "B/K".
                                        // Entries arrive in completion order, not in the order of
                                        // filePaths.
                                        list.add(Url + "/" + upimg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 失败时 res 可能为 null，也要通知调用方
                                if (info.isOK()) {
                                    // Success is reported once, when the number of collected URLs
                                    // equals the number of paths. With three paths, the first two
                                    // completions stay silent and the third calls back with true.
                                    // Each failed upload calls back with false at once, passing
                                    // whatever list has been collected so far.
                                    if (list.size() == size) {
                                        if (onUpLoadOk != null) {
                                            onUpLoadOk.onUpLoadBitmapOk(true, list);
                                        }
                                    }
                                } else {
                                    if (onUpLoadOk != null) {
                                        onUpLoadOk.onUpLoadBitmapOk(false, list);
                                    }
                                }
                            }
                        }, null);
            }
        }.

                start();

    }

    public interface OnUpLoadBitmapOk {
        public void onUpLoadBitmapOk(boolean isOk, ArrayList<String> list);
    }
}
