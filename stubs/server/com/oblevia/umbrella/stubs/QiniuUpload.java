// Local replacement of Qiniu's zone-2 upload server (upload-z2.qiniu.com / up-z2.qiniu.com, multipart form upload
// POST /), for tests and the start command. Checks the upload token with the seed keys; keeps files in target/qiniu-store.
package com.oblevia.umbrella.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.*;

import static com.oblevia.umbrella.stubs.StubServers.*;
import static java.nio.charset.StandardCharsets.*;

class QiniuUpload {
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    static void handle(HttpExchange ex) throws Exception {
        ex.getResponseHeaders().set("X-Reqid", rand(8));
        // parts, one char a byte (ISO-8859-1)
        Map<String, String> m = new HashMap<>();
        String ct = ex.getRequestHeaders().getFirst("Content-Type"), s = "\r\n" + new String(readAll(ex.getRequestBody()), ISO_8859_1);
        int i = ct == null ? -1 : ct.indexOf("boundary=");
        String d = "\r\n--" + (i < 0 ? "\u0000" : ct.substring(i + 9).replaceAll(";.*|\"", ""));
        for (int p = s.indexOf(d), e, n; p >= 0 && (e = s.indexOf("\r\n\r\n", p)) > 0 && (n = s.indexOf(d, e)) > 0; p = n) {
            Matcher mt = NAME.matcher(s.substring(p, e));
            if (mt.find()) m.put(mt.group(1), s.substring(e + 4, n));
        }
        if (!tokenOk(new String(m.getOrDefault("token", "").getBytes(ISO_8859_1), UTF_8))) {
            send(ex, 401, "{\"error\":\"bad token\"}");
            return;
        }
        byte[] data = m.containsKey("file") ? m.get("file").getBytes(ISO_8859_1) : null;
        String key = m.containsKey("key") ? new String(m.get("key").getBytes(ISO_8859_1), UTF_8) : data == null ? "" : hex(digest("SHA-1", data));
        File f = new File(qiniuStore(), key);
        if (data == null || !f.getCanonicalPath().startsWith(qiniuStore().getCanonicalPath() + File.separator)) {
            send(ex, 400, "{\"error\":\"bad file or key\"}");
            return;
        }
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        send(ex, 200, obj("key", key, "hash", etag(data)));
    }

    private static boolean tokenOk(String token) {
        JsonObject k = st.getAsJsonObject("qiniu");
        String[] t = token.split(":");
        try {
            if (t.length != 3 || !t[0].equals(str(k, "accessKey")) || !t[1].equals(b64url(hmac("HmacSHA1", str(k, "secretKey"), t[2]))))
                return false;
            JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), UTF_8)).getAsJsonObject();
            String scope = str(p, "scope"), bucket = str(k, "bucket");
            return p.get("deadline").getAsLong() >= now() / 1000 && (scope.equals(bucket) || scope.startsWith(bucket + ":"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Qiniu's etag of data up to 4 MB (form uploads): URL-safe base64 of 0x16 + SHA-1. */
    private static String etag(byte[] data) throws Exception {
        byte[] r = new byte[21];
        r[0] = 0x16;
        System.arraycopy(digest("SHA-1", data), 0, r, 1, 20);
        return b64url(r);
    }
}
