/*
 * Runs the app's launcher activity under Robolectric against local server stubs and reports what
 * the first screen shows. It waits for the user name text to change, then idles the main looper a
 * while longer. It prints every visible non-empty text of the window and of each showing dialog
 * fragment, and renders them into one PNG with the dialogs centred over the screen.
 */
package com.oblevia.umbrella;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.umbrella.stubs.StubServers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the server replacements come up on the seed, Robolectric starts the manifest's launcher
 * through MApplication, the main looper runs until the first answers are shown, then the texts on screen are printed and
 * a screenshot is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The stubs come up first so that requests made while the activity sets up get answers.
        StubServers.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup drives the activity through its start-up lifecycle to a visible state.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        TextView name = (TextView) home.findViewById(R.id.userName);
        String before = name.getText().toString();
        // Polls for up to 10 s, idling the looper every 50 ms, and stops as soon as the user name
        // text differs from its initial value.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && before.equals(name.getText().toString()); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Twenty more idle rounds, about one second, let work queued by those first answers
        // finish.
        for (int i = 0; i < 20; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName());
        print(screen);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // The cast needs the launcher to be a FragmentActivity; only dialogs currently showing are
        // printed and drawn.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                View d = dialog.getWindow().getDecorView();
                System.out.println("== " + f.getClass().getSimpleName());
                print(d);
                // Offsets the canvas so the dialog's decor lands centred over the screen.
                canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
            }
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View v) {
        // A GONE view is skipped along with its children; invisible views are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
