/*
 * Carries the access token and openid read from the WeChat token response.
 */
package com.oblevia.umbrella.module.login.base;

/**
 * 微信 access_token 接口返回
 */
public class WXAccessTokenInfo {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
