/*
 * Holds WeChat user profile fields as strings: openid, nickname, unionid and the head image URL,
 * each with a getter only.
 */
package com.oblevia.umbrella.module.login.entity;

/**
 * 微信用户信息 /sns/userinfo
 */
public class WXUserInfo {

    private String openid;
    private String nickname;
    private String unionid;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
