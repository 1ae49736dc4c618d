/*
 * Robolectric tests of the app's utility helpers: file and preference storage, the signature
 * string builder, and Glide image loading with cache clearing. The storage test writes a text
 * file, deletes its folder with a nested subfolder, and checks that each clear call resets values
 * to empty or zero defaults. The image test first resets Glide's static singletons. It then loads
 * an unreachable image through three helpers, expects the default icon in every view, and checks
 * that the memory and disk caches are emptied.
 */
package com.oblevia.umbrella;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.*;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.Request;
import com.oblevia.umbrella.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends TestUtil {

    @Test
    public void stores() throws Exception {
        // The text goes into r1.txt under the folder that getPath names, with one newline added
        // after it, as the assertions below check.
        SaveUtils.writeText("借伞记录", "r1");
        File dir = new File(SaveUtils.getPath());
        assertEquals("bltext", dir.getName());
        assertEquals("借伞记录\n", new String(Files.readAllBytes(new File(dir, "r1.txt").toPath()), "UTF-8"));
        new File(dir, "sub").mkdir();
        new File(dir, "sub/x.txt").createNewFile();
        // delete has to remove a non-empty tree, because the folder now holds r1.txt and
        // sub/x.txt.
        SaveUtils.delete(dir);
        assertFalse(dir.exists());
        SaveUtils.saveToken("t");
        SaveUtils.clearData();
        // Once clearData has run, the token and the path both read as empty strings, so only ""
        // passes here.
        assertEquals("", SaveUtils.getToken() + SaveUtils.getPath());

        SharedPreferencesUtils.setToken("t");
        SharedPreferencesUtils.setSex(1);
        SharedPreferencesUtils.setAccountBlance("9.5");
        SharedPreferencesUtils.setOpenid("o");
        SharedPreferencesUtils.setWxName("w");
        SharedPreferencesUtils.setPassword("yu123456");
        assertFalse(SharedPreferencesUtils.getPassword().isEmpty());
        // The password is stored transformed: the getter returns something non-empty that does not
        // contain the plain text.
        assertFalse(SharedPreferencesUtils.getPassword().contains("yu123456"));
        SharedPreferencesUtils.clear();
        assertEquals("", SharedPreferencesUtils.getPassword());
        // The expected text is "0" + " " + "0" + " " + "" + "o". clear resets balance, sex and
        // token but keeps the openid, which only wxClear removes.
        assertEquals("0 0 o", SharedPreferencesUtils.getAccountBlance() + " " + SharedPreferencesUtils.getSex() + " "
                + SharedPreferencesUtils.getToken() + SharedPreferencesUtils.getOpenid());
        SharedPreferencesUtils.wxClear();
        assertEquals("", SharedPreferencesUtils.getOpenid() + SharedPreferencesUtils.getWxName());
    }

    @Test
    public void authJoinsValuesInKeyOrderThenKey() {
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("b", 2);
        m.put("a", "1");
        m.put("c", 3.5);
        // TreeMap iterates keys a, b, c, so the values "1", "2" and "3.5" are joined with no
        // separator before the key is appended. An empty map and null both yield the key alone.
        assertEquals("123.5SIGN_KEY_PLACEHOLDER", MDUtils.getAuth(m));
        assertEquals("SIGN_KEY_PLACEHOLDER", MDUtils.getAuth(new HashMap<>()));
        assertEquals("SIGN_KEY_PLACEHOLDER", MDUtils.getAuth(null));
    }

    @Test
    public void imagesFailToPlaceholderAndCachesClear() throws Exception {
        // Glide and its disk cache are singletons that outlive each test's application and cache folder: start afresh.
        for (Field f : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView[] v = {new ImageView(a), new ImageView(a), new ImageView(a)};
        for (ImageView iv : v) iv.setLayoutParams(new ViewGroup.LayoutParams(40, 40)); // Glide waits for a size
        String url = "http://www.app.example/img/none.png"; // the backend replacement answers 404
        GlideUtils.loadBitmap(a, url, v[0], R.mipmap.ic_default_icon);
        HttpBitmapUtils.loadBitmap(a, url, v[1], R.mipmap.ic_default_icon);
        GlideUtils.info(a, url, v[2]);
        for (ImageView iv : v) {
            // Glide keeps its Request as the view's tag, so the test polls until that request has
            // failed. Only then is the fallback drawable in place.
            TestUtil.waitFor(() -> ((Request) iv.getTag()).isFailed());
            assertEquals(R.mipmap.ic_default_icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
        }

        BitmapPool pool = Glide.get(a).getBitmapPool();
        // Two bitmaps of the same size go in. Taking one proves the pool holds them, and the null
        // after deleteMemory shows the second was cleared too.
        for (int i = 0; i < 2; i++) pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertNotNull(pool.get(8, 8, Bitmap.Config.ARGB_8888));
        GlideUtils.deleteMemory(a);
        assertNull(pool.get(8, 8, Bitmap.Config.ARGB_8888));
        File cached = new File(Glide.getPhotoCacheDir(a), "x.0");
        assertTrue(cached.createNewFile());
        GlideUtils.deleteDisk();
        // The file sits in Glide's photo cache folder. The test polls because its removal may not
        // be finished when deleteDisk returns.
        TestUtil.waitFor(() -> !cached.exists());
    }
}
