/*
 * Drives MainActivity under Robolectric against the data in the test server's store. The launch
 * intent must resolve to MainActivity, and its home tab must fill with a banner title taken from
 * the store. The mine tab either starts LoginActivity with a redirect back, or, after a login,
 * shows the user. The openTab extra and CommBizEvents posted on the default EventBus select pager
 * pages. Each test starts its own activity with the ScreenTestBase helpers and waits on visible
 * text rather than on the requests behind it.
 */
package com.lorsarix.sjt.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.base.CommBizEvent;
import com.lorsarix.sjt.ui.mine.MineFragment;
import com.lorsarix.sjt.ui.userflow.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTestBase {

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.vp_main);
    }

    /** The launcher shows the five tabs and the home tab fills from the backend. */
    @Test
    public void launcherShowsTheTabsAndHomeContent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Resolving the launch intent from the package manager checks the manifest's launcher
        // entry rather than assuming it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, launch);
        String banner = null;
        // Picks the expected title from the banner table: the row with advetType 1 and sort 1; if
        // several rows match, the last one read wins.
        for (JsonObject row : SERVER.store().table("banner")) {
            if (row.get("advetType").getAsInt() == 1 && row.get("sort").getAsInt() == 1) {
                banner = row.get("advetTitle").getAsString();
            }
        }
        // The lambda below needs an effectively final copy, because banner is reassigned in the
        // loop.
        String firstBanner = banner;
        // The home tab loads asynchronously, so the test waits for the banner text before checking
        // the tab titles.
        waitFor(() -> screenText(main).contains(firstBanner));
        for (String tab : MainActivity.tabTitle) {
            assertTrue(tab, screenText(main).contains(tab));
        }
        // With no openTab extra, the pager stays on the home tab.
        assertEquals(MainActivity.TAB_HOME, pager(main).getCurrentItem());
    }

    /** The mine tab asks /sjt/isLogin; logged out it opens login with the way back to the tab. */
    @Test
    public void mineTabOpensLoginWhenLoggedOutAndStaysWhenLoggedIn() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Selecting the mine tab while logged out must end in LoginActivity, and its redirectUrl
        // extra must lead back to the mine tab.
        pager(main).setCurrentItem(MainActivity.TAB_MINE);
        Intent next = waitStarted(main, LoginActivity.class);
        assertEquals("sjt://main?tab=mine", next.getStringExtra("redirectUrl"));

        // After logging in, a fresh MainActivity is started so the mine tab runs its login check
        // again.
        login("main01", 6);
        MainActivity again = start(MainActivity.class, new Intent());
        pager(again).setCurrentItem(MainActivity.TAB_MINE);
        View mineTab = fragment(again, MineFragment.class).getView();
        // The user name appearing in the mine fragment shows that the login check answered; only
        // then does the absence of any started activity prove that no redirect happened.
        waitFor(() -> viewText(mineTab).contains("main01"));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(MainActivity.TAB_MINE, pager(again).getCurrentItem());
    }

    /** The openTab extra and the bus's tab switches select their tabs. */
    @Test
    public void openTabExtraAndBusEventsSelectTabs() {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("openTab", MainActivity.TAB_ANNOUNCEMENT));
        assertEquals(MainActivity.TAB_ANNOUNCEMENT, pager(main).getCurrentItem());
        // Each assertion follows its post directly, so the tab switch must be done by the time
        // post returns: "book" selects TAB_BOOK and "delegent" selects TAB_DYNAMICS.
        EventBus.getDefault().post(new CommBizEvent("book", "submit"));
        assertEquals(MainActivity.TAB_BOOK, pager(main).getCurrentItem());
        EventBus.getDefault().post(new CommBizEvent("delegent", ""));
        assertEquals(MainActivity.TAB_DYNAMICS, pager(main).getCurrentItem());
    }
}
