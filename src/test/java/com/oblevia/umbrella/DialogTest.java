/*
 * Checks the app's dialog and toast helpers under Robolectric. click shows a MyDialogFragment for
 * a tag, presses one button and returns what was recorded. The test itself, registered on
 * EventBus, and the agree listener each append their call followed by whether the dialog was still
 * showing. Further tests cover a recreated activity, the custom toast's lifetime and the dialog
 * width helper.
 */
package com.oblevia.umbrella;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.oblevia.umbrella.utils.*;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private final List<Object> got = new ArrayList<>();
    private Dialog d;

    /**
     * Records the event and then whether the dialog was still showing when it arrived.
     */
    @Subscribe
    public void onEvent(SimpleEventBean e) {
        got.add(e);
        got.add(d.isShowing());
    }

    /** Shows the tag's dialog, clicks a button: what the listener or EventBus got, each with the dialog's state then. */
    private List<Object> click(AppCompatActivity a, int tag, int button) {
        got.clear();
        // Tag 0 uses the one-argument constructor with no listener; other tags get a listener that
        // records "agree".
        MyDialogFragment f = tag == 0 ? new MyDialogFragment(a) : new MyDialogFragment(a, tag, () -> {
            got.add("agree");
            got.add(d.isShowing());
        });
        f.show(a.getSupportFragmentManager(), "t" + tag);
        // Showing a fragment is committed asynchronously, so the looper is idled before the dialog
        // exists.
        ShadowLooper.idleMainLooper();
        d = f.getDialog();
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // Every button must both close the dialog and remove the fragment.
        assertFalse("tag " + tag, d.isShowing() || f.isAdded());
        return new ArrayList<>(got);
    }

    @Test
    public void dialogsOpenAndButtonsWork() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBus.getDefault().register(this);
        try {
            // Cancel on these tags must produce no listener call and no event.
            for (int tag : new int[]{0, 1, 2, 4, 5, 6, 8, 9, 10, 12, 13, 14}) {
                assertEquals(asList(), click(a, tag, R.id.cancel_btn));
            }
            // The WARN tag calls its listener on cancel too, and only after the dialog is gone.
            assertEquals(asList("agree", false), click(a, MyDialogFragment.WARN, R.id.cancel_btn));
            for (int tag = 4; tag <= 6; tag++) {
                assertEquals(asList("agree", false), click(a, tag, R.id.agree_btn));
            }
            // Tags 7 to 14 post the events that SimpleEventBean lists at the same places.
            for (int tag : new int[]{1, 7, 8, 9, 10, 11, 12, 13, 14}) {
                SimpleEventBean e = tag == 1 ? SimpleEventBean.moneyLess : SimpleEventBean.values()[tag];
                assertEquals(asList(e, false), click(a, tag, R.id.agree_btn));
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void recreatedDialogClosesItself() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new MyDialogFragment(c.get(), MyDialogFragment.WARN, () -> {}).show(c.get().getSupportFragmentManager(), "warn");
        ShadowLooper.idleMainLooper();
        // A dialog fragment shown before recreation must not come back with the new activity.
        c.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("warn"));
    }

    @Test
    public void toastsShowAndGo() {
        ToastUtils.showToast("已还伞");
        assertEquals("已还伞", ShadowToast.getTextOfLatestToast());
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // The two-argument form must put exactly one view holding the text into the window
        // manager.
        ToastUtils.showToast("余额不足", 1);
        List<View> views = wm.getViews();
        assertEquals(1, views.size());
        assertEquals("余额不足", ((TextView) views.get(0).findViewById(R.id.toast_hint)).getText().toString());
        ShadowLooper.idleMainLooper(1400, MILLISECONDS);
        // The view is still present 1.4 s in.
        assertEquals(1, wm.getViews().size());
        // The removal waits for the 0.5 s fade's end; Robolectric runs view animations on the looper's frames.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(0, wm.getViews().size());
    }

    @Test
    public void dialogAt80PercentWidth() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = new Dialog(a);
        DialogUtils.setDialogDisPlayPosition(a, dialog);
        assertTrue(dialog.isShowing());
        // The expected width is 80 percent of the screen width, truncated to int.
        assertEquals((int) (a.getResources().getDisplayMetrics().widthPixels * 0.8), dialog.getWindow().getAttributes().width);
    }
}
