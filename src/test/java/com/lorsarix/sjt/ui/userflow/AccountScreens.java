package com.lorsarix.sjt.ui.userflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.mine.MineFragment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: tapping by id, photos, the mine tab, the session. */
abstract class AccountScreens extends ScreenTestBase {

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The class name of the screen the activity started last (and forgets it). */
    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Adds a photo to the screen's grid, picked and cropped in the gallery, and waits for its upload. */
    static void addPhoto(Activity a) {
        addPhoto(a.findViewById(R.id.rv_photos), DialogInterface.BUTTON_NEUTRAL);
    }

    /** The main screen on the mine tab, once it shows the logged-in user. */
    static MainActivity mineTab(String name) {
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(MainActivity.TAB_MINE);
        waitFor(() -> name.equals(mineText(main, R.id.tv_username)));
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static View mine(MainActivity main) {
        return fragment(main, MineFragment.class).getView();
    }

    static String mineText(MainActivity main, int id) {
        return ((TextView) mine(main).findViewById(id)).getText().toString();
    }

    /** Idles the main looper for a moment, long enough for a request to this machine to be answered. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Whether the backend still knows this session. */
    static boolean sessionAlive(String sessionId) {
        Request request = new Request.Builder().url(System.getProperty("sjt.baseUrl") + "/sjt/isLogin")
                .header("Cookie", "JSESSIONID=" + sessionId).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string().contains("\"code\":\"0\"");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
