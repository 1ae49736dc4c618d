/*
 * Collects the app's fixed server addresses and reply codes as public constants: image links for
 * sharing, a notification key, integer result codes that server replies are compared against, and
 * endpoint URLs formed by appending a path to BASE_URL. Every field is a static final primitive or
 * String set from literals or from BASE_URL plus a literal, so each is a compile-time constant
 * that the compiler copies into the classes that read it. Several names share one address, such as
 * USER_USERINFO and GET_USER_INFO, REGISTER and RED_REGISTER, WECHAT_CONFIG and PAY_WECHATCONFIG,
 * or ALIPAY_CONFIG and PAY_ALIPAYCONFIG.
 */
package com.oblevia.umbrella.utils;

/**
 * Holds only constants and no instance state, and nothing here is set or changed at runtime. To
 * change an address, edit its literal and rebuild every class that reads it, because compile-time
 * constants are copied into their callers.
 */
public class UrlUtil {

    public static final String BASE_URL = "http://www.app.example/";
    // 微信分享图片地址
    public static final String URL_SHARE_IMG = "http://resources.app.example/2017-04-27_Ufswsuef.png";
    /**
     * A second full share-image address on the same resource host as URL_SHARE_IMG. Both are
     * complete literals rather than BASE_URL paths, so they point at a separate host and stay the
     * same if BASE_URL changes.
     */
    public static final String URL_SHARE_RED = "http://resources.app.example/2017-09-05_hongbao.jpg";

    //语音播放关闭通知
    public static final String STOP_VOICE = "stop_voice";

    // 获取七牛token
    public static final String GET_TOKEN = "http://www.app.example//app/common/qntoken";

    //网络请求返回码

    //成功
    public static final int SUCCESS = 1010;
    //失败
    public static final int FAILURE = 1020;
    //登陆超时
    public static final int LOGIN_OVERTIME = 1011;
    //token超时
    public static final int TOKEN_TIME_OUT = 1024;
    //再次登录
    public static final int TOKEN_NO_NULL = 1033;
    //不存在
    public static final int NOT_EXIST = 1022;
    //用户已经存在
    public static final int USER_ALREADY_EXIST = 1023;

    // 支付宝签名地址
    public static final String ZFB_RSA = "http://203.0.113.10:443/alipay/androidsign";

    // 七牛配置
    public static final String URL_QNCONFIG = BASE_URL + "/app/common/qnconfig";

    // 获七牛取token
    public static final String URL_QNTOKEN = BASE_URL + "/app/common/qntoken";

    // 提现初始化
    public static final String URL_CASHINIT = BASE_URL + "app/user/cashinit";

    // 提现退押金参数设置
    public static final String URL_CASHPARAMLIST = BASE_URL + "/app/pay/cashparamlist";

    // 退款详情
    public static final String URL_REFUNDDETAILS = BASE_URL + "/app/user/refunddetails";

    // 微信配置
    public static final String WECHAT_CONFIG = BASE_URL + "/app/pay/wechatconfig";

    // 短信验证
    public static final String SEND_CODE = BASE_URL + "/app/common/identiycode";

    // 注册
    public static final String REGISTER = BASE_URL + "/app/user/register";

    // 登录
    public static final String LOGIN = BASE_URL + "/app/user/login";

    // 第三方登录
    public static final String OTHER_LOGIN = BASE_URL + "/app/user/otherlogin";

    // 普通登录 忘记密码
    public static final String URL_FORGETPWD = BASE_URL + "/app/user/forgetpwd";

    // 设置头像
    public static final String URL_SETAVATAR = BASE_URL + "/app/user/setavatar";

    // 获取用户信息
    public static final String USER_USERINFO = BASE_URL + "/app/user/userinfo";

    // 获取用户信息
    public static final String GET_USER_INFO = BASE_URL + "/app/user/userinfo";

    // 首页雨伞列表
    public static final String UM_LIST = BASE_URL + "/app/umbrella/list";

    // 扫码查询伞费
    public static final String GET_ANOUNT = BASE_URL + "/app/umbrella/getamount";

    // 验证押金
    public static final String CHECK_DEPOSIT = BASE_URL + "/app/user/checkDeposit";

    // 借伞
    public static final String BORROW = BASE_URL + "/app/umbrella/borrow";

    // 已借伞列表
    public static final String BORROW_LIST = BASE_URL + "/app/user/borrowlist";

    // 归还雨伞
    public static final String GIVE_BACK = BASE_URL + "/app/umbrella/giveback";

    // 再次使用
    public static final String NO_GIVE_BACK = BASE_URL + "/app/umbrella/nogiveback";

    // 获取充值设置
    public static final String PAY_VIPFEELIST = BASE_URL + "/app/pay/vipfeelist";

    // 充值 -- 微信
    public static final String PAY_WECHATCONFIG = BASE_URL + "/app/pay/wechatconfig";

    // 充值 -- 支付宝
    public static final String PAY_ALIPAYCONFIG = BASE_URL + "/app/pay/alipayconfig";

    // 红包注册
    public static final String RED_REGISTER = BASE_URL + "/app/user/register";

    // 支付宝
    public static final String ALIPAY_CONFIG = BASE_URL + "/app/pay/alipayconfig";

    // 验证手机号
    public static final String CHECK_MOBILE = BASE_URL + "/app/user/checkMobile";

    // 设置手机号
    public static final String SET_MOBILE = BASE_URL + "/app/user/setmobile";

    // 设置昵称
    public static final String SET_NICK = BASE_URL + "/app/user/setnickname";

    // 实名认证
    public static final String DOAUTH = BASE_URL + "/app/user/doauth";

    // 优惠券列表
    public static final String COUPON_LIST = BASE_URL + "/app/coupon/querymycouponlist";

    // 申请退款
    public static final String RETURN_ANOUNT = BASE_URL + "/app/pay/applyrefund";

    // 举报
    public static final String REPORT = BASE_URL + "/app/reportment/tipoff";

    // 获取版本
    public static final String URL_VERSION = BASE_URL + "/app/common/version";

    // 使用代金券
    public static final String GET_COUPON = BASE_URL + "/app/coupon/getcouponbycode";

    // 判断是否分享过
    public static final String URL_SHARECOUPON = BASE_URL + "/app/share/sharecoupon";

    // 微信红包获取用户信息
    public static final String USER_CREATEVIP = BASE_URL + "/app/user/createvip";

    // 微信红包余额查询
    public static final String RED_BALANCE = BASE_URL + "/app/redpacket/balance";

    // 红包列表查询
    public static final String RED_ITEMS = BASE_URL + "/app/redpacket/items";

    // 微信红包提现
    public static final String RED_FORWX = BASE_URL + "/app/redpacket/forwx";

    // 是否有资格领取红包
    public static final String RED_ISGET = BASE_URL + "/app/redpacket/isget";

    // 领取红包
    public static final String RED_GETREDPACKET = BASE_URL + "/app/redpacket/getredpacket";

    // 微信红包分享
    public static final String RED_SHARE = BASE_URL + "/app/redpacket/share";

    // 微信红包转移红包
    public static final String RED_PAYBALANCE = BASE_URL + "/app/redpacket/paybalance";

    // 微信红包banner
    public static final String RED_banner = BASE_URL + "/app/redpacket/banner";
}
