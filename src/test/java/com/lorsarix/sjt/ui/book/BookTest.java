/*
 * Robolectric tests for the reading tab and the book purchase-request flow. They check that the
 * news carousel moves one item per tick, that the menu opens its links or the request form, and
 * that a valid request is stored, shown on a success page and reopened from the apply records.
 * They also cover the form's own checks and the backend's refusals. Requests are read from the
 * test server's agentBuy table, and requestsOf() filters them to one applicant. fill() opens a new
 * form and sets its five fields as text, without touching the date picker.
 */
package com.lorsarix.sjt.ui.book;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.mine.ApplyRecordActivity;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.xuexiang.xui.widget.textview.marqueen.CarouselView1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookTest extends ScreenTestBase {

    /**
     * Looks up the user's id by login name and keeps, in store order, every agentBuy row with that
     * applicantId; the list is empty when the user has none, so get(0) on it would throw.
     */
    private static List<JsonObject> requestsOf(String loginName) {
        int uid = SERVER.store().user(loginName).get("id").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : SERVER.store().table("agentBuy")) {
            if (row.get("applicantId").getAsInt() == uid) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static BookSubmitActivity fill(String name, String author, String press, String time, String isbn) {
        // Each call starts a new form, so no field value carries over from one call to the next.
        BookSubmitActivity form = start(BookSubmitActivity.class, new Intent());
        ((TextView) form.findViewById(R.id.cet_order_book_name)).setText(name);
        ((TextView) form.findViewById(R.id.cet_order_book_author_name)).setText(author);
        ((TextView) form.findViewById(R.id.cet_order_book_pub_name)).setText(press);
        ((TextView) form.findViewById(R.id.cet_order_book_pub_time)).setText(time);
        ((TextView) form.findViewById(R.id.cet_order_book_isbn_num)).setText(isbn);
        return form;
    }

    /** The carousel steps through the reading news one a page; menu rows open their links or the request form. */
    @Test
    public void readingTabShowsNewsAndMenu() {
        // The openTab extra makes the main screen show the reading tab instead of its default tab.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("openTab", MainActivity.TAB_BOOK));
        View tab = fragment(main, BookFragment.class).getView();
        List<JsonObject> news = SERVER.store().table("readLink");
        // Sorts newest first by comparing createdDate as text, which matches time order only while
        // the dates share one fixed-width format.
        news.sort((a, b) -> b.get("createdDate").getAsString().compareTo(a.get("createdDate").getAsString()));
        waitFor(() -> find(tab, "新书推荐") != null && find(tab, news.get(0).get("title").getAsString()) != null);

        // one message a page: each tick moves on by one and a tap opens the message shown
        CarouselView1 carousel = tab.findViewById(R.id.cv_book);
        // After i ticks of 3000 ms the carousel shows item i mod size. With three news items,
        // ticks 1, 2 and 3 expect items 1, 2 and 0, so the last pass checks the wrap back to the
        // start.
        for (int i = 1; i <= news.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            carousel.performClick();
            assertEquals(news.get(i % news.size()).get("url").getAsString(),
                    started(main, CommonWebActivity.class).getStringExtra("webUrl"));
        }

        tab.findViewById(R.id.tv_retrieve).performClick();
        assertEquals("图书检索", started(main, CommonWebActivity.class).getStringExtra("webTitle"));
        tab.findViewById(R.id.iv_marquee_community).performClick();
        assertEquals("阅读苏家坨", started(main, CommonWebActivity.class).getStringExtra("webTitle"));
        tap(tab, "新书推荐");
        assertTrue(started(main, CommonWebActivity.class).getStringExtra("webUrl").endsWith("/newbooks.html"));
        // While logged out the request entry opens the login screen instead, with a redirectUrl
        // that leads to the form after login.
        tap(tab, "你订我买");
        assertEquals(Const.Schema.goBookSubmit, waitStarted(main, LoginActivity.class).getStringExtra("redirectUrl"));

        // After login the same tap reaches the form itself.
        login("read01", 6);
        tap(tab, "你订我买");
        waitStarted(main, BookSubmitActivity.class);
    }

    /** A full request picks its date, goes to the backend, shows the success page and leads back to the reading tab. */
    @Test
    public void purchaseRequestIsSubmitted() {
        login("read02", 6);
        // The publish time is left empty so only the date picker fills it.
        BookSubmitActivity form = fill("乡土中国", "费孝通", "北京出版社", "", "978-7-111-21382-6");
        // A touch-down on the time field is enough to open the date picker.
        form.findViewById(R.id.cet_order_book_pub_time).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Passes a zero-based month as Android's date picker does: 4 stands for May, so the field
        // should read 2019-05-01.
        pickDate(2019, 4, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted on the main looper so the field shows the picked date before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String time = ((TextView) form.findViewById(R.id.cet_order_book_pub_time)).getText().toString();
        // The date is followed by a space and a time part, so only the prefix is compared.
        assertTrue(time, time.startsWith("2019-05-01 "));

        form.findViewById(R.id.tv_submit).performClick();
        waitFor(form::isFinishing);
        started(form, BookSubmitSuccessActivity.class);
        JsonObject row = requestsOf("read02").get(0);
        assertEquals("乡土中国", row.get("title").getAsString());
        // The ISBN is stored without hyphens: 978-7-111-21382-6 becomes 9787111213826.
        assertEquals("9787111213826", row.get("ISBN").getAsString());
        assertEquals(time, row.get("publishTime").getAsString());

        // The main screen is started first so the success page's return button has a pager to
        // switch to the reading tab.
        MainActivity main = start(MainActivity.class, new Intent());
        BookSubmitSuccessActivity done = start(BookSubmitSuccessActivity.class, new Intent());
        done.findViewById(R.id.tv_return_book).performClick();
        assertTrue(done.isFinishing());
        assertEquals(MainActivity.TAB_BOOK, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    /** The request opens from the apply records and shows what was asked for. */
    @Test
    public void purchaseRequestDetailFromApplyRecords() {
        login("read03", 6);
        // Uses a ten-character ISBN ending in X; the detail page should show it without hyphens as
        // 702000220X.
        BookSubmitActivity form = fill("边城", "沈从文", "人民文学出版社", "2002-01-01 00:00:00", "7-02-000220-X");
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(form::isFinishing);

        // The apply records screen is opened with code type 69, under which this purchase request
        // is listed.
        ApplyRecordActivity records = start(ApplyRecordActivity.class, new Intent().putExtra("codeTypeId", 69));
        waitFor(() -> find(records.getWindow().getDecorView(), "边城") != null);
        tap(records, "边城");
        // The captured intent is used to start the detail page, so the page gets the same extras
        // the records screen put in it.
        Intent open = started(records, BookSubmitDetailActivity.class);
        BookSubmitDetailActivity detail = start(BookSubmitDetailActivity.class, open);
        waitFor(() -> screenText(detail).contains("边城"));
        String shown = screenText(detail);
        for (String value : new String[]{"沈从文", "人民文学出版社", "2002-01-01 00:00:00", "702000220X"}) {
            assertTrue(value, shown.contains(value));
        }
    }

    /** The rules: the form stops at its first fault; the backend's refusal and an unknown request are told. */
    @Test
    public void requestChecksAndRefusals() {
        // Columns are name, author, press, time, ISBN and expected toast. Each of the first five
        // rows blanks one field in form order, so the toast shows that checks stop at the first
        // fault. The last two rows have a wrong check digit: 5 where 6 is right, and 9 where X is
        // right.
        String[][] cases = {
                {"", "a", "b", "2000-01-01", "9787111213826", "请输入图书名称"},
                {"a", "", "b", "2000-01-01", "9787111213826", "请输入图书作者"},
                {"a", "b", "", "2000-01-01", "9787111213826", "请输入出版社名称"},
                {"a", "b", "c", "", "9787111213826", "请输入图书出版时间"},
                {"a", "b", "c", "2000-01-01", "", "请输入图书ISBN编号"},
                {"a", "b", "c", "2000-01-01", "9787111213825", "ISBN编号格式不正确"},
                {"a", "b", "c", "2000-01-01", "7-02-000220-9", "ISBN编号格式不正确"},
        };
        int before = SERVER.store().table("agentBuy").size();
        for (String[] c : cases) {
            BookSubmitActivity form = fill(c[0], c[1], c[2], c[3], c[4]);
            form.findViewById(R.id.tv_submit).performClick();
            // The toast is read at once, with no wait, so these checks are answered by the form
            // without a server reply.
            assertEquals(c[5], toast());
            assertFalse(form.isFinishing());
        }
        // logged out: the backend refuses and the form stays
        BookSubmitActivity form = fill("a", "b", "c", "2000-01-01", "9787111213826");
        form.findViewById(R.id.tv_submit).performClick();
        waitToast("请先登录");
        assertFalse(form.isFinishing());
        // None of the refused attempts may have added a row to agentBuy.
        assertEquals(before, SERVER.store().table("agentBuy").size());

        // a request that is not the user's is not shown
        login("read04", 6);
        // Id 999999 does not belong to this user, so the detail page must report that the record
        // does not exist.
        start(BookSubmitDetailActivity.class, new Intent().putExtra("id", "999999"));
        waitToast("记录不存在");
    }
}
