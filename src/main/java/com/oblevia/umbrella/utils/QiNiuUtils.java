/*
 * Runs a two-step image upload: upLoadBitmap stores the file paths and callback, then posts a form
 * to the server's token endpoint through OkHttpUtils. The reply comes back as an EventMessage on
 * the default EventBus. onGetResult parses it with Gson into a Qntoken and passes the stored
 * paths, the upload token and the saved base URL to UploadBitmapUtils. The pending list and
 * callback are fields of the one shared instance, so a reply is always handled with the paths and
 * callback of the latest call.
 */
package com.oblevia.umbrella.utils;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QiNiuUtils {
    static QiNiuUtils qiNiuUtils;

    static {
        qiNiuUtils = new QiNiuUtils();
        EventBus.getDefault().register(qiNiuUtils);
    }

    private QiNiuUtils() {
    }

    public static QiNiuUtils getQiNiuUtils() {
        return qiNiuUtils;
    }

    ArrayList<String> list = null;
    OnUpLoadBitmapOk bitmapOk = null;

    public void upLoadBitmap(ArrayList<String> list, OnUpLoadBitmapOk bitmapOk) {
        this.list = list;
        this.bitmapOk = bitmapOk;
        // Null or empty input skips the network and reports success with an empty list at once.
        if (list == null || list.size() <= 0) {
            if (bitmapOk != null) {
                bitmapOk.onUpLoadBitmapOk(true, new ArrayList<String>());
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.postSubmitForm("http://umbrella.example//app/common/qntoken", map);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetResult(EventMessage message) {
        // Replies are matched only by type, which is the endpoint string, so it must stay
        // identical to the string posted in upLoadBitmap.
        if (message != null && "http://umbrella.example//app/common/qntoken".equals(message.type)) {
            if (message.code == UrlUtil.SUCCESS) {
                Gson gson = new Gson();
                Qntoken qntoken = gson.fromJson(message.result, Qntoken.class);
                // A reply with the SUCCESS code but no data object falls through to the failure
                // callback below.
                if (qntoken != null && qntoken.getData() != null) {

                    UploadBitmapUtils.upLoadBitmap(SharedPreferencesUtils.getUpLoadBitmapUrl(),
                            list, qntoken.getData().getUptoken(),
                            new UploadBitmapUtils.OnUpLoadBitmapOk() {
                                @Override
                                public void onUpLoadBitmapOk(boolean isOk, ArrayList<String> list) {
                                    if (bitmapOk != null) {
                                        bitmapOk.onUpLoadBitmapOk(isOk, list);
                                    }
                                }
                            });
                    return;
                }
            }
            // 取不到 token：告诉调用方上传失败
            if (bitmapOk != null) {
                bitmapOk.onUpLoadBitmapOk(false, new ArrayList<String>());
            }
        }
    }

    public interface OnUpLoadBitmapOk {
        public void onUpLoadBitmapOk(boolean isOk, ArrayList<String> list);
    }
}
