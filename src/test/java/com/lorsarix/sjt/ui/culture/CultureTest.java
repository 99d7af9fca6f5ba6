/*
 * Tests the culture map: the lists opened from the home grid in three modes, the hot tab, and the
 * detail page with its actions and rules. Expected values are built from the test server's store
 * (culture rows, venues, code tables, organs and users) rather than from fixed text, so the checks
 * follow the seed data. map() and fromHome() open the map, and page() selects a pager page and
 * returns its view. detail() chains these to open a row's detail the way a user would, and
 * culture() picks the rows the lists should show.
 */
package com.lorsarix.sjt.ui.culture;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.model.bean.CultureMapListBean;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.ui.venue.VenueDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CultureTest extends ScreenTestBase {

    /** The culture map the home grid opens from the tile with the given name. */
    private static CultureMapActivity fromHome(MainActivity main, String tile) {
        // The home tile starts the map rather than showing it, so the started intent is run here.
        tap(main, tile);
        return start(CultureMapActivity.class, started(main, CultureMapActivity.class));
    }

    private static CultureMapActivity map(int codeTypeId, int mode) {
        // typeSelectIndex picks the mode; the tests use 0 for facilities, 1 for relics and 2 for
        // heritage.
        return start(CultureMapActivity.class, new Intent().putExtra("codeTypeId", codeTypeId).putExtra("typeSelectIndex", mode));
    }

    /** The page of the map's pager at the index, shown. */
    private static View page(CultureMapActivity map, int index) {
        ViewPager pager = map.findViewById(R.id.vp_fragments);
        // The pager's adapter and pages arrive with the data, so this waits until there are enough
        // pages for the index.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index);
        // instantiateItem is called only to reach the fragment at the index, and its view is
        // waited for before it is returned.
        waitFor(() -> ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView() != null);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** Shown culture rows of a kind. */
    private static List<JsonObject> culture(int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : SERVER.store().table("culture")) {
            // A row without auditStatus counts as shown, while a row whose status is anything but
            // 1 is left out.
            if (row.get("resourcesType").getAsInt() == type && (!row.has("auditStatus") || row.get("auditStatus").getAsInt() == 1)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String title(JsonObject row) {
        return row.get("title").getAsString();
    }

    private static int icon(ImageView view) {
        // Icons are compared by the resource id their drawable was created from, through
        // Robolectric's shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The detail of a list row, opened from its list, once its comments are in. */
    private static CultureMapDetailActivity detail(String title, int codeTypeId, int mode, int tab) {
        CultureMapActivity map = map(codeTypeId, mode);
        View list = page(map, tab);
        // The row is tapped only once it is shown, and the detail intent it starts is then run.
        waitFor(() -> find(list, title) != null);
        tap(list, title);
        CultureMapDetailActivity detail = start(CultureMapDetailActivity.class, started(map, CultureMapDetailActivity.class));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // Waits for both the comment list's adapter and the title, so callers can read the detail
        // right away.
        waitFor(() -> comments.getAdapter() != null && screenText(detail).contains(title));
        return detail;
    }

    /** Facilities (with the venue list), relics by protection level and heritage, each opened from the home grid. */
    @Test
    public void cultureMapListsInThreeModes() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The 非遗 tile appearing marks the home grid as loaded.
        waitFor(() -> find(main.getWindow().getDecorView(), "非遗") != null);

        CultureMapActivity facilities = fromHome(main, "文化设施");
        TabLayout tabs = facilities.findViewById(R.id.tl_tabs);
        View centres = page(facilities, 0);
        // Each facility row must show with its address, while a kind-2 row, which belongs to the
        // relic lists, must not appear here.
        for (JsonObject row : culture(1)) {
            waitFor(() -> find(centres, title(row)) != null);
            assertNotNull(find(centres, row.get("address").getAsString()));
        }
        assertNull(find(centres, title(culture(2).get(0))));
        // The second facilities tab is the venue list, and it must show every venue in the store.
        assertEquals("文化场馆", tabs.getTabAt(1).getText().toString());
        View venues = page(facilities, 1);
        for (JsonObject venue : SERVER.store().table("venue")) {
            waitFor(() -> find(venues, title(venue)) != null);
        }
        tap(centres, title(culture(1).get(0)));
        // Tapping a facility passes it as a serialized CultureMapListBean whose bean.id matches
        // the store row.
        assertEquals(culture(1).get(0).get("id").getAsInt(), ((CultureMapListBean)
                started(facilities, CultureMapDetailActivity.class).getSerializableExtra("cultureMapListBean")).bean.id);

        CultureMapActivity relics = fromHome(main, "文物");
        // Relic pages follow the protection-level codes of code table 16 in order. A relic is
        // expected on page i only when its protectLevel equals that code's codeValue, and it must
        // be absent from every other page.
        List<JsonObject> levels = SERVER.store().codes(16);
        for (int i = 0; i < levels.size(); i++) {
            View level = page(relics, i);
            for (JsonObject row : culture(2)) {
                if (row.get("protectLevel").getAsString().equals(levels.get(i).get("codeValue").getAsString())) {
                    waitFor(() -> find(level, title(row)) != null);
                } else {
                    assertNull(find(level, title(row)));
                }
            }
        }

        CultureMapActivity heritage = fromHome(main, "非遗");
        // Heritage has a single list and hides the tabs.
        assertEquals(View.GONE, heritage.findViewById(R.id.tl_tabs).getVisibility());
        View list = page(heritage, 0);
        for (JsonObject row : culture(3)) {
            waitFor(() -> find(list, title(row)) != null);
        }
        assertNotNull(find(list, "传统技艺"));
    }

    /** The hot tab ranks hot activities and venues (each opens its page) and names the star and the excellent teams. */
    @Test
    public void hotTabShowsActivitiesVenuesAndTeams() {
        CultureMapActivity facilities = map(14, 0);
        // The hot tab is the third page of the facilities map.
        View hot = page(facilities, 2);
        RecyclerView acts = hot.findViewById(R.id.rv_culture_map_hot_act);
        RecyclerView venues = hot.findViewById(R.id.rv_culture_map_hot_venue);
        RecyclerView teams = hot.findViewById(R.id.rv_culture_map_excellent_team);
        TextView star = hot.findViewById(R.id.tv_culture_map_start);
        // The three parts fill in separately, so the wait covers the activity list, the venue list
        // and the star line.
        waitFor(() -> acts.getChildCount() > 0 && venues.getChildCount() > 0 && star.getVisibility() == View.VISIBLE);
        // At most five hot activities are listed, and each shown row carries its rank counted from
        // 1.
        assertTrue(acts.getAdapter().getItemCount() <= 5);
        for (int i = 0; i < acts.getChildCount(); i++) {
            assertNotNull(find(acts.getChildAt(i), String.valueOf(i + 1)));
        }
        List<JsonObject> organs = SERVER.store().table("organ");
        // The star line joins the first organ's name with the name of its village, found in code
        // table 31 by villageCode.
        assertEquals("本月文体之星: " + organs.get(0).get("organName").getAsString() + " "
                + SERVER.store().codes(31).stream().filter(c -> c.get("codeValue").getAsString()
                .equals(organs.get(0).get("villageCode").getAsString())).findFirst().get().get("nameCn").getAsString(),
                star.getText().toString());
        // Groups are approved users of humanType 3 that carry an organ.
        long groups = SERVER.store().table("user").stream().filter(u -> u.get("humanType").getAsInt() == 3
                && u.get("auditStatus").getAsInt() == 1 && u.has("organ")).count();
        // The team count is one less than organs plus groups, capped at five: for example, 3
        // organs and 2 groups give 4.
        assertEquals(Math.min(5, organs.size() + groups - 1), teams.getAdapter().getItemCount());
        waitFor(() -> find(teams, organs.get(1).get("organName").getAsString()) != null);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.tv_culture_map_excellent_team_title).getVisibility());

        acts.getChildAt(0).performClick();
        // Activity and venue rows start their own detail pages, with the row passed as a
        // serialized bean.
        assertNotNull(started(facilities, ActAnnounceDetailActivity.class).getSerializableExtra("actListBean"));
        venues.getChildAt(0).performClick();
        assertNotNull(started(facilities, VenueDetailActivity.class).getSerializableExtra("venueListBean"));
    }

    /** The detail shows the place; collect, share, the map app and comment work from it. */
    @Test
    public void cultureMapDetailActions() {
        login("read21", 6);
        JsonObject place = culture(1).get(0);
        CultureMapDetailActivity detail = detail(title(place), 14, 0, 0);
        // The score is the stored double followed by 分, so a score of 8 reads 8.0分.
        assertEquals(place.get("score").getAsDouble() + "分", ((TextView) detail.findViewById(R.id.tv_rate_score)).getText().toString());
        assertEquals(place.get("address").getAsString(), ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sib_head).getVisibility());

        ImageView collect = detail.findViewById(R.id.iv_collect);
        int uid = SERVER.store().user("read21").get("id").getAsInt();
        // The supplier queries the collect table afresh on every call; collects made from this
        // screen carry objectType 3.
        BooleanSupplier stored = () -> SERVER.store().table("collect").stream().anyMatch(c -> c.get("humanId").getAsInt() == uid
                && c.get("objectType").getAsInt() == 3 && c.get("objectId").getAsInt() == place.get("id").getAsInt());
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.culture_map_ic_collected);
        assertTrue(stored.getAsBoolean());
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.culture_map_ic_collect);
        assertFalse(stored.getAsBoolean());

        // A place without shareCount counts as having 0 shares.
        int shares = place.has("shareCount") ? place.get("shareCount").getAsInt() : 0;
        detail.findViewById(R.id.iv_share).performClick();
        assertEquals(place.get("url").getAsString(), OnekeyShare.lastShown.url);
        // The wait reads shareCount from place on each poll and expects one more than before the
        // share.
        waitFor(() -> place.has("shareCount") && place.get("shareCount").getAsInt() == shares + 1);

        // With this map package installed, the location tap starts a view intent; the rules test
        // installs none and gets a toast instead.
        PackageInfo sogou = new PackageInfo();
        sogou.packageName = "com.sogou.map.android.maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sogou);
        detail.findViewById(R.id.tv_location).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo: uri must begin with the place's latitude.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:" + place.get("latitude").getAsDouble() + ","));

        String[] texts = {"文化站的图书室很安静，适合看书。", "周末的书法课很受欢迎。"};
        // Each comment is written after a fresh tap on the detail, and the comment screen is asked
        // for type 3.
        for (String text : texts) {
            detail.findViewById(R.id.iv_comment).performClick();
            Intent write = waitStarted(detail, PublishCommentActivity.class);
            assertEquals(3, write.getIntExtra("commentType", 0));
            PublishCommentActivity comment = start(PublishCommentActivity.class, write);
            ((TextView) comment.findViewById(R.id.et_comment_content)).setText(text);
            tap(comment, "发表");
            waitFor(comment::isFinishing);
        }
        // both rows are laid out, also the one below the first screen
        CultureMapDetailActivity again = detail(title(place), 14, 0, 0);
        // A new detail is opened so its comment list is loaded after both comments were stored.
        waitFor(() -> find(again.findViewById(R.id.rv_comment), texts[0]) != null && find(again.findViewById(R.id.rv_comment), texts[1]) != null);
    }

    /** The rules: heritage and relic details name their own facts; closed comments, a logged-out collect, a missing map app, a place with no pictures, an unknown id and the apply view. */
    @Test
    public void cultureMapDetailRules() {
        // Culture row 6 has comments closed and is opened in heritage mode.
        JsonObject closed = SERVER.store().find("culture", "6");
        CultureMapDetailActivity heritage = detail(title(closed), 14, 2, 0);
        String shown = screenText(heritage);
        // A heritage detail shows its category and the inheritor taken from the row.
        assertTrue(shown, shown.contains("非遗类别：传统音乐") && shown.contains("传承人：" + closed.get("inheritor").getAsString()));
        heritage.findViewById(R.id.iv_comment).performClick();
        assertEquals("未开启评论", toast());
        // This test never logs in, so collecting leads to LoginActivity.
        heritage.findViewById(R.id.iv_collect).performClick();
        waitStarted(heritage, LoginActivity.class);

        // Row 4 is opened from the third tab of relic mode, and its detail must show the
        // protection level and opening hours.
        CultureMapDetailActivity relic = detail(title(SERVER.store().find("culture", "4")), 16, 1, 2);
        shown = screenText(relic);
        assertTrue(shown, shown.contains("保护级别：区级") && shown.contains("开放时间：09:00--17:00"));

        CultureMapDetailActivity place = detail(title(culture(1).get(0)), 14, 0, 0);
        // No map package is installed here, so the location tap only shows a toast.
        place.findViewById(R.id.tv_location).performClick();
        assertEquals("请安装地图软件,否则无法使用该功能", toast());

        // deepCopy leaves row 2 itself unchanged; the copy gets a new id and title and loses both
        // picture fields before it is added to the table.
        JsonObject bare = SERVER.store().find("culture", "2").deepCopy();
        bare.addProperty("id", 9300);
        bare.addProperty("title", "没有图片的文化广场");
        bare.remove("titlePic");
        bare.remove("headAttach");
        SERVER.store().table("culture").add(bare);
        CultureMapDetailActivity plain = start(CultureMapDetailActivity.class, new Intent().putExtra("id", "9300"));
        // The place without pictures must still show its title and the score 8.0分.
        waitFor(() -> screenText(plain).contains("没有图片的文化广场") && screenText(plain).contains("8.0分"));

        // opened by an id that the server doesn't have: comment, share and the place do nothing
        CultureMapDetailActivity missing = start(CultureMapDetailActivity.class, new Intent().putExtra("id", "9301"));
        waitToast("内容不存在");
        // After the not-found toast, none of these three taps may start a screen.
        for (int id : new int[]{R.id.iv_comment, R.id.iv_share, R.id.tv_location}) {
            missing.findViewById(id).performClick();
        }
        assertNull(shadowOf(missing).getNextStartedActivity());

        CultureMapDetailActivity applied = start(CultureMapDetailActivity.class, new Intent()
                .putExtra("id", "5").putExtra("from_apply", true));
        waitFor(() -> screenText(applied).contains(title(SERVER.store().find("culture", "5"))));
        // Opened with from_apply, the detail must hide comment, collect and share.
        for (int id : new int[]{R.id.iv_comment, R.id.iv_collect, R.id.iv_share}) {
            assertEquals(View.GONE, applied.findViewById(id).getVisibility());
        }
    }
}
