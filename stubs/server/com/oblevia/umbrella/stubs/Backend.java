// Local replacement of the app's backend (www.app.example, www.umbrella-pay.example, umbrella.example: form POST /app/*),
// for tests and the start command. Answers come from stubs/seed.json, the request and the state kept in memory.
package com.oblevia.umbrella.stubs;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.oblevia.umbrella.stubs.StubServers.*;

class Backend {
    private static final long DAY = 86400000L;

    static JsonObject handle(String path, Map<String, String> q) throws Exception {
        JsonObject u = st.getAsJsonObject("user"), k = st.getAsJsonObject("qiniu"), p = st.getAsJsonObject("redPacket"), d;
        try {
            switch (path) {
                case "/app/user/userinfo":
                    d = pick(u, "nickname", "headimg", "realName", "isAuth", "accountBlance", "accountDeposit", "yearFee",
                            "vipType", "vipYears", "vipEndTime", "mobile");
                    long left = u.get("vipEndTime").getAsLong() - now();
                    d.addProperty("vipDays", left > 0 ? (left + DAY - 1) / DAY : 0);
                    return ok(d);
                case "/app/common/qnconfig":
                    return ok(obj("QN_ACCESS", k.get("accessKey"), "QN_SECRET", k.get("secretKey"), "QN_CLOUD", k.get("bucket"),
                            "QN_DOMAIN_LINK", k.get("domain")));
                case "/app/common/qntoken":
                    String enc = b64url(GSON.toJson(obj("scope", k.get("bucket"), "deadline", now() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
                    return ok(obj("uptoken", str(k, "accessKey") + ":" + b64url(hmac("HmacSHA1", str(k, "secretKey"), enc)) + ":" + enc));
                case "/app/umbrella/getamount":
                    return ok(pick(u, "accountDeposit", "accountBlance"));
                case "/app/umbrella/borrow":
                    long sid = Long.parseLong(q.get("sid"));
                    if (st.has("lending")) return fail("您还有雨伞未归还");
                    st.add("lending", d = obj("ulaId", sid, "recordId", 1000 + ++seq, "recordCode", "JS" + stamp(),
                            "ulaPwd", String.format("%04d", RND.nextInt(10000)), "borrowTime", now()));
                    return ok(d);
                case "/app/umbrella/nogiveback":
                    return ok(st.get("lending"));
                case "/app/umbrella/giveback":
                    JsonElement r = st.remove("lending");
                    return r == null ? fail("没有未归还的雨伞") : ok(r);
                case "/app/redpacket/isget":
                    return ok(obj("isget", !p.get("taken").getAsBoolean(), "nickname", p.get("senderName")));
                case "/app/redpacket/getredpacket":
                    if (p.get("taken").getAsBoolean()) return fail("红包已领取");
                    p.addProperty("taken", true);
                    double amount = p.get("amount").getAsDouble();
                    u.addProperty("accountBlance", r2(u.get("accountBlance").getAsDouble() + amount));
                    st.getAsJsonArray("redItems").add(obj("type", 0, "nickname", p.get("senderName"), "headImg", p.get("senderHeadImg"), "amount", amount));
                    return ok(obj("amount", amount, "friendName", p.get("senderName")));
                case "/app/user/refunddetails":
                    return ok(st.get("transactions"));
                case "/app/redpacket/items":
                    return ok(st.get("redItems"));
                case "/app/pay/vipfeelist":
                    return ok(obj("vipFeeList", st.get("vipFeeList"), "tradeFee", u.get("accountDeposit"), "offerAmount", u.get("offerAmount")));
                case "/app/user/createvip":
                    int years = Integer.parseInt(q.get("vipYears"));
                    double fee = Double.parseDouble(q.get("vipFee")), dep = u.get("accountDeposit").getAsDouble(),
                            off = u.get("offerAmount").getAsDouble(), useOff = Math.min(off, fee);
                    boolean offered = false;
                    for (JsonElement e : st.getAsJsonArray("vipFeeList")) {
                        String[] yf = e.getAsString().split(":");
                        offered |= Integer.parseInt(yf[0]) == years && Double.parseDouble(yf[1]) == fee;
                    }
                    if (!offered) return fail("没有该充值项");
                    if (fee > dep + off + 0.001) return fail("余额不足，请先充值");
                    u.addProperty("offerAmount", r2(off - useOff));
                    u.addProperty("accountDeposit", r2(dep - fee + useOff));
                    u.addProperty("vipType", 1);
                    u.addProperty("vipYears", u.get("vipYears").getAsInt() + years);
                    u.addProperty("vipEndTime", Math.max(now(), u.get("vipEndTime").getAsLong()) + years * 365 * DAY);
                    return ok(pick(u, "vipType", "vipYears", "vipEndTime"));
                case "/app/pay/wechatconfig":
                case "/app/pay/alipayconfig":
                    double money = Double.parseDouble(q.get("chong_money"));
                    int vipYears = Integer.parseInt(q.get("vip_years"));
                    if (!(money > 0 && money < 1e6)) return fail("充值金额有误");
                    boolean wx = path.contains("wechat");
                    String code = "UO" + stamp();
                    st.getAsJsonArray("transactions").add(obj("createTime", now(), "transAmount", r2(money), "transStatus", 1,
                            "transType", wx ? 2 : 1, "orderCode", code, "vipYears", vipYears));
                    JsonObject a = st.getAsJsonObject("alipay");
                    if (!wx) return ok(obj("orderCode", code, "chong_money", q.get("chong_money"), "notify_url", a.get("notifyUrl"),
                            "private_key", a.get("privateKey")));
                    d = ok(obj("orderCode", code));
                    for (Map.Entry<String, JsonElement> e : PayServer.prepay(Math.round(money * 100), "会员充值", str(u, "customerId")).entrySet())
                        d.add(e.getKey(), e.getValue());
                    return d;
                case "/app/user/otherlogin":
                    String type = q.get("type"), un = q.get("uniqueno"), key = type + ":" + un;
                    if (type == null || un == null || un.isEmpty()) return fail("参数错误");
                    JsonObject acc = st.getAsJsonObject("accounts"), who = u;
                    if (!("1".equals(type) && un.equals(str(u, "wxUnionid")))) {
                        if (!acc.has(key)) acc.add(key, obj("customerId", u.get("customerId").getAsLong() + acc.size() + 1,
                                "nickname", q.get("nickname"), "headimg", q.get("headimg")));
                        who = acc.getAsJsonObject(key);
                    }
                    d = pick(who, "customerId", "nickname", "headimg");
                    d.addProperty("token", hex(hmac("HmacSHA256", str(st, "tokenSecret"), str(who, "customerId"))));
                    return ok(d);
                default:
                    return fail("接口不存在");
            }
        } catch (NumberFormatException | NullPointerException e) {
            return fail("参数错误");
        }
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = fail("成功");
        o.addProperty("code", 1010);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject fail(String msg) {
        return obj("code", 1020, "msg", msg, "currtime", now());
    }
}
