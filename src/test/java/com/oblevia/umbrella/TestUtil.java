package com.oblevia.umbrella;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblevia.umbrella.stubs.StubServers;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared by the tests: the stub servers on their seed, waiting for background answers, and EventBus clean-up. */
public class TestUtil {

    public static void startServers() {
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

    /** Drops the screens an earlier test left registered on the default EventBus (the sandbox keeps it). */
    public static void unregisterScreens() throws Exception {
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            if (!subscriber.getClass().getName().endsWith("QiNiuUtils")) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
