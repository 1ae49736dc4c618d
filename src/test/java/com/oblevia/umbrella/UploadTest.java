/*
 * Checks uploading image files to the store StubServers runs, both through QiNiuUtils, which asks
 * for a token first, and through UploadBitmapUtils with a token passed in. Every upload reports
 * through done, which collects the returned urls and then sets ok. ok stays null until that
 * callback runs, so tests wait on it and reset it between uploads.
 */
package com.oblevia.umbrella;

import static org.junit.Assert.*;

import com.oblevia.umbrella.stubs.StubServers;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.QiNiuUtils;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;
import com.oblevia.umbrella.utils.UploadBitmapUtils;
import com.oblevia.umbrella.utils.UrlUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadTest extends TestUtil {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final AtomicReference<Boolean> ok = new AtomicReference<>();
    final List<String> urls = new ArrayList<>();

    /**
     * Urls are added before ok is set, so once a wait sees ok non-null the list is complete.
     */
    void done(boolean isOk, ArrayList<String> list) {
        urls.addAll(list);
        ok.set(isOk);
    }

    /**
     * Writes the text into a new file in the temporary folder and returns its path; the content is
     * later compared with what the store saved.
     */
    String image(String name, String data) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    @Test
    public void uploadsImagesAndEmptyList() throws Exception {
        String domain = "http://resources.app.example";
        SharedPreferencesUtils.setUpLoadBitmapUrl(domain);

        QiNiuUtils.getQiNiuUtils().upLoadBitmap(new ArrayList<>(Arrays.asList(image("a.jpg", "jpeg-a"), image("b.png", "png-b"))), this::done);
        TestUtil.waitFor(() -> ok.get() != null);
        assertTrue(ok.get());
        assertEquals(2, urls.size());
        List<String> stored = new ArrayList<>();
        // Each url is the configured domain, a slash, then the key the store saved the file under,
        // so the rest of the url maps back into the store's folder.
        for (String u : urls) {
            assertTrue(u, u.startsWith(domain + "/"));
            File f = new File(StubServers.qiniuStore(), u.substring(domain.length() + 1));
            stored.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        // containsAll is used because the order of the returned urls is not checked.
        assertTrue(stored.containsAll(Arrays.asList("jpeg-a", "png-b")));

        ok.set(null);
        urls.clear();
        // An empty list calls back with success and no urls before returning, and no token request
        // is left in flight.
        QiNiuUtils.getQiNiuUtils().upLoadBitmap(new ArrayList<String>(), this::done);
        assertTrue(ok.get());
        assertTrue(urls.isEmpty());
        assertEquals("no token asked", 0, callsInFlight());
    }

    @Test
    public void tokenFailureIsReported() throws Exception {
        QiNiuUtils.getQiNiuUtils().upLoadBitmap(new ArrayList<>(Arrays.asList(image("d.jpg", "jpeg-d"))), this::done);
        // A failure event carrying the token url makes the pending upload report false, while the
        // real token request still answers later and uploads the file.
        EventBus.getDefault().post(new EventMessage(UrlUtil.FAILURE, "失败", "", "http://umbrella.example//app/common/qntoken"));
        assertFalse(ok.get());
        TestUtil.waitFor(() -> urls.size() == 1); // the real token's answer still uploads
    }

    @Test
    public void badTokenFails() throws Exception {
        // The policy is URL-safe Base64 JSON with a deadline one hour ahead, so only the signature
        // part is wrong; the store rejects it and keeps no file.
        String policy = Base64.getUrlEncoder().encodeToString(
                ("{\"scope\":\"umbrella\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        UploadBitmapUtils.upLoadBitmap("http://resources.app.example", Arrays.asList(image("c.jpg", "jpeg-c")),
                "stubAK_forged:c2lnbg==:" + policy, this::done);
        TestUtil.waitFor(() -> ok.get() != null);
        assertFalse(ok.get());
        String[] left = StubServers.qiniuStore().list();
        assertTrue(left == null || left.length == 0);

        ok.set(null); // an empty file fails before any request, with no response object
        UploadBitmapUtils.upLoadBitmap("http://resources.app.example", Arrays.asList(image("e.jpg", "")),
                "stubAK_forged:c2lnbg==:" + policy, this::done);
        TestUtil.waitFor(() -> ok.get() != null);
        assertFalse(ok.get());
    }
}
