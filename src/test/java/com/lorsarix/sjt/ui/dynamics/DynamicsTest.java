/*
 * Robolectric screen tests for the news tab, the news detail and the news search, run against an
 * in-process backend whose tables are read through SERVER.store() both to work out the expected
 * text and to check what a tap wrote back. Each test opens a screen with start(), waits on
 * asynchronous loads with waitFor, and then asserts on views or on stored rows such as collect,
 * searchHistory and the news shareCount. The helpers wrap recurring steps: reading which resource
 * an icon came from, finding a collect row, seeding search history through the home search, and
 * choosing a year and month in a date picker. Tests that write user data log in their own login
 * name (read11, read12, read13), so their rows do not meet.
 */
package com.lorsarix.sjt.ui.dynamics;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.home.HomeSearchActivity;
import com.lorsarix.sjt.ui.userflow.LoginActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicsTest extends ScreenTestBase {

    /**
     * Reads, through the Robolectric shadow, the drawable resource the image was created from, so
     * collect state can be checked by its icon; the cast fails if the action is not an ImageView.
     */
    private static int icon(View action) {
        return shadowOf(((ImageView) action).getDrawable()).getCreatedFromResId();
    }

    /**
     * True when a collect row links this user's id to the object id with objectType 8, the same
     * number the detail is opened with as search_type; user(loginName) must find the login for
     * get("id") to work.
     */
    private static boolean collected(String loginName, int id) {
        int uid = SERVER.store().user(loginName).get("id").getAsInt();
        return SERVER.store().table("collect").stream().anyMatch(c -> c.get("humanId").getAsInt() == uid
                && c.get("objectType").getAsInt() == 8 && c.get("objectId").getAsInt() == id);
    }

    /** A global search leaves the word in the user's search history. */
    private static void searchEverywhere(String word) {
        // The history list on the search screen loads from the backend, so waiting for the
        // searchHistory row here lets a later search screen show the word; the match is on content
        // only, not on the user.
        HomeSearchActivity home = start(HomeSearchActivity.class, new Intent());
        ((TextView) home.findViewById(R.id.cet_search)).setText(word);
        tap(home, "搜索");
        waitFor(() -> SERVER.store().table("searchHistory").stream().anyMatch(h -> h.get("content").getAsString().equals(word)));
    }

    /**
     * Opens the picker behind field and picks day 1 of the given year and month; month is
     * zero-based as in Calendar, so a releaseTime month m is passed as m - 1 and the field then
     * reads m followed by the month suffix.
     */
    private static void pick(Activity activity, int field, int year, int month) {
        activity.findViewById(field).performClick();
        pickDate(year, month, 1);
    }

    /** The news tab has one tab a news type; each list shows its type's news and opens the detail. */
    @Test
    public void newsTabListsByType() {
        // The openTab extra lands MainActivity on the news tab directly.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("openTab", MainActivity.TAB_DYNAMICS));
        DynamicsFragment news = fragment(main, DynamicsFragment.class);
        TabLayout tabs = news.getView().findViewById(R.id.tb_community);
        // Code list 17 supplies the news types; the tab count is awaited because the tabs are
        // built only after the types load.
        List<JsonObject> types = SERVER.store().codes(17);
        waitFor(() -> tabs.getTabCount() == types.size());
        // The i-th child fragment is taken as the page of the i-th tab, so pages and tabs must
        // share the same order.
        List<Fragment> pages = news.getChildFragmentManager().getFragments();
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.get(i).get("nameCn").getAsString(), tabs.getTabAt(i).getText().toString());
            View page = pages.get(i).getView();
            for (JsonObject row : SERVER.store().table("news")) {
                String title = row.get("title").getAsString();
                // A row belongs on page i only if it has no auditStatus or auditStatus 1, and its
                // multiType equals that type's codeValue; such rows must show up (awaited), all
                // others must be absent, so a row with auditStatus 0 is checked absent on every
                // page.
                boolean mine = (!row.has("auditStatus") || row.get("auditStatus").getAsInt() == 1)
                        && row.get("multiType").getAsString().equals(types.get(i).get("codeValue").getAsString());
                if (mine) waitFor(() -> find(page, title) != null);
                else assertNull(title, find(page, title));
            }
        }
        tap(pages.get(0).getView(), "村文化广场启用");
        // The started intent must carry id 1, the tapped title as webTitle and search_type 8; the
        // detail tests open the screen with the same extras.
        Intent open = started(main, DynamicsDetailActivity.class);
        assertEquals("1", open.getStringExtra("id"));
        assertEquals("村文化广场启用", open.getStringExtra("webTitle"));
        assertEquals(8, open.getIntExtra("search_type", 0));
    }

    /** The detail shows the news; collect and un-collect go to the backend; share hands the news' link on and is counted. */
    @Test
    public void newsDetailCollectAndShare() {
        login("read11", 6);
        DynamicsDetailActivity detail = start(DynamicsDetailActivity.class, new Intent()
                .putExtra("id", "2").putExtra("webTitle", "社区图书角开放").putExtra("search_type", 8));
        // Two title-bar actions appear once the detail has loaded: index 0 is collect, index 1 is
        // share.
        waitFor(() -> titleActions(detail).getChildCount() == 2);
        JsonObject news = SERVER.store().find("news", "2");
        // The publish time is the stored createdDate string shown unchanged.
        assertEquals(news.get("createdDate").getAsString(), ((TextView) detail.findViewById(R.id.tv_publish_time)).getText().toString());
        assertEquals(R.mipmap.dynamics_detail_ic_collect, icon(titleActions(detail).getChildAt(0)));

        // Each click toggles collect; the icon change is awaited before collected() reads the
        // table, so the backend row is in place when it is checked.
        titleActions(detail).getChildAt(0).performClick();
        waitFor(() -> icon(titleActions(detail).getChildAt(0)) == R.mipmap.dynamics_detail_ic_collected);
        assertTrue(collected("read11", 2));
        titleActions(detail).getChildAt(0).performClick();
        waitFor(() -> icon(titleActions(detail).getChildAt(0)) == R.mipmap.dynamics_detail_ic_collect);
        assertTrue(!collected("read11", 2));

        // A news row without shareCount counts as 0 shares, so the wait below expects 1 after the
        // first share.
        int shares = news.has("shareCount") ? news.get("shareCount").getAsInt() : 0;
        titleActions(detail).getChildAt(1).performClick();
        // OnekeyShare.lastShown keeps the last share shown; its title must be the news title and
        // its titleUrl a web link.
        assertEquals("社区图书角开放", OnekeyShare.lastShown.title);
        assertTrue(OnekeyShare.lastShown.titleUrl, OnekeyShare.lastShown.titleUrl.startsWith("http"));
        waitFor(() -> news.has("shareCount") && news.get("shareCount").getAsInt() == shares + 1);
    }

    /** The search shows the history, searches a month range and opens a result with its title. */
    @Test
    public void newsSearchWithHistoryAndMonths() {
        login("read12", 6);
        // The history is seeded before the search screen opens, because the screen shows the
        // stored history when it starts.
        searchEverywhere("合唱");
        DynamicsSearchActivity search = start(DynamicsSearchActivity.class, new Intent());
        View history = search.findViewById(R.id.rv_search_history);
        waitFor(() -> find(history, "合唱") != null);
        assertNotNull(find(history, "搜索历史"));
        // Tapping a history entry copies it into the search box.
        tap(history, "合唱");
        assertEquals("合唱", ((TextView) search.findViewById(R.id.cet_search)).getText().toString());

        JsonObject choir = SERVER.store().find("news", "5");
        // releaseTime is split on '-', so day[0] is the year and day[1] the month of news 5; the
        // range start is set to that year and month, so news 5 falls inside it.
        String[] day = choir.get("releaseTime").getAsString().split("-");
        search.findViewById(R.id.tv_search_by_time).performClick();
        pick(search, R.id.tv_search_begin_year, Integer.parseInt(day[0]), 0);
        pick(search, R.id.tv_search_begin_month, Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1);
        assertEquals(day[1] + "月", ((TextView) search.findViewById(R.id.tv_search_begin_month)).getText().toString());
        tap(search, "搜索");
        View results = search.findViewById(R.id.rv_search_result);
        waitFor(() -> find(results, choir.get("title").getAsString()) != null);
        // A result row also carries the category label.
        assertNotNull(find(results, "文化资讯"));
        tap(results, choir.get("title").getAsString());
        Intent open = started(search, DynamicsDetailActivity.class);
        assertEquals("5", open.getStringExtra("id"));
        assertEquals(choir.get("title").getAsString(), open.getStringExtra("webTitle"));
    }

    /** The rules: a news with its own link shows that page, collecting asks a logged-out user to log in, an unknown news is told. */
    @Test
    public void newsDetailLinkLoginAndUnknown() {
        // News 4 has its own url: the detail hides the plain title and loads that url into the
        // WebView instead.
        JsonObject linked = SERVER.store().find("news", "4");
        DynamicsDetailActivity detail = start(DynamicsDetailActivity.class, new Intent().putExtra("id", "4").putExtra("search_type", 8));
        waitFor(() -> titleActions(detail).getChildCount() == 2);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_title).getVisibility());
        assertEquals(linked.get("url").getAsString(), shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadedUrl());
        titleActions(detail).getChildAt(0).performClick();
        // Collecting while logged out opens LoginActivity.
        waitStarted(detail, LoginActivity.class);

        // Id 9999 has no news row, so the screen reports it with a toast.
        start(DynamicsDetailActivity.class, new Intent().putExtra("id", "9999"));
        waitToast("内容不存在");
    }

    /** The rules: a range without news shows the empty view, reset goes back to this month, the history can be cleared. */
    @Test
    public void newsSearchEmptyRangeResetAndClearHistory() {
        login("read13", 6);
        searchEverywhere("剪纸");
        DynamicsSearchActivity search = start(DynamicsSearchActivity.class, new Intent());
        View history = search.findViewById(R.id.rv_search_history);
        waitFor(() -> find(history, "剪纸") != null);
        ((TextView) search.findViewById(R.id.cet_search)).setText("剪纸");
        search.findViewById(R.id.tv_search_by_time).performClick();
        // Begin and end both set to month 0 of the year 2000, a range with no news, so the list
        // shows the empty text and not the matching post.
        pick(search, R.id.tv_search_begin_year, 2000, 0);
        pick(search, R.id.tv_search_end_year, 2000, 0);
        tap(search, "搜索");
        waitFor(() -> find(search.findViewById(R.id.rv_search_result), "暂无数据") != null);
        assertNull(find(search.findViewById(R.id.rv_search_result), "剪纸作品展"));

        // Reset brings the range back to the current year and month; the month label is
        // Calendar.MONTH plus one because Calendar months start at 0.
        search.findViewById(R.id.tv_reset).performClick();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年", ((TextView) search.findViewById(R.id.tv_search_begin_year)).getText().toString());
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", ((TextView) search.findViewById(R.id.tv_search_end_month)).getText().toString());

        ((TextView) search.findViewById(R.id.cet_search)).setText("");
        assertEquals(View.VISIBLE, history.getVisibility());
        // The delete icon inside the history list clears the history, checked on screen and by
        // there being no searchHistory row left for this user's id.
        history.findViewById(R.id.iv_delete).performClick();
        int uid = SERVER.store().user("read13").get("id").getAsInt();
        waitFor(() -> find(history, "剪纸") == null);
        assertTrue(SERVER.store().table("searchHistory").stream().noneMatch(h -> h.get("humanId").getAsInt() == uid));
    }
}
