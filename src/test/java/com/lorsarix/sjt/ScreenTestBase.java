package com.lorsarix.sjt;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sjtserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the backend replacement runs on this machine and the app's base URL
 * points at it (unless -Dsjt.baseUrl names another); answers are awaited by idling the main looper.
 * The application is made on first use, after the host has put Fresco's SoLoader in its test mode:
 * this host has no native library folder.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class ScreenTestBase {
    protected static final StubServer SERVER;

    static {
        SoLoader.setInTestMode();
        SERVER = System.getProperty("sjt.baseUrl") == null ? StubServer.start(0) : null;
        if (SERVER != null) {
            System.setProperty("sjt.baseUrl", SERVER.url());
        }
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts shown on the activity's window, top to bottom, one a line. */
    protected static String screenText(Activity activity) {
        View window = activity.getWindow().getDecorView();
        List<TextView> shown = new ArrayList<>();
        collect(window, shown);
        List<TextView> views = new ArrayList<>();
        List<int[]> places = new ArrayList<>();
        for (TextView view : shown) {
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            // pages of a ViewPager beside the current one lie outside the window
            if (xy[0] >= 0 && xy[0] < window.getWidth() && xy[1] < window.getHeight()) {
                views.add(view);
                places.add(xy);
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> places.get(a)[1] != places.get(b)[1]
                ? Integer.compare(places.get(a)[1], places.get(b)[1])
                : Integer.compare(places.get(a)[0], places.get(b)[0]));
        StringBuilder text = new StringBuilder();
        for (int i : order) {
            text.append(views.get(i).getText()).append('\n');
        }
        return text.toString();
    }

    private static void collect(View view, List<TextView> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }
}
