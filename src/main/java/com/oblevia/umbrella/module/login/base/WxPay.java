/*
 * Holds the WeChat pay parameters as strings: prepay id, nonce, timestamp and signature, each with
 * a getter only.
 */
package com.oblevia.umbrella.module.login.base;

/**
 * 微信支付参数 /app/pay/wechatconfig
 */
public class WxPay {

    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
