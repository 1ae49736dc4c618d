// Local replacement of the app's servers (backend, pay server, Qiniu upload, WeChat sign-in), for tests and the start
// command. Loopback only: 127.0.0.1:80 and :443 plain HTTP, 127.0.0.2:443 HTTPS (WeChat). Seed: stubs/seed.json.
package com.oblevia.umbrella.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.*;

public class StubServers {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static JsonObject seed, st;
    static long seq;
    private static HttpServer inner;
    // another copy of this class (a Robolectric sandbox has its own class loader) already serves in this JVM
    private static boolean remote;

    public static synchronized void start() {
        if (inner != null || remote) return;
        try {
            boot();
        } catch (BindException e) {
            remote = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub servers: " + e, e);
        }
    }

    private static void boot() throws Exception {
        InetAddress lo = ip(1);
        ServerSocket s80 = new ServerSocket(80, 50, lo), s443 = new ServerSocket(443, 50, lo);
        Path f = Paths.get(System.getProperty("umbrella.seed", "stubs/seed.json"));
        seed = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
        HttpServer in = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        in.createContext("/", StubServers::route);
        in.setExecutor(Executors.newCachedThreadPool(StubServers::thread));
        in.start();
        front(s80, in.getAddress().getPort());
        front(s443, in.getAddress().getPort());
        char[] pw = str(seed.getAsJsonObject("tls"), "password").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream is = new FileInputStream(str(seed.getAsJsonObject("tls"), "keystore"))) { ks.load(is, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer wx = HttpsServer.create(new InetSocketAddress(ip(2), 443), 0);
        wx.setHttpsConfigurator(new HttpsConfigurator(ssl));
        wx.createContext("/", WeChatSignIn::handle);
        wx.setExecutor(in.getExecutor());
        wx.start();
        inner = in;
    }

    /** State back to the seed; the Qiniu store emptied. */
    public static synchronized void reset() {
        if (remote) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/stubs/reset").openConnection();
                c.setRequestMethod("POST");
                if (c.getResponseCode() != 200) throw new IOException("reset: HTTP " + c.getResponseCode());
                return;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Issued tokens, accounts and prepay orders live only in this in-memory copy of the seed
        // and vanish on reset or restart, where the real services keep them.
        st = seed.deepCopy();
        for (String k : new String[]{"tokens", "accounts", "prepays"}) st.add(k, new JsonObject());
        seq = 0;
        try {
            if (qiniuStore().exists())
                Files.walk(qiniuStore().toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Folder where the Qiniu replacement keeps uploads: target/qiniu-store/&lt;key&gt;. */
    public static File qiniuStore() {
        return new File("target/qiniu-store");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub servers: 127.0.0.1:80, 127.0.0.1:443, https 127.0.0.2:443");
        Thread.currentThread().join();
    }

    private static void route(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
        synchronized (StubServers.class) {
            try {
                if (p.startsWith("/app/")) send(ex, 200, Backend.handle(p, params(ex)));
                else if (p.equals("/wxpay2/api/app.php")) send(ex, 200, PayServer.wxpay(params(ex)));
                else if (p.equals("/alipay/androidsign")) send(ex, 200, PayServer.alipaySign(params(ex)));
                else if (p.equals("/") && "POST".equals(ex.getRequestMethod())) QiniuUpload.handle(ex);
                else if (p.equals("/stubs/reset") && "POST".equals(ex.getRequestMethod())) {
                    reset();
                    send(ex, 200, "{}");
                }
                else send(ex, 404, "{\"error\":\"not found\"}");
            } catch (Exception e) {
                send(ex, 500, obj("error", e.toString()));
            }
        }
    }

    /** Plain-HTTP front: percent-encodes raw bytes in the request line (the JDK server refuses them) and relays. */
    private static void front(ServerSocket ss, int port) {
        spawn(() -> {
            while (true) {
                Socket c = ss.accept();
                spawn(() -> {
                    try (Socket cc = c; Socket s = new Socket(ip(1), port)) {
                        InputStream in = new BufferedInputStream(cc.getInputStream());
                        OutputStream so = s.getOutputStream();
                        StringBuilder line = new StringBuilder();
                        for (int b; (b = in.read()) >= 0 && b != '\n'; )
                            line.append(b >= 0x80 || b < 0x20 && b != '\r' ? String.format("%%%02X", b) : String.valueOf((char) b));
                        so.write((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
                        spawn(() -> { copy(in, so); s.shutdownOutput(); });
                        copy(s.getInputStream(), cc.getOutputStream());
                    }
                });
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) { out.write(buf, 0, n); out.flush(); }
        } catch (IOException ignored) {
        }
    }

    interface Job { void run() throws Exception; }

    private static void spawn(Job j) {
        thread(() -> { try { j.run(); } catch (Exception ignored) { } }).start();
    }

    private static Thread thread(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    }

    private static InetAddress ip(int last) throws UnknownHostException { return InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) last}); }

    static byte[] readAll(InputStream in) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        copy(in, o);
        return o.toByteArray();
    }

    /** Query plus url-encoded form body; text that does not decode is kept as sent. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery(), ct = ex.getRequestHeaders().getFirst("Content-Type");
        String body = ct != null && ct.startsWith("multipart") ? "" : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> m = new HashMap<>();
        for (String kv : (q + "&" + body).split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) m.put(dec(p[0]), dec(p[1]));
        }
        return m;
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] b = (body instanceof String ? (String) body : GSON.toJson((JsonElement) body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

    static long now() { return System.currentTimeMillis(); }

    static String stamp() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
    }

    static String rand(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        return String.format("%0" + 2 * b.length + "x", new BigInteger(1, b));
    }

    static byte[] hmac(String alg, String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(alg);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), alg));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] digest(String alg, byte[] data) throws GeneralSecurityException { return MessageDigest.getInstance(alg).digest(data); }

    static String b64url(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }
}
