/*
 * Signs content with a Base64 PKCS#8 RSA private key and returns a single-line Base64 signature,
 * or null when decoding the key or any signing step throws.
 */
package com.oblevia.umbrella.demo;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：RSA + SHA1，私钥为 Base64 的 PKCS#8
 */
public class SignUtils {

    public static String sign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            // The content is signed as UTF-8 bytes, so the verifying side has to hash the same
            // encoding.
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
