/*
 * Keeps the signed-in user's profile, account, membership and WeChat values in the "db"
 * SharedPreferences file, with one key per setter and getter pair. The store is opened once in a
 * static field when the class loads, so MApplication.getInstance must already return the
 * application by then. Each setter commits synchronously, and getters return "", 0 or false for
 * keys that were never written. clear and wxClear reset groups of these keys by calling the same
 * setters.
 */
package com.oblevia.umbrella.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.oblevia.umbrella.base.MApplication;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SharedPreferencesUtils {

    /**
     * MODE_MULTI_PROCESS asks the platform to reload the file when another process of the app has
     * changed it.
     */
    private static SharedPreferences db = MApplication.getInstance().getSharedPreferences(
            "db", Context.MODE_MULTI_PROCESS);

    public static void setFirst(boolean First) {
        SharedPreferences.Editor edit = db.edit();
        edit.putBoolean("First", First);
        edit.commit();
    }

    public static boolean getFirst() {
        // Reads false on a fresh install, before setFirst has ever run.
        return db.getBoolean("First", false);
    }

    /**
     * 软件版本号
     */
    public static void setVersion(int Version) {
        SharedPreferences.Editor edit = db.edit();
        // Stored as given; getVersion returns 0 when none has been saved, which is below any
        // positive version code.
        edit.putInt("Version", Version);
        edit.commit();
    }

    public static int getVersion() {
        return db.getInt("Version", 0);
    }

    /**
     * 用户编号
     */
    public static void setCustomerId(String customerId) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("customerId", customerId);
        edit.commit();
    }

    public static String getCustomerId() {
        return db.getString("customerId", "");
    }

    /**
     * 姓名
     */
    public static void setRealName(String realName) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("realName", realName);
        edit.commit();
    }

    public static String getRealName() {
        return db.getString("realName", "");
    }

    /**
     * 昵称
     */
    public static void setNickname(String nickname) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("nickname", nickname);
        edit.commit();
    }

    public static String getNickname() {
        return db.getString("nickname", "");
    }

    /**
     * 头像
     */
    public static void setHeadimg(String headimg) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("headimg", headimg);
        edit.commit();
    }

    public static String getHeadimg() {
        return db.getString("headimg", "");
    }

    /**
     * 手机号
     */
    public static void setMobile(String mobile) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("mobile", mobile);
        edit.commit();
    }

    public static String getMobile() {
        return db.getString("mobile", "");
    }

    /**
     * 邀请码
     */
    public static void setInvitedCode(String invitedCode) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("invitedCode", invitedCode);
        edit.commit();
    }

    public static String getInvitedCode() {
        return db.getString("invitedCode", "");
    }

    /**
     * 性别
     */
    public static void setSex(int Sex) {
        SharedPreferences.Editor edit = db.edit();
        edit.putInt("Sex", Sex);
        edit.commit();
    }

    public static int getSex() {
        return db.getInt("Sex", 0);
    }

    /**
     * 密码：不存明文，只存加盐的 PBKDF2 摘要（"盐:摘要"，Base64）；空密码存空串
     */
    public static void setPassword(String password) {
        SharedPreferences.Editor edit = db.edit();
        // Null and empty strings both store "", which is how clear empties this entry without
        // hashing anything.
        edit.putString("password", TextUtils.isEmpty(password) ? "" : hashPassword(password));
        edit.commit();
    }

    /**
     * Derives a 256-bit PBKDF2-HMAC-SHA1 key from the password, using a fresh 16-byte random salt
     * and 10000 iterations. The result is "salt:hash", both Base64 without line breaks: 16 bytes
     * encode to 24 characters and 32 bytes to 44, giving a 69-character string. Because the salt
     * is random, the same password stores a different value each time. Checking a password means
     * splitting at the colon, decoding the salt and deriving again with the same parameters.
     */
    private static String hashPassword(String password) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Thrown when the platform lacks the PBKDF2 algorithm; setPassword does not catch it,
            // so nothing is committed in that case.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the stored "salt:hash" string or "", never the password itself.
     */
    public static String getPassword() {
        return db.getString("password", "");
    }

    public static void setIsAuth(int isAuth) {
        SharedPreferences.Editor edit = db.edit();
        edit.putInt("isAuth", isAuth);
        edit.commit();
    }

    public static int getIsAuth() {
        return db.getInt("isAuth", 0);
    }

    /**
     * 是否开通年卡
     */
    public static void setYearFee(String yearFee) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("yearFee", yearFee);
        edit.commit();
    }

    public static String getYearFee() {
        return db.getString("yearFee", "");
    }

    /**
     * 年卡类型
     */
    public static void setVipType(String vipType) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("vipType", vipType);
        edit.commit();
    }

    public static String getVipType() {
        return db.getString("vipType", "");
    }

    /**
     * 已购年限
     */
    public static void setVipYears(String vipYears) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("vipYears", vipYears);
        edit.commit();
    }

    public static String getVipYears() {
        return db.getString("vipYears", "");
    }

    /**
     * 已购天数
     */
    public static void setVipDays(String vipDays) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("vipDays", vipDays);
        edit.commit();
    }

    public static String getVipDays() {
        return db.getString("vipDays", "");
    }

    /**
     * 到期时间
     */
    public static void setVipEndTime(String vipEndTime) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("vipEndTime", vipEndTime);
        edit.commit();
    }

    public static String getVipEndTime() {
        return db.getString("vipEndTime", "");
    }

    /**
     * 微信openid
     */
    public static void setOpenid(String openid) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("openid", openid);
        edit.commit();
    }

    public static String getOpenid() {
        return db.getString("openid", "");
    }

    /**
     * 微信名字
     */
    public static void setWxName(String wxName) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("wxName", wxName);
        edit.commit();
    }

    public static String getWxName() {
        return db.getString("wxName", "");
    }

    /**
     * Token
     */
    public static void setToken(String token) {
        // Separate from SaveUtils.saveToken, which writes a key with the same name to the "yf"
        // file.
        SharedPreferences.Editor edit = db.edit();
        edit.putString("token", token);
        edit.commit();
    }

    public static String getToken() {
        return db.getString("token", "");
    }

    public static void setFirstLogin(boolean FirstLogin) {
        SharedPreferences.Editor edit = db.edit();
        edit.putBoolean("FirstLogin", FirstLogin);
        edit.commit();
    }

    public static boolean getFirstLogin() {
        return db.getBoolean("FirstLogin", false);
    }

    /**
     * 用户名
     */
    public static void setUserName(String UserName) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("UserName", UserName);
        edit.commit();
    }

    public static String getUserName() {
        return db.getString("UserName", "");
    }

    /**
     * 上传图片路径
     */
    public static void setUpLoadBitmapUrl(String UpLoadBitmapUrl) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("UpLoadBitmapUrl", UpLoadBitmapUrl);
        edit.commit();
    }

    /**
     * Base for public image links: UploadBitmapUtils prefixes each uploaded key with this value
     * and a slash, so with nothing saved a key "abc" becomes "/abc".
     */
    public static String getUpLoadBitmapUrl() {
        return db.getString("UpLoadBitmapUrl", "");
    }

    /**
     * 账户押金
     */
    public static void setAccountDeposit(String accountDeposit) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("accountDeposit", accountDeposit);
        edit.commit();
    }

    public static String getAccountDeposit() {
        return db.getString("accountDeposit", "");
    }

    /**
     * 账户余额
     */
    public static void setAccountBlance(String accountBlance) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("accountBlance", accountBlance);
        edit.commit();
    }

    public static String getAccountBlance() {
        return db.getString("accountBlance", "");
    }

    /**
     * 账户余额
     */
    public static void setAccountBlanceNoPay(String accountBlanceNoPay) {
        SharedPreferences.Editor edit = db.edit();
        edit.putString("accountBlanceNoPay", accountBlanceNoPay);
        edit.commit();
    }

    public static String getAccountBlanceNoPay() {
        return db.getString("accountBlanceNoPay", "");
    }

    /**
     * 支付类型
     */
    public static void setPayType(int payType) {
        SharedPreferences.Editor edit = db.edit();
        edit.putInt("payType", payType);
        edit.commit();
    }

    public static int getPayType() {
        return db.getInt("payType", 0);
    }

    /**
     * 清空用户信息
     */
    public static void clear() {
        // Balance and deposit are reset to "0" rather than emptied. Membership fields, invited
        // code, the unpaid balance, pay type, version, both first-run flags, the upload URL and
        // the WeChat keys keep their values; wxClear handles the WeChat pair.
        setAccountBlance("0");
        setAccountDeposit("0");
        setCustomerId("");
        setRealName("");
        setNickname("");
        setHeadimg("");
        setMobile("");
        setSex(0);
        setPassword("");
        setIsAuth(0);
        setToken("");
        setUserName("");
    }

    /**
     * 清空微信信息
     */
    public static void wxClear() {
        // Leaves every other key, including the user token, as it was.
        setOpenid("");
        setWxName("");
    }
}
