/*
 * Runs WeChat sign-in and answers WeChat SDK callbacks. The static loginWeixin stores a mode in
 * wType and sends an authorization request; WeChat then returns to this activity, onCreate hands
 * the intent to MApplication.api.handleIntent, and onResp exchanges the returned code for a token
 * and then for user details. Each HTTP step runs through httpRequest, an asynchronous OkHttp GET
 * whose outcome is posted to the main thread, so each step starts inside the previous step's
 * onSuccess. With wType 2 the openid and nickname are stored locally, and with 1 they are sent to
 * the third-party login endpoint.
 */
package com.oblevia.umbrella.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.MApplication;
import com.oblevia.umbrella.module.login.base.WXAccessTokenInfo;
import com.oblevia.umbrella.module.login.entity.WXUserInfo;
import com.oblevia.umbrella.module.login.utils.Util;
import com.oblevia.umbrella.utils.LogUtil;
import com.oblevia.umbrella.utils.OkHttpUtils;
import com.oblevia.umbrella.utils.SaveUtils;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;
import com.oblevia.umbrella.utils.ToastUtils;
import com.oblevia.umbrella.utils.UrlUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements IWXAPIEventHandler so that handleIntent can call back into onReq and onResp. onResp
 * finishes the activity, but the HTTP callbacks it started hold a reference to it and still run
 * afterwards.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WEIXIN_OPENID_KEY = "wx_openid_key";
    private static final String WEIXIN_ACCESS_TOKEN_KEY = "wx_access_token_key";
    private static final String WEIXIN_REFRESH_TOKEN_KEY = "wx_refresh_token_key";
    /**
     * Pixel width and height of the share thumbnail. Both sides are forced to this size, so a
     * 300x200 image becomes 150x150 and loses its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private Bundle bundle;
    private Gson mGson;
    /**
     * Static so that the mode chosen in loginWeixin, which runs before WeChat returns to a new
     * instance of this activity, is still visible to getUserInfo in that instance.
     */
    private static int wType;

    private OkHttpClient mHttpClient = new OkHttpClient.Builder().build();

    /**
     * 消息回调队列
     */
    private Handler mCallbackHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before handleIntent so that a request dispatched to onReq during that call can
        // already read it in getTransaction.
        bundle = getIntent().getExtras();
        MApplication.api.handleIntent(getIntent(), this);
        // Gson is first read inside HTTP callbacks posted to the main looper, and those cannot run
        // until onCreate returns, so creating it after handleIntent still has it ready.
        mGson = new Gson();
    }

    /**
     * Creates and registers the API object for the given app id and returns it. An empty id only
     * produces a toast; creation and registration still run with that id.
     */
    public static IWXAPI initWeiXin(Context context, @NonNull String weixin_app_id) {
        if (TextUtils.isEmpty(weixin_app_id))
            Toast.makeText(context.getApplicationContext(), "app_id 不能为空", Toast.LENGTH_SHORT).show();

        IWXAPI api = WXAPIFactory.createWXAPI(context, weixin_app_id, true);
        api.registerApp(weixin_app_id);
        return api;
    }

    /**
     * Answers a WeChat request for content with a fixed drawable. The full bitmap goes into the
     * image object, a scaled copy becomes the thumbnail, and the reply carries the request's
     * transaction so WeChat can match it to the request.
     */
    public void shareImage() {

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_check_yes);

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The original is recycled only after the thumbnail has been scaled from it, because
        // scaling a recycled bitmap fails.
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
        resp.transaction = getTransaction();
        resp.message = msg;
        MApplication.api.sendResp(resp);
    }

    /**
     * Rebuilds the incoming request from the saved extras and returns its transaction, or the
     * empty string if that throws.
     */
    private String getTransaction() {
        String transation = "";
        try {
            final GetMessageFromWX.Req getMessageReq = new GetMessageFromWX.Req(bundle);
            transation = getMessageReq.transaction;
        } catch (Exception e) {

        }
        return transation;
    }

    /**
     * 微信登录验证
     */
    public static void loginWeixin(Context context, IWXAPI api, int type) {
        // Recorded before the installation check, so the mode is overwritten even when WeChat is
        // missing and no request goes out.
        wType = type;
        LogUtil.e("xxxxxx","------"+wType);

        if (!api.isWXAppInstalled()) {
            Toast.makeText(context.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("Tag","start login wx");
            // The reply arrives later through onResp of this activity, not as a return value. The
            // snsapi_userinfo scope is what later allows getUserInfo to fetch the profile.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            api.sendReq(req);
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case 3: // GetMessageFromWX.Req
                shareImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = "";

        LogUtil.i("Tag","resp.errCode = "+baseResp.errCode);

        // Any ERR_OK reply is read as a SendAuth response, and its code starts the token exchange,
        // which keeps running on the network after the next switch has finished the activity.
        switch (baseResp.errCode) {
            //成功获取  code
            case BaseResp.ErrCode.ERR_OK:
                result = "";
                String code = ((SendAuth.Resp) baseResp).code;
                LogUtil.i("Tag","code = "+code);
                getAccessToken(code);//获取到code请求access
                break;
            default:
                break;
        }

        // Every branch sets the toast text and finishes, so the screen closes as soon as WeChat
        // replies, whatever the outcome.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                finish();
                break;
            default:
                result = "发送返回";
                finish();
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取openid accessToken值用于后期操作
     * @param code 请求码
     */
    private void getAccessToken(String code) {
        // Builds the code-for-token exchange URL from the app credentials and the one-time code.
        // httpRequest logs only the part before the query, so none of these values reach the log.
        final String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "YOUR_WX_APP_ID"
                + "&secret="
                + "YOUR_WX_APP_SECRET"
                + "&code="
                + code + "&grant_type=authorization_code";
        httpRequest(path, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("Tag","AccessToken response received");
                processGetAccessTokenResult(response);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.e("Tag","errorMsg ="+errorMsg);
                ToastUtils.showToast("错误信息: " + errorMsg);
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.e("Tag","e.getMessage() ="+e.getMessage());
                ToastUtils.showToast("登录失败");
            }
        });

    }

    /**
     * 处理获取TOKEN请求结果
     * @param response 返回数据
     */
    private void processGetAccessTokenResult(String response) {
        // 验证获取AccessToken是否成功
        if (validateSuccess(response)) {
            // A body that passes validateSuccess is mapped onto WXAccessTokenInfo, and its token
            // and openid start the profile request. A failing body is only logged, so the login
            // stops there with no message to the user.
            LogUtil.i("Tag","wx success");
            WXAccessTokenInfo accessTokenInfo = mGson.fromJson(response, WXAccessTokenInfo.class);
            if (accessTokenInfo != null) {
                getUserInfo(accessTokenInfo.getAccess_token(), accessTokenInfo.getOpenid());
            }
        } else {
            LogUtil.i("Tag","wx error = "+response);
        }
    }

    /**
     * 获取用户个人信息
     *
     * @param access_token_value 获取到的特许证
     * @param openId_value       获取到的openId
     */
    private void getUserMesg(String access_token_value, String openId_value) {
        final String path = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token_value
                + "&openid="
                + openId_value;
        try {
            httpRequest(path, new ApiCallback<String>() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }

                @Override
                public void onFailure(IOException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证
     *
     * @param jsonString json 数据
     * @return true 成功
     */
    private boolean validateSuccess(String jsonString) {
        // Counts a body as successful when it holds errmsg together with a quoted ok, or holds
        // neither errcode nor errmsg. For example, {"errcode":0,"errmsg":"ok"} passes by the first
        // rule, {"access_token":"A","openid":"O"} passes by the second, and
        // {"errcode":1,"errmsg":"bad"} fails both. Matching is on raw substrings rather than
        // parsed JSON, and the argument must not be null.
        String errflag = "errmsg";
        return (jsonString.contains(errflag) && jsonString.contains("\"ok\"")) || (!jsonString.contains("errcode") && !jsonString.contains(errflag));
    }

    /**
     * 判断数据是否超时
     *
     * @param code code 返回码
     */
    private void checkToken(String code) {
        final String access_token_value = SaveUtils.getDatas(WEIXIN_ACCESS_TOKEN_KEY);
        final String openId_value = SaveUtils.getDatas(WEIXIN_OPENID_KEY);
        if ("none".equals(access_token_value)) {
            // 本地无缓存，请求获取access
            getAccessToken(code);
        } else {
            // 本地有缓存， 判断access是否过期
            isExpireAccessToken(access_token_value, openId_value);
        }
    }

    /**
     * token  请求access_token是否过期
     *
     * @param access_token_value access值
     * @param openId_value       openId值
     */
    private void isExpireAccessToken(final String access_token_value, final String openId_value) {
        final String path = "https://api.weixin.qq.com/sns/auth?access_token="
                + access_token_value
                + "&openid="
                + openId_value;
        httpRequest(path, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("Tag", "isExpireAccessToken=" + response);
                if (validateSuccess(response)) {
                    // 有效 可以继续刷新或者获取用户信息
                    getUserInfo(access_token_value, openId_value);
                } else {
                    // 过期 重新刷新Token
                    refreshAccessToken();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.e("Tag", errorMsg);
                ToastUtils.showToast("错误信息: " + errorMsg);
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.e("Tag", e.getMessage());
                ToastUtils.showToast("登录失败");
            }
        });

    }

    /**
     * 请求刷新access
     */
    private void refreshAccessToken() {
        final String refresh_token_value = SaveUtils.getDatas(WEIXIN_REFRESH_TOKEN_KEY);
        if (!TextUtils.isEmpty(refresh_token_value)) {
            String path = "https://api.weixin.qq.com/sns/oauth2/refresh_token?"
                    + "appid=" + "YOUR_WX_APP_ID" + "&grant_type=refresh_token&refresh_token=" + refresh_token_value;

            httpRequest(path, new ApiCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.e("Tag", "refreshAccessToken response received");
                    processGetAccessTokenResult(response);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtil.e("Tag", errorMsg);
                    ToastUtils.showToast("错误信息: " + errorMsg);
                    loginWeixin(getApplicationContext(), MApplication.api, wType);
                }

                @Override
                public void onFailure(IOException e) {
                    LogUtil.e("Tag", e.getMessage());
                    ToastUtils.showToast("登录失败");
                    loginWeixin(getApplicationContext(), MApplication.api, wType);
                }
            });
        }

    }

    /**
     * 获取微信的个人信息
     *
     * @param access_token_value acess值
     * @param openId_value       openId值
     */
    private void getUserInfo(String access_token_value, String openId_value) {
        final String path = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token_value
                + "&openid="
                + openId_value;

        // Fetches the profile with the token and openid. Mode 2 only stores the openid and
        // nickname in shared preferences, mode 1 signs in on the app server, and any other wType
        // just logs the body.
        httpRequest(path, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                WXUserInfo userInfo = mGson.fromJson(response, WXUserInfo.class);
                LogUtil.i("Tag", "user success =------ " + response);
                LogUtil.i("Tag","------ 123"+wType);
                if(wType == 2){
                    SharedPreferencesUtils.setOpenid(userInfo.getOpenid());
                    SharedPreferencesUtils.setWxName(userInfo.getNickname());
                    Log.i("wx_openid_neckname","------"+userInfo.getOpenid()+"---"+userInfo.getNickname());
                    LogUtil.i("Tag","------ 000"+wType);
                }else if(wType == 1){
                    LogUtil.i("Tag","------ 111"+wType);
                    if (userInfo != null) {
                        Map<String, Object> params = new HashMap<>();
                        Log.d("wxLogin","我进来了");
                        Log.d("wxLogin",userInfo.getUnionid()+"我进来了");
                        Log.d("wxLogin",userInfo.getNickname()+"我进来了");
                        Log.d("wxLogin",userInfo.getHeadimgurl()+"我进来了");
                        // The form identifies the user by unionid rather than openid, fixes type
                        // at 1, and passes the nickname and avatar URL along.
                        params.put("type", 1);
                        params.put("uniqueno", userInfo.getUnionid());
                        params.put("nickname", userInfo.getNickname());
                        params.put("headimg", userInfo.getHeadimgurl());
                        // No callback is passed and any return value is ignored, so this method
                        // does not act on the server's reply.
                        OkHttpUtils.postSubmitForm(UrlUtil.OTHER_LOGIN, params);
                    }
                }
                LogUtil.i("Tag", "用户信息获取结果：" + response);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast("错误信息: " + errorMsg);
            }

            @Override
            public void onFailure(IOException e) {
                ToastUtils.showToast("获取用户信息失败");
            }
        });
    }

    /**
     * 请求方式
     *
     * @param url      路径
     * @param callback 回调
     */
    public void httpRequest(final String url, final ApiCallback<String> callback) {
        // 只记录不带参数的地址，避免密钥和token写入日志
        LogUtil.e("Tag","url: %s = " + url.split("\\?")[0]);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once, and the outcome arrives on an OkHttp worker thread. If callback
        // is null, the request still goes out and its result is dropped.
        mHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    // Every outcome is handed over through mCallbackHandler, so ApiCallback
                    // methods run on the main thread and may show toasts.
                    mCallbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (callback != null) {
                    if (!response.isSuccessful()) {
                        // An unsuccessful status closes the response without reading the body. The
                        // code and message are held on the Response object, so the posted runnable
                        // can still read them.
                        response.close();
                        mCallbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(response.code(), response.message());
                            }
                        });
                    } else {
                        // 在 OkHttp 的线程里读完响应，主线程只处理结果
                        try {
                            // string() reads the whole body into memory and closes it. A read
                            // error here is reported through onFailure, the same as a connection
                            // failure.
                            final String body = response.body().string();
                            mCallbackHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(body);
                                }
                            });
                        } catch (final IOException e) {
                            mCallbackHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(e);
                                }
                            });
                        }
                    }
                }
            }

        });
    }

    /**
     * 网络请求回调接口
     */
    public interface ApiCallback<T> {

        /**
         * Receives the full body text of a response whose status is 200 to 299.
         */
        void onSuccess(T response);

        /**
         * Receives the status code and reason phrase of any other status, for example 404 and its
         * message; the body is not passed.
         */
        void onError(int errorCode, String errorMsg);

        /**
         * Receives a connection failure or an error while reading a successful body.
         */
        void onFailure(IOException e);
    }
}
