package com.oblevia.umbrella;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.oblevia.umbrella.module.home.activity.MainActivity;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestUtil.startServers();
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.unregisterScreens();
    }

    @Test
    public void homeOpens() throws Exception {
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.red_packets_view).getVisibility());
        TestUtil.waitFor(() -> "小伞".equals(SharedPreferencesUtils.getNickname()));
        assertEquals("小伞", ((TextView) a.findViewById(R.id.userName)).getText().toString());
    }
}
