package com.oblevia.umbrella;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblevia.umbrella.stubs.StubServers;
import com.oblevia.umbrella.utils.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;

/** Base of the tests: the stub servers on their seed, waiting for background answers, and EventBus clean-up. */
public class TestUtil {

    @Before
    public void startServers() {
        StubServers.start();
        StubServers.reset();
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp's threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** How many OkHttpUtils calls are waiting for their answer. */
    public static int callsInFlight() throws Exception {
        Field c = OkHttpUtils.class.getDeclaredField("client");
        c.setAccessible(true);
        return ((OkHttpClient) c.get(null)).dispatcher().runningCallsCount();
    }

    /** Runs the main looper until every OkHttpUtils call has been answered. */
    public static void waitForAnswers() throws Exception {
        waitFor(() -> callsInFlight() == 0);
    }

    /**
     * Lets the answers still in flight arrive (one left pending on the main looper at a test's end stalls EventBus's
     * main-thread delivery for the later tests), then drops the screens left registered on the default EventBus.
     */
    @After
    public void unregisterScreens() throws Exception {
        waitForAnswers();
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            if (!subscriber.getClass().getName().endsWith("QiNiuUtils")) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
