/*
 * Exercises the online-course screens under Robolectric against the test server's store: the
 * course list, the type and month searches, the course detail with its class hours, the
 * full-screen player and the featured-video web page. A test finds a page through the intent a
 * screen starts (started(), waitStarted()) and then starts that intent itself, so each hop also
 * checks the extras passed along. Server effects are read straight from the store: previewNum for
 * plays, the collect and comment tables, and shareCount. detail() returns only once the class-hour
 * list has an adapter.
 */
package com.lorsarix.sjt.ui.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online courses: list, searches, detail with class hours and player, full screen, featured videos. */
@Config(qualifiers = "w400dp-h3000dp")
public class CourseScreensTest extends ScreenTestBase {

    /**
     * Reads the play count the server keeps on a class hour, so that a play can be checked as a
     * rise of exactly one.
     */
    static int views(String classHourId) {
        return SERVER.store().find("classHour", classHourId).get("previewNum").getAsInt();
    }

    /**
     * A missing field reads as 0, so rows that lack humanId or shareCount compare as zero instead
     * of throwing.
     */
    static int i(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static OnlineCourseDetailActivity detail(ActivityController<OnlineCourseDetailActivity> c) {
        // setup() takes the activity through create, start and resume; the wait then holds until
        // the class-hour list has its adapter.
        OnlineCourseDetailActivity d = c.setup().get();
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.rv_class_hour)).getAdapter() != null);
        return d;
    }

    static OnlineCourseDetailActivity detail(String courseId) {
        return detail(Robolectric.buildActivity(OnlineCourseDetailActivity.class, new Intent().putExtra("id", courseId)));
    }

    /** The course list with type, class hours and views; search and rows open their pages. */
    @Test
    public void courseList() {
        // Here codeTypeId is passed as an int extra. The wait runs until the end-of-data footer
        // shows, so every page is in before the text is read.
        OnlineCourseActivity courses = start(OnlineCourseActivity.class, new Intent().putExtra("codeTypeId", 37));
        waitFor(() -> screenText(courses).contains("没有更多数据了"));
        String text = screenText(courses);
        // The expected strings are consecutive screen texts separated by newlines, so they check
        // the order of fields within a row as well as the values.
        assertTrue(text, text.contains("文化@苏家坨\n文化@海淀"));
        assertTrue(text, text.contains("海淀非遗\n剪纸技艺\n1课时"));
        assertTrue(text, text.contains("戏曲精选\n京剧唱腔欣赏\n2课时\n1.5万\n全民健身\n太极拳入门\n2课时"));
        courses.findViewById(R.id.ll_search).performClick();
        started(courses, OnlineCourseTypeSearchActivity.class);
        tapRow(courses.getWindow().getDecorView(), "太极拳入门");
        // Tapping a row starts the detail, which is run here to see that its first class hour, 起势,
        // loads.
        OnlineCourseDetailActivity d = start(OnlineCourseDetailActivity.class, started(courses, OnlineCourseDetailActivity.class));
        waitFor(() -> screenText(d).contains("起势"));
    }

    /** A type tag lists the courses of that type; 全部 lists every course. */
    @Test
    public void searchByType() {
        OnlineCourseTypeSearchActivity search = start(OnlineCourseTypeSearchActivity.class, new Intent());
        waitFor(() -> screenText(search).contains("创意征集"));
        tap(search, "戏曲精选");
        Intent result = started(search, OnlineCourseTypeSearchResultListActivity.class);
        // The type tag hands its id on as a string extra, "8" for this tag.
        assertEquals("8", result.getStringExtra("codeTypeId"));
        OnlineCourseTypeSearchResultListActivity opera = start(OnlineCourseTypeSearchResultListActivity.class, result);
        waitFor(() -> screenText(opera).contains("京剧唱腔欣赏"));
        String text = screenText(opera);
        assertTrue(text, text.startsWith("戏曲精选\n"));
        // The result list holds only this type, so courses of other types must be absent.
        assertFalse(text, text.contains("太极拳入门") || text.contains("剪纸技艺"));
        tapRow(opera.getWindow().getDecorView(), "京剧唱腔欣赏");
        started(opera, OnlineCourseDetailActivity.class);

        // The same search screen is reused: 全部 starts another result list, which must show courses
        // of all three types.
        tap(search, "全部");
        OnlineCourseTypeSearchResultListActivity all = start(OnlineCourseTypeSearchResultListActivity.class,
                started(search, OnlineCourseTypeSearchResultListActivity.class));
        waitFor(() -> screenText(all).contains("太极拳入门") && screenText(all).contains("剪纸技艺")
                && screenText(all).contains("京剧唱腔欣赏"));
    }

    /** A month range lists the courses released in it; reset goes back to this month. */
    @Test
    public void searchByMonthRange() {
        OnlineCourseTimeSearchActivity search = start(OnlineCourseTimeSearchActivity.class, new Intent());
        // Going back 40 days always lands in an earlier month, since no month has more than 31
        // days.
        LocalDate now = LocalDate.now(), old = now.minusDays(40);
        // The default range is this month to this month, with the month unpadded, for example 5月.
        String thisMonth = now.getYear() + "年\n" + now.getMonthValue() + "月\n至\n" + now.getYear() + "年\n" + now.getMonthValue() + "月";
        assertTrue(screenText(search).contains(thisMonth));
        // Each of the four fields opens a date picker and is set to day 1 of old's month. The
        // month is passed as getMonthValue() - 1, that is, counted from zero.
        for (int id : new int[]{R.id.tv_search_begin_year, R.id.tv_search_begin_month, R.id.tv_search_end_year, R.id.tv_search_end_month}) {
            search.findViewById(id).performClick();
            pickDate(old.getYear(), old.getMonthValue() - 1, 1);
        }
        tap(search, "搜索");
        waitFor(() -> screenText(search).contains("太极拳入门"));
        String text = screenText(search);
        // After a pick the months are shown zero-padded through %02d, so month 5 reads 05月, unlike
        // the default label.
        assertTrue(text, text.contains(String.format("%d年\n%02d月\n至\n%d年\n%02d月", old.getYear(), old.getMonthValue(),
                old.getYear(), old.getMonthValue())));
        // 剪纸技艺 is not released in the chosen month and must not be listed.
        assertFalse(text, text.contains("剪纸技艺"));
        tapRow(search.getWindow().getDecorView(), "太极拳入门");
        started(search, OnlineCourseDetailActivity.class);
        search.findViewById(R.id.tv_reset).performClick();
        assertTrue(screenText(search).contains(thisMonth));
        waitFor(() -> !screenText(search).contains("太极拳入门") || old.getMonth() == now.getMonth());
    }

    /** Class hours, play and the view it records, switching hours, guess-you-like. */
    @Test
    public void courseDetail() {
        // The count is read before the detail opens, so the play below can be checked as before +
        // 1 both on screen and in the store. Class hour 3 is the hour course 2 opens with.
        int before = views("3");
        OnlineCourseDetailActivity d = detail("2");
        String text = screenText(d);
        assertTrue(text, text.contains("播放\n京剧唱腔欣赏\n唱腔基础\n播放：\n" + before + "\n选集\n共2集\n1\n2\n评论"));
        assertTrue(text, text.contains("简介\n讲解京剧经典唱段。"));
        tap(d, "播放");
        // Playing switches the label to 暂停 and shows the count one higher.
        waitFor(() -> screenText(d).contains("暂停\n京剧唱腔欣赏\n唱腔基础\n播放：\n" + (before + 1) + "\n"));
        assertEquals(before + 1, views("3"));

        // Picking hour 2 changes the title at once, but its selected state arrives later, so that
        // state is waited for.
        tapRow(d.findViewById(R.id.rv_class_hour), "2");
        assertTrue(screenText(d).contains("播放\n京剧唱腔欣赏\n名段欣赏"));
        waitFor(() -> find(d.findViewById(R.id.rv_class_hour), "2").isSelected());
        assertFalse(find(d.findViewById(R.id.rv_class_hour), "1").isSelected());

        waitFor(() -> find(d.findViewById(R.id.rv_guess_you_like), "太极拳入门") != null);
        // A guess-you-like row reloads this detail with the other course, which is recognised by
        // its first hour and its summary.
        tapRow(d.findViewById(R.id.rv_guess_you_like), "太极拳入门");
        waitFor(() -> screenText(d).contains("太极拳入门\n起势"));
        assertTrue(screenText(d).contains("八节课学会二十四式太极拳。"));
    }

    /** The rules: collect toggles, comments only where open, a finished share is counted. */
    @Test
    public void collectCommentShare() {
        JsonObject user = login("venk4", 6);
        OnlineCourseDetailActivity d = detail("2");
        // Hour 2 of course 2 is class hour 4 in the store, which is why the collect row below
        // expects objectId 4 with objectType 7.
        tapRow(d.findViewById(R.id.rv_class_hour), "2");
        d.findViewById(R.id.iv_collect).performClick();
        // The icon is checked by the resource its drawable was created from.
        waitFor(() -> shadowOf(((ImageView) d.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId()
                == R.mipmap.culture_map_ic_collected);
        assertTrue(SERVER.store().table("collect").stream().anyMatch(c -> i(c, "humanId") == i(user, "id")
                && i(c, "objectType") == 7 && i(c, "objectId") == 4));
        d.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> SERVER.store().table("collect").stream().noneMatch(c -> i(c, "humanId") == i(user, "id")));

        d.findViewById(R.id.iv_comment).performClick();
        // Comments on hour 2 are closed: the tap shows a toast and starts no screen.
        waitToast("评论暂未开启");
        assertNull(shadowOf(d).getNextStartedActivity());

        // Hour 1 is class hour 3, so the comment screen gets type 4 and id "3".
        tapRow(d.findViewById(R.id.rv_class_hour), "1");
        d.findViewById(R.id.iv_comment).performClick();
        Intent comment = waitStarted(d, PublishCommentActivity.class);
        assertEquals(4, comment.getIntExtra("commentType", 0));
        assertEquals("3", comment.getStringExtra("id"));
        PublishCommentActivity publish = start(PublishCommentActivity.class, comment);
        ((EditText) publish.findViewById(R.id.et_comment_content)).setText("唱腔讲得很细，受益匪浅。");
        tap(publish, "发表");
        waitFor(publish::isFinishing);
        assertTrue(SERVER.store().table("comment").stream().anyMatch(c -> i(c, "objectType") == 4
                && i(c, "objectId") == 3 && i(c, "humanId") == i(user, "id")));

        // Hour 1 is still selected, so the share uses class hour 3: the course title, a url ending
        // in id=class3 and one more on that hour's shareCount.
        int shares = i(SERVER.store().find("classHour", "3"), "shareCount");
        d.findViewById(R.id.iv_share).performClick();
        assertEquals("京剧唱腔欣赏", OnekeyShare.lastShown.title);
        assertTrue(OnekeyShare.lastShown.url.endsWith("id=class3"));
        waitFor(() -> i(SERVER.store().find("classHour", "3"), "shareCount") == shares + 1);
    }

    /** The class-hour overview; a course without class hours says so. */
    @Test
    public void classHourOverview() {
        OnlineCourseDetailActivity d = detail("1");
        d.findViewById(R.id.rl_class_section_container).performClick();
        Intent intent = started(d, OnlineCourseClassSelectActivity.class);
        // Course 1 has two class hours, which are passed on as totalClassHour.
        assertEquals(2, intent.getIntExtra("totalClassHour", 0));
        OnlineCourseClassSelectActivity hours = start(OnlineCourseClassSelectActivity.class, intent);
        waitFor(() -> screenText(hours).contains("课时选择\n共2课时\n1\n2"));

        // Opened with an id that has no class hours, the screen shows the 无课时 toast.
        start(OnlineCourseClassSelectActivity.class, new Intent().putExtra("id", "99"));
        waitToast("无课时");
    }

    /** Full screen plays the class hour's video; back on the detail page a play still records a view. */
    @Test
    public void fullScreen() {
        // The controller is kept so the detail can be paused and resumed after the full-screen
        // page closes.
        ActivityController<OnlineCourseDetailActivity> c = Robolectric.buildActivity(OnlineCourseDetailActivity.class,
                new Intent().putExtra("id", "3"));
        OnlineCourseDetailActivity d = detail(c);
        d.findViewById(R.id.iv_fullscreen).performClick();
        Intent intent = started(d, OnlineFullScreenActivity.class);
        // The full-screen page gets the attachUrl of class hour 5, the hour course 3 opens with.
        assertEquals(SERVER.store().find("classHour", "5").get("attachUrl").getAsString(), intent.getStringExtra("video_url"));
        ActivityController<OnlineFullScreenActivity> fc = Robolectric.buildActivity(OnlineFullScreenActivity.class, intent).setup();
        OnlineFullScreenActivity full = fc.get();
        // The full-screen page shows only its play label, and tapping the cover view finishes it.
        assertEquals("播放\n", screenText(full));
        full.findViewById(R.id.view_cover).performClick();
        assertTrue(full.isFinishing());
        fc.pause().stop().destroy();

        // The pause and resume stand for coming back to the detail; a play afterwards must still
        // raise class hour 5's count by one.
        c.pause().resume();
        int before = views("5");
        tap(d, "播放");
        waitFor(() -> views("5") == before + 1);
    }

    /** The featured-video page opens from the second tab, its links open new pages, leaving it goes back to the list. */
    @Test
    public void featuredVideos() {
        OnlineCourseActivity courses = start(OnlineCourseActivity.class, new Intent().putExtra("codeTypeId", 37));
        waitFor(() -> screenText(courses).contains("太极拳入门"));
        ViewPager pager = courses.findViewById(R.id.vp_fragments);
        // Selecting the second tab starts the web page instead of showing a page inside the pager.
        pager.setCurrentItem(1);
        Intent intent = started(courses, CourseWebActivity.class);
        assertEquals("特色视频", intent.getStringExtra("webTitle"));
        CourseWebActivity web = start(CourseWebActivity.class, intent);
        assertTrue(screenText(web).startsWith("特色视频"));
        WebView view = web.findViewById(R.id.wv_content);
        // A link click is simulated by calling the WebViewClient directly. The client must consume
        // the url and open it in a new CourseWebActivity with the same title.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link("http://127.0.0.1/v/1.html")));
        Intent link = started(web, CourseWebActivity.class);
        assertEquals("http://127.0.0.1/v/1.html", link.getStringExtra("webUrl"));
        assertEquals("特色视频", link.getStringExtra("webTitle"));
        web.onBackPressed();
        assertTrue(web.isFinishing());
        // Leaving the web page puts the pager back on the first tab.
        assertEquals(0, pager.getCurrentItem());

        // Without a webUrl extra the page only shows the empty-url toast.
        start(CourseWebActivity.class, new Intent().putExtra("webTitle", "特色视频"));
        assertEquals("url地址为空", toast());
    }
}
