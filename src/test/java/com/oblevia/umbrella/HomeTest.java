/*
 * Builds MainActivity against the servers StubServers runs and checks its startup work: the drawer
 * header and red-packet rain, storing user info or toasting the message of a failed answer,
 * storing upload config and account amounts, and copying a custom config file only when absent.
 * Answers reach the screen as EventMessage posts on the default EventBus, so tests either wait for
 * the real answers or post crafted ones directly.
 */
package com.oblevia.umbrella;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.umbrella.base.MApplication;
import com.oblevia.umbrella.module.home.activity.MainActivity;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.SaveUtils;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;
import com.oblevia.umbrella.utils.UrlUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen opens on the backend replacement's answers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestUtil {

    /**
     * Answers are told apart by their url, so crafted messages carry this one, double slash
     * included, to be handled as the user info answer.
     */
    static final String USERINFO = "http://www.app.example//app/user/userinfo";

    @Test
    public void homeOpensWithDrawerHeaderAndRedRain() {
        // isAuth 0 is shown as the unauthenticated label in the header.
        SaveUtils.saveDatas("isAuth", "0");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.getSupportActionBar());
        assertEquals("未认证", ((TextView) a.findViewById(R.id.userInfo)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.userImage)).getDrawable());
        assertNotNull(a.findViewById(R.id.my_setting));
        View rain = a.findViewById(R.id.red_packets_view);
        assertEquals(View.VISIBLE, rain.getVisibility());
        // The rain hides itself after a delay; moving the looper clock on by 3 seconds is enough
        // for that.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, rain.getVisibility());
    }

    @Test
    public void userInfoIsStoredAndShownElseItsMsgIsToasted() throws Exception {
        // An empty nickname makes the header fall back to the stored mobile number, which the
        // crafted answer below relies on.
        SharedPreferencesUtils.setNickname("");
        SharedPreferencesUtils.setMobile("13800138000");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = (TextView) a.findViewById(R.id.userName);
        TestUtil.waitFor(() -> "小伞".equals(name.getText().toString()));
        assertEquals("小伞", SaveUtils.getDatas("nickname"));
        assertEquals("王小雨", SharedPreferencesUtils.getRealName());
        assertEquals(1, SharedPreferencesUtils.getIsAuth());
        // A success answer whose data has an empty nickname leaves the header showing the mobile
        // number.
        EventBus.getDefault().post(new EventMessage(UrlUtil.SUCCESS, "成功", "{\"data\":{\"nickname\":\"\",\"isAuth\":0}}", USERINFO));
        assertEquals("13800138000", name.getText().toString());
        SharedPreferencesUtils.setNickname("小伞");
        EventBus.getDefault().post(new EventMessage(UrlUtil.SUCCESS, "成功", "{\"code\":1010}", USERINFO)); // no data: nothing stored
        assertEquals("小伞", SharedPreferencesUtils.getNickname());
        // A login timeout answer is toasted with its message instead of being stored.
        EventBus.getDefault().post(new EventMessage(UrlUtil.LOGIN_OVERTIME, "登录超时", "", USERINFO));
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qiniuConfigAndAmountsAreStored() throws Exception {
        // Both values are cleared first so the waits below pass only once startup answers have
        // stored them again.
        SharedPreferencesUtils.setUpLoadBitmapUrl("");
        SaveUtils.saveDatas("accountDeposit", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.waitFor(() -> !SharedPreferencesUtils.getUpLoadBitmapUrl().isEmpty()
                && !SaveUtils.getDatas("accountDeposit").isEmpty());
        assertEquals("http://resources.app.example", SharedPreferencesUtils.getUpLoadBitmapUrl());
        // The deposit is waited on a second time for its exact value, not just for being
        // non-empty.
        TestUtil.waitFor(() -> "30.0".equals(SaveUtils.getDatas("accountDeposit")));
        assertEquals("8.5", SaveUtils.getDatas("accountBlance"));
    }

    @Test
    public void customConfigIsCopiedOnce() throws Exception {
        // The copy lives in the app's disk cache folder named custom.
        File copy = new File(SaveUtils.getDiskCacheDir(MApplication.getInstance(), "custom"), "custom_config_0323");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.waitFor(copy::exists);
        TestUtil.waitFor(() -> copy.length() > 0);
        assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("version=0323"));
        // Overwriting the copy and building the screen again checks that an existing file is left
        // alone; the sleep gives any background copy time to run before reading.
        try (FileWriter w = new FileWriter(copy)) {
            w.write("kept");
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        assertEquals("kept", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
    }
}
