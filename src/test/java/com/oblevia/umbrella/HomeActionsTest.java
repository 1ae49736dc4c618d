/*
 * Drives MainActivity under Robolectric and checks what its actions start and show: the lending
 * screen for an unreturned umbrella, the red-packet accept and open fragments, the location line
 * and report, and the buttons and drawer entries. Steps change server state directly through post,
 * then build the activity and run the main looper through TestUtil.waitFor until answers from
 * OkHttp's threads arrive. started and shown read back which intents and fragments resulted.
 * started consumes the shadow's queue of started intents, so each call only sees intents that an
 * earlier call in the same test has not taken.
 */
package com.oblevia.umbrella;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.oblevia.umbrella.module.guide.activity.GuideActivity;
import com.oblevia.umbrella.module.home.activity.InputCodeActivity;
import com.oblevia.umbrella.module.home.activity.LendingActivity;
import com.oblevia.umbrella.module.home.activity.MainActivity;
import com.oblevia.umbrella.module.home.activity.ReportActivity;
import com.oblevia.umbrella.module.home.base.RecodeBean;
import com.oblevia.umbrella.module.home.fragment.MainContentFragment;
import com.oblevia.umbrella.module.invitation.activity.MyInviteActivity;
import com.oblevia.umbrella.module.my.activity.PersonInfoActivity;
import com.oblevia.umbrella.module.mypreferential.activity.MyCouponActivity;
import com.oblevia.umbrella.module.mywallet.activity.MyPocketActivity;
import com.oblevia.umbrella.module.mywallet.activity.MyRedEnvelopeActivity;
import com.oblevia.umbrella.module.mywallet.activity.MyRedEnvelopeShareActivity;
import com.oblevia.umbrella.module.mywallet.fragment.RedEnvelopeAcceptFragment;
import com.oblevia.umbrella.module.mywallet.fragment.RedEnvelopeOpenFragment;
import com.oblevia.umbrella.module.record.activity.RecodeListActivity;
import com.oblevia.umbrella.module.set.activity.SetActivity;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;
import com.oblevia.umbrella.utils.SimpleEventBean;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the home screen's actions start and show. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest extends TestUtil {

    /**
     * Sends one form field as a blocking POST on the test thread and parses the whole response
     * body as JSON, so the server state changes before the app is built or resumed. Callers pass
     * paths that begin with a slash, which gives a double slash after the host, as in HomeTest's
     * USERINFO.
     */
    static JSONObject post(String path, String key, String value) throws Exception {
        Request r = new Request.Builder().url("http://www.app.example/" + path)
                .post(new FormBody.Builder().add(key, value).build()).build();
        return new JSONObject(new OkHttpClient().newCall(r).execute().body().string());
    }

    /** The next started activity of that class, skipping others. */
    static Intent started(Activity a, Class<?> c) {
        // Each getNextStartedActivity call removes the intent from the queue, so intents of other
        // classes ahead of the match are dropped for good; a null return means the queue is empty.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as the home-category intent, are skipped rather
            // than compared.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    /**
     * Returns the first fragment of the requested class that is currently added to the support
     * fragment manager, or null; a listed fragment that is not added is passed over.
     */
    static <T extends Fragment> T shown(MainActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && f.isAdded()) return c.cast(f);
        }
        return null;
    }

    @Test
    public void unreturnedUmbrellaOpensLendingAndOrderEventToo() throws Exception {
        // The borrow is made before the activity exists, so MainActivity finds an unreturned
        // umbrella for sid 88001 on its first load; ulaPwd is kept to compare with the code digits
        // later.
        String pwd = post("/app/umbrella/borrow", "sid", "88001").getJSONObject("data").getString("ulaPwd");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        Intent[] lending = new Intent[1];
        // The one-element array lets the lambda hand the matched intent out, since a lambda can
        // only capture effectively final locals.
        TestUtil.waitFor(() -> (lending[0] = started(a, LendingActivity.class)) != null);
        assertEquals("88001", lending[0].getStringExtra("sid"));
        // Rows with status 0 are the unreturned records in the LitePal table; the first one must
        // name the borrowed sid.
        List<RecodeBean> open = DataSupport.where("status = ?", "0").find(RecodeBean.class);
        assertEquals("88001", open.get(0).getSid());
        Activity l = Robolectric.buildActivity(LendingActivity.class, lending[0]).setup().get();
        assertEquals(open.get(0).getRecordCode(), text(l, R.id.record_code));
        // The password is shown one character per view, so joining code1 to code4 in order must
        // rebuild it.
        assertEquals(pwd, text(l, R.id.code1) + text(l, R.id.code2)
                + text(l, R.id.code3) + text(l, R.id.code4));
        c.pause().resume(); // back on the home screen: the record is kept once and lending is not reopened
        // Waiting until no OkHttpUtils call is in flight makes sure the resume's requests were
        // answered before checking that nothing new started.
        waitForAnswers();
        assertNull(started(a, LendingActivity.class));
        // A count of exactly one shows the resume's answer did not insert a duplicate unreturned
        // record.
        assertEquals(1, DataSupport.where("status = ?", "0").find(RecodeBean.class).size());

        // The intent is read right after posting, without waiting, so the home screen's handling
        // of the order event runs within post on this thread and starts lending again for the same
        // sid.
        EventBus.getDefault().post(SimpleEventBean.order);
        assertEquals("88001", started(a, LendingActivity.class).getStringExtra("sid"));

        // Returning the umbrella on the server and resuming makes the home screen reload; the wait
        // holds until no status 0 row is left.
        post("/app/umbrella/giveback", "sid", "88001");
        c.pause().resume();
        TestUtil.waitFor(() -> DataSupport.where("status = ?", "0").find(RecodeBean.class).isEmpty());
    }

    @Test
    public void redPacketIsAcceptedOpenedAndAskedAgain() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View red = a.findViewById(R.id.red_button);
        // The accept fragment appears without any click once startup answers arrive, and the red
        // button is visible while the packet is pending.
        TestUtil.waitFor(() -> shown(a, RedEnvelopeAcceptFragment.class) != null);
        assertEquals(View.VISIBLE, red.getVisibility());
        View accept = shown(a, RedEnvelopeAcceptFragment.class).getView();
        assertTrue(text(accept, R.id.red_nickname).contains("阿晴"));
        // Clicking open sends the open request; its answer replaces the accept fragment with the
        // open fragment showing the amount.
        accept.findViewById(R.id.red_open).performClick();
        TestUtil.waitFor(() -> shown(a, RedEnvelopeOpenFragment.class) != null);
        View open = shown(a, RedEnvelopeOpenFragment.class).getView();
        assertEquals("1.88元", text(open, R.id.red_amount));
        open.findViewById(R.id.red_close).performClick();
        // Closing the opened packet hides the red button, checked by waiting because the change
        // follows the looper.
        TestUtil.waitFor(() -> red.getVisibility() == View.GONE);

        red.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.red_packets_view).getVisibility());
        // Idling the main looper lets the posted fragment transaction run so shown can find the
        // accept fragment again.
        ShadowLooper.idleMainLooper();
        shown(a, RedEnvelopeAcceptFragment.class).getView().findViewById(R.id.red_open).performClick();
        waitForAnswers(); // already taken: 1020, nothing opens
        assertNull(shown(a, RedEnvelopeOpenFragment.class));
    }

    @Test
    public void openedRedPacketReturnsToMyRedEnvelopes() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.waitFor(() -> shown(a, RedEnvelopeAcceptFragment.class) != null);
        shown(a, RedEnvelopeAcceptFragment.class).getView().findViewById(R.id.red_open).performClick();
        TestUtil.waitFor(() -> shown(a, RedEnvelopeOpenFragment.class) != null);
        // The look button hides the red button, starts the red envelope list and finishes the home
        // screen, all checked right after the click.
        shown(a, RedEnvelopeOpenFragment.class).getView().findViewById(R.id.red_look).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.red_button).getVisibility());
        assertNotNull(started(a, MyRedEnvelopeActivity.class));
        assertTrue(a.isFinishing());
    }

    @Test
    public void locationIsNamedRefreshedAndReported() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content fragment is looked up by content_frame, the container the home screen fills.
        MainContentFragment f = (MainContentFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fragment's private geocoder is read by reflection so its Robolectric shadow can be
        // primed with the address to return.
        Field g = MainContentFragment.class.getDeclaredField("geocoder");
        g.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("南山区");
        // The lookup returns this same Address object, so changing its sub-locality later, as done
        // below, changes what the next lookup gives.
        shadowOf((Geocoder) g.get(f)).setFromLocation(Collections.singletonList(address));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        // Simulating a GPS fix on the shadowed LocationManager delivers it to whatever listens
        // there; idling the looper lets the lookup and text update run.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        // The name shown is admin area, locality and sub-locality joined with no separator.
        assertEquals("广东省深圳市南山区", text(f.getView(), R.id.location_text));

        address.setSubLocality("福田区");
        // Clicking home_location looks the place up again and shows the new district at once,
        // without idling.
        a.findViewById(R.id.home_location).performClick();
        assertEquals("广东省深圳市福田区", text(f.getView(), R.id.location_text));

        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.home_notice).performClick();
        // The report screen is built from the intent the notice button started and shows the name,
        // a space, then latitude and longitude in parentheses: 22.5 and 113.9 give (22.5, 113.9).
        Activity r = Robolectric.buildActivity(ReportActivity.class, started(a, ReportActivity.class)).setup().get();
        assertEquals("广东省深圳市福田区 (22.5, 113.9)", text(r, R.id.location_text));
    }

    @Test
    public void buttonsAndDrawerItemsOpenTheirScreensAndBackClosesTheDrawer() {
        // The nickname is set before the home screen is built so the person info screen opened
        // from the drawer can be checked for it.
        SharedPreferencesUtils.setNickname("小伞");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.home_use).performClick();
        assertNotNull(started(a, InputCodeActivity.class));
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.banner).performClick();
        assertNotNull(started(a, MyRedEnvelopeShareActivity.class));

        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        // items and screens are parallel arrays: the drawer entry at index i must start the
        // activity at the same index.
        int[] items = {R.id.my, R.id.my_lend_recode, R.id.my_pocket, R.id.my_coupon, R.id.my_red_envelope,
                R.id.my_add_friends, R.id.my_use_guide, R.id.my_setting};
        Class<?>[] screens = {PersonInfoActivity.class, RecodeListActivity.class, MyPocketActivity.class,
                MyCouponActivity.class, MyRedEnvelopeActivity.class, MyInviteActivity.class, GuideActivity.class, SetActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Opening without animation puts the drawer fully open at once; the click must close
            // it, and settle runs the closing animation to its end before the check.
            drawer.openDrawer(GravityCompat.START, false);
            a.findViewById(items[i]).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent screen = started(a, screens[i]);
            assertNotNull(screens[i].getSimpleName(), screen);
            // Only the first entry's screen is built, to check that it shows the nickname set at
            // the start.
            if (i == 0) {
                Activity p = Robolectric.buildActivity(PersonInfoActivity.class, screen).setup().get();
                assertEquals("小伞", text(p, R.id.nickname));
            }
        }

        // With the drawer open, back only closes it and starts nothing; a second back with it
        // closed starts the home-category intent, sending the app to the launcher.
        drawer.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Advances the main looper 16 ms at a time, 100 times (1.6 s in all), calling computeScroll
     * each step so the drawer's scroller moves on until it settles.
     */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }
}
