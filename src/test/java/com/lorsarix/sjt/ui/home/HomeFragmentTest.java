/*
 * Robolectric tests for the home tab of MainActivity: its sections fill from the backend, and each
 * banner, section, grid cell, tile and menu item opens its screen or switches the main tab. home()
 * starts a fresh MainActivity and keeps it in the static main, which next() and popup() read, so
 * home() must run before either. clickRow lays a RecyclerView out at a fixed size before clicking
 * a row, and findPager digs the ViewPager out of the banner view.
 */
package com.lorsarix.sjt.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleListActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseActivity;
import com.lorsarix.sjt.ui.culture.CultureMapActivity;
import com.lorsarix.sjt.ui.elegant.MyElegantActivity;
import com.lorsarix.sjt.ui.mine.MyMsgListActivity;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.ui.venue.ActRoomDetailActivity;
import com.lorsarix.sjt.ui.venue.VenueOrderListActivity;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.model.bean.ActRoomListBean;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ScreenTestBase {

    /**
     * Set by home(); next() and popup() both read it.
     */
    private static MainActivity main;

    private static View home() {
        main = start(MainActivity.class, new Intent());
        return main.getSupportFragmentManager().getFragments().get(MainActivity.TAB_HOME).getView();
    }

    private static String title(String table, String id) {
        JsonObject row = SERVER.store().find(table, id);
        // Link rows have no title, so linkTitle is read instead.
        return row.get(row.has("title") ? "title" : "linkTitle").getAsString();
    }

    private static Intent next(Class<?> screen) {
        return waitStarted(main, screen);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Measures and lays out the list at 1080 by 4000 pixels so the rows are bound before the
        // view holder lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Every section fills from the backend and each opens its screen. */
    @Test
    public void homeShowsItsSectionsAndOpensTheirScreens() {
        login("home01", 6);
        View root = home();
        String link = title("link", "1"), room = title("room", "1");
        RecyclerView elegant = root.findViewById(R.id.rv_elegant);
        // The sections load on their own, so the wait covers all of them: links, rooms, the
        // elegant adapter, the hot activity heading and news 4 in the message card.
        waitFor(() -> viewText(root).contains(link) && viewText(root).contains(room) && elegant.getAdapter() != null
                && viewText(root).contains("热门活动") && viewText(root.findViewById(R.id.cv_msg)).contains(title("news", "4")));
        String text = viewText(root);
        assertTrue(text, text.contains("春季活动月") && text.contains("风采展示") && text.contains("推荐场馆") && text.contains("友情链接"));
        // the new user's welcome message is unread
        waitFor(() -> shadowOf(((ImageView) root.findViewById(R.id.iv_msg)).getDrawable()).getCreatedFromResId()
                == R.mipmap.home_title_bar_ic_new_msg);

        // The first banner page opens a web screen with the banner's title and a url ending in its
        // page path.
        findPager(root.findViewById(R.id.sib_head)).getChildAt(0).performClick();
        Intent web = next(CommonWebActivity.class);
        assertEquals("春季活动月", web.getStringExtra("webTitle"));
        assertTrue(web.getStringExtra("webUrl").endsWith("/sjt/html/spring.html"));

        RecyclerView acts = root.findViewById(R.id.rv_hot_act);
        clickRow(acts, 0);
        Intent act = next(ActAnnounceDetailActivity.class);
        assertTrue(act.getSerializableExtra("actListBean") instanceof ActListBean);

        RecyclerView rooms = root.findViewById(R.id.rv_hot_act_room);
        clickRow(rooms, 0);
        Intent roomIntent = next(ActRoomDetailActivity.class);
        assertTrue(roomIntent.getSerializableExtra("actRoomListBean") instanceof ActRoomListBean);

        RecyclerView links = root.findViewById(R.id.rv_link);
        clickRow(links, 1); // row 0 is the header
        Intent linkIntent = next(CommonWebActivity.class);
        assertEquals(link, linkIntent.getStringExtra("webTitle"));

        ViewPager tabs = main.findViewById(R.id.vp_main);
        // Elegant row 1 and the message card switch to the dynamics tab, the hot activity heading
        // to the announcement tab, and the room footer opens the venue list with code type 48.
        clickRow(elegant, 1);
        assertEquals(MainActivity.TAB_DYNAMICS, tabs.getCurrentItem());
        root.findViewById(R.id.sfv_act_hot).performClick();
        assertEquals(MainActivity.TAB_ANNOUNCEMENT, tabs.getCurrentItem());
        root.findViewById(R.id.cv_msg).performClick();
        assertEquals(MainActivity.TAB_DYNAMICS, tabs.getCurrentItem());
        root.findViewById(R.id.sfv_act_room_footer).performClick();
        Intent venues = next(VenueOrderListActivity.class);
        assertEquals(48, venues.getIntExtra("codeTypeId", -1));
    }

    /** The rules: no banner on the server gives the local one; at most 4 elegant posts; a thin line under the last hot activity. */
    @Test
    public void demoBannerElegantCapAndLastRowLine() {
        // Keeps a copy of the banners and adds three copies of elegant post 1 with ids 9000 to
        // 9002, so there are more posts than the grid shows; the finally block restores both
        // tables for later tests.
        List<JsonObject> banners = new ArrayList<>(SERVER.store().table("banner"));
        List<JsonObject> elegant = SERVER.store().table("elegant");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JsonObject copy = SERVER.store().find("elegant", "1").deepCopy();
            copy.addProperty("id", 9000 + i);
            added.add(copy);
        }
        SERVER.store().table("banner").clear();
        elegant.addAll(added);
        try {
            View root = home();
            RecyclerView grid = root.findViewById(R.id.rv_elegant);
            RecyclerView acts = root.findViewById(R.id.rv_hot_act);
            waitFor(() -> viewText(root).contains("文化活动") && grid.getAdapter() != null && acts.getAdapter() != null);
            // The grid shows at most four posts between a header and a footer: 1 + 4 + 1 = 6 items
            // despite the extra posts.
            assertEquals(1 + 4 + 1, grid.getAdapter().getItemCount());
            findPager(root.findViewById(R.id.sib_head)).getChildAt(0).performClick();
            // With no banner on the server, the local banner's page opens ApiConst.Url.shareUrl.
            assertEquals(ApiConst.Url.shareUrl, next(null).getStringExtra("webUrl"));
            int last = acts.getAdapter().getItemCount() - 1;
            clickRow(acts, last);
            // Only the last hot activity row has a 1-pixel line; the first row's line is taller.
            assertEquals(1, acts.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.view_line).getLayoutParams().height);
            assertTrue(acts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_line).getLayoutParams().height > 1);
        } finally {
            SERVER.store().table("banner").addAll(banners);
            elegant.removeAll(added);
        }
    }

    /**
     * Depth-first search for the first ViewPager under group; returns null when there is none.
     */
    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup && findPager((ViewGroup) child) != null) {
                return findPager((ViewGroup) child);
            }
        }
        return null;
    }

    /** The grid's six entries and the two tiles open their screens; spacers do nothing. */
    @Test
    public void gridAndTilesOpenTheirScreens() {
        View root = home();
        RecyclerView grid = root.findViewById(R.id.rv_cate);
        // Each row is a grid position, the expected screen, its codeTypeId and its
        // typeSelectIndex, or null when that extra is not checked; positions 4 and 7 are clicked
        // apart below.
        Object[][] expected = {{0, CultureMapActivity.class, 14, 0}, {1, VenueOrderListActivity.class, 48, 0},
                {2, AssembleListActivity.class, 38, null}, {3, OnlineCourseActivity.class, 37, null},
                {5, CultureMapActivity.class, 16, 1}, {6, CultureMapActivity.class, 14, 2}};
        for (Object[] e : expected) {
            clickRow(grid, (Integer) e[0]);
            Intent intent = next((Class<?>) e[1]);
            assertEquals(e[2], intent.getIntExtra("codeTypeId", -1));
            if (e[3] != null) {
                assertEquals(e[3], intent.getIntExtra("typeSelectIndex", -1));
            }
        }
        clickRow(grid, 4);
        clickRow(grid, 7);
        // No activity may start after the clicks on positions 4 and 7.
        assertNull(shadowOf(main).peekNextStartedActivity());

        root.findViewById(R.id.riv_book_recommend).performClick();
        Intent book = next(CommonWebActivity.class);
        assertEquals("图书推荐", book.getStringExtra("webTitle"));
        root.findViewById(R.id.riv_movie_recommend).performClick();
        assertEquals(MainActivity.TAB_ANNOUNCEMENT, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    /** Messages and the elegant upload ask for login first; the scan reports the stand-in's failure. */
    @Test
    public void messagesAndUploadNeedLoginAndScanReportsFailure() {
        View root = home();
        root.findViewById(R.id.iv_msg).performClick();
        // Logged out, the message icon goes to login with a redirect to the message list; the
        // upload item does the same with its own redirect and also closes the popup.
        assertEquals("sjt://msgList", next(LoginActivity.class).getStringExtra("redirectUrl"));
        root.findViewById(R.id.iv_more).performClick();
        PopupWindow menu = popup();
        menu.getContentView().findViewById(R.id.tv_upload_elegant).performClick();
        assertEquals("sjt://goMyElegantList", next(LoginActivity.class).getStringExtra("redirectUrl"));
        assertFalse(menu.isShowing());

        login("home02", 6);
        root.findViewById(R.id.iv_msg).performClick();
        next(MyMsgListActivity.class);
        root.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.tv_upload_elegant).performClick();
        next(MyElegantActivity.class);

        // Camera permission is granted so the scan item opens CaptureActivity.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        root.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.tv_scan).performClick();
        Intent scan = next(CaptureActivity.class);
        Activity camera = start(CaptureActivity.class, scan);
        // The capture screen's result code and intent are handed back to main, which must then
        // show the QR parse failure toast.
        shadowOf(main).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("解析二维码失败", toast());
    }

    private static PopupWindow popup() {
        return shadowOf(main.getApplication()).getLatestPopupWindow();
    }
}
