// Local replacement of the app's pay server (203.0.113.10: GET /wxpay2/api/app.php, and POST /alipay/androidsign as
// plain HTTP on port 443), for tests and the start command. Signs with the keys in stubs/seed.json.
package com.oblevia.umbrella.stubs;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;

import static com.oblevia.umbrella.stubs.StubServers.*;

class PayServer {
    /** The request's totalFee in whole fen; 0 when it is not a whole number. */
    static long fen(Map<String, String> q) {
        try { return Long.parseLong(q.get("totalFee")); } catch (NumberFormatException e) { return 0; }
    }

    static JsonObject wxpay(Map<String, String> q) throws Exception {
        long fee = fen(q);
        return fee > 0 ? prepay(fee, q.get("body"), q.get("userId")) : obj("retcode", -1, "retmsg", "totalFee 有误");
    }

    /** A new prepay order kept in memory; the fields of a WeChat PayReq, signed (MD5) with the seed key. */
    static JsonObject prepay(long fee, String body, String userId) throws Exception {
        JsonObject w = st.getAsJsonObject("wxpay");
        TreeMap<String, String> m = new TreeMap<>();
        m.put("appid", str(w, "appId"));
        m.put("partnerid", str(w, "partnerId"));
        m.put("prepayid", "wx" + stamp() + rand(6));
        m.put("noncestr", rand(16));
        m.put("timestamp", "" + now() / 1000);
        m.put("package", "Sign=WXPay");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        m.put("sign", hex(digest("MD5", (s + "key=" + str(w, "key")).getBytes(StandardCharsets.UTF_8))).toUpperCase());
        st.getAsJsonObject("prepays").add(m.get("prepayid"), obj("totalFee", fee, "body", body, "userId", userId));
        return GSON.toJsonTree(m).getAsJsonObject();
    }

    static JsonObject alipaySign(Map<String, String> q) throws Exception {
        JsonObject a = st.getAsJsonObject("alipay");
        for (String k : new String[]{"partner", "service", "totalFee"})
            if (q.get(k) == null || q.get(k).isEmpty()) return obj("status", 1, "msg", "缺少参数 " + k);
        if (!q.get("partner").equals(str(a, "partner"))) return obj("status", 1, "msg", "partner 有误");
        long fee = fen(q);
        if (fee <= 0) return obj("status", 1, "msg", "totalFee 有误");
        // totalFee comes in fen; Alipay's total_fee is in yuan
        String s = "partner=\"" + q.get("partner") + "\"&service=\"" + q.get("service") + "\"&total_fee=\"" + fee / 100 + "." + String.format("%02d", fee % 100)
                + "\"&out_trade_no=\"" + stamp() + "\"";
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(str(a, "privateKey")))));
        sig.update(s.getBytes(StandardCharsets.UTF_8));
        return obj("status", 0, "data", s + "&sign=\"" + URLEncoder.encode(Base64.getEncoder().encodeToString(sig.sign()), "UTF-8")
                + "\"&sign_type=\"RSA\"");
    }
}
