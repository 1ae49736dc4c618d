// Local replacement of WeChat's sign-in API (https://api.weixin.qq.com: /sns/oauth2/access_token, /sns/userinfo),
// for tests and the start command. Codes and users come from stubs/seed.json; tokens are kept in memory.
package com.oblevia.umbrella.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

import static com.oblevia.umbrella.stubs.StubServers.*;

class WeChatSignIn {
    static void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        synchronized (StubServers.class) {
            Map<String, String> q = params(ex);
            JsonObject w = st.getAsJsonObject("wechat"), tokens = st.getAsJsonObject("tokens"), user = null;
            if ("/sns/oauth2/access_token".equals(p)) {
                for (JsonElement e : w.getAsJsonArray("users"))
                    if (str(e.getAsJsonObject(), "code").equals(q.get("code"))) user = e.getAsJsonObject();
                if (user == null || !str(w, "appId").equals(q.get("appid")) || !str(w, "appSecret").equals(q.get("secret"))
                        || !"authorization_code".equals(q.get("grant_type"))) {
                    send(ex, 200, obj("errcode", 40029, "errmsg", "invalid code"));
                    return;
                }
                String tok = rand(24);
                // Tokens stay valid until reset, whatever expires_in says, and the refresh token
                // is never stored, unlike WeChat, where access tokens lapse after that time and
                // refresh tokens renew them.
                tokens.add(tok, user);
                send(ex, 200, obj("access_token", tok, "expires_in", 7200, "refresh_token", rand(24), "openid", user.get("openid"),
                        "scope", "snsapi_userinfo"));
            } else if ("/sns/userinfo".equals(p)) {
                user = tokens.getAsJsonObject(String.valueOf(q.get("access_token")));
                send(ex, 200, user == null || !str(user, "openid").equals(q.get("openid")) ? obj("errcode", 40001, "errmsg", "invalid credential")
                        : pick(user, "openid", "nickname", "sex", "headimgurl", "unionid"));
            } else send(ex, 404, "{\"errcode\":-1,\"errmsg\":\"not found\"}");
        }
    }
}
