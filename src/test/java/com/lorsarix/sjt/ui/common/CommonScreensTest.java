/*
 * Robolectric tests for the shared screens: the code-value picker, the web page and its detail
 * page, and the no-network page. Web screens get a title, an address and a
 * use-the-page's-own-title flag through web(). Addresses are built on the test server's base URL,
 * which is read from the sjt.baseUrl system property. Link handling is driven by calling the
 * WebViewClient's shouldOverrideUrlLoading directly, and each test then checks which screen was
 * started in response.
 */
package com.lorsarix.sjt.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.model.bean.SelectTypeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.CourseSearchEvent;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonScreensTest extends ScreenTestBase {

    private static String base() {
        return System.getProperty("sjt.baseUrl");
    }

    /**
     * pageTitle fills webIsUserWebTitle; when true the page's received title can replace the given
     * one.
     */
    private static Activity web(Class<? extends Activity> screen, String title, String url, boolean pageTitle) {
        Intent intent = new Intent().putExtra("webTitle", title).putExtra("webUrl", url).putExtra("webIsUserWebTitle", pageTitle);
        return start(screen, intent);
    }

    private static List<SelectTypeBean> rows(Activity screen) {
        // The cast fails for any screen that is not a CommonTypeSelectActivity.
        return ((CommonTypeSelectActivity) screen).getListAdapter().getData();
    }

    /** The role list is local, the title has a default, a resume does not double the rows; back cancels; an empty list says so. */
    @Test
    public void codeValuePickerRulesAndEmptyList() {
        // Built through a controller rather than start() so the test can pause and resume the same
        // instance later.
        ActivityController<CommonTypeSelectActivity> roles = Robolectric.buildActivity(CommonTypeSelectActivity.class,
                new Intent().putExtra("codeTypeId", 1)).setup();
        Activity screen = roles.get();
        assertNotNull(find(screen.getWindow().getDecorView(), "请选择"));
        // The pause and resume come before the count check: four rows after a resume shows the
        // rows are not appended a second time.
        roles.pause().resume();
        assertEquals(4, rows(screen).size());
        assertEquals("普通用户", rows(screen).get(0).nameCn);
        assertEquals("3", rows(screen).get(3).codeValue);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Leaving by back must set RESULT_CANCELED so a caller gets no selection.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // Code type 999 has no values, and the title extra must replace the default title.
        Activity empty = start(CommonTypeSelectActivity.class,
                new Intent().putExtra("codeTypeId", 999).putExtra("typeSelectTitle", "选择类别"));
        waitFor(() -> viewText(empty.findViewById(R.id.rv_content_list)).contains("暂无数据"));
        assertNotNull(find(empty.getWindow().getDecorView(), "选择类别"));
    }

    /** A web page loads its address under the given title or the page's own; a followed link opens the detail page. */
    @Test
    public void webPageLoadsAndOpensLinks() {
        String url = base() + "/sjt/html/spring.html";
        Activity page = web(CommonWebActivity.class, "春季活动月", url, false);
        WebView view = page.findViewById(R.id.wv_content);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertNotNull(find(page.getWindow().getDecorView(), "春季活动月"));

        // A true return means the page handles the link itself by starting the detail page, which
        // carries the link and the list page's title.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(base() + "/sjt/html/reading.html")));
        Intent detail = started(page, CommonWebDetileActivity.class);
        assertEquals(base() + "/sjt/html/reading.html", detail.getStringExtra("webUrl"));
        assertEquals("春季活动月", detail.getStringExtra("webTitle"));

        Activity own = web(CommonWebActivity.class, "横幅", url, true);
        WebView ownView = own.findViewById(R.id.wv_content);
        // The about:blank title is ignored and the given title stays; a real page title then
        // replaces it.
        shadowOf(ownView).getWebChromeClient().onReceivedTitle(ownView, "about:blank");
        assertNotNull(find(own.getWindow().getDecorView(), "横幅"));
        shadowOf(ownView).getWebChromeClient().onReceivedTitle(ownView, "页面标题");
        assertNotNull(find(own.getWindow().getDecorView(), "页面标题"));

        // An empty address is refused with a toast rather than loaded.
        web(CommonWebActivity.class, "空", "", false);
        assertEquals("url地址为空", toast());
    }

    /** The detail page follows links in place and, left by its back arrow, tells the course list to reload. */
    @Test
    public void detailPageKeepsLinksAndReportsItsClosing() {
        Activity detail = web(CommonWebDetileActivity.class, "读书周", base() + "/sjt/html/reading.html", false);
        WebView view = detail.findViewById(R.id.wv_content);
        // A false return lets the WebView follow the link in place, so no activity is started.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(base() + "/sjt/html/library.html")));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        List<CourseSearchEvent> events = new ArrayList<>();
        // Subscribing before the back tap is needed to catch the event. It is disposed right
        // after, so later tests do not add to this list.
        Disposable bus = RxBus.getDefault().toObservable(CourseSearchEvent.class).subscribe(events::add);
        View back = ((android.view.ViewGroup) detail.findViewById(R.id.titleBar)).getChildAt(0);
        back.performClick();
        bus.dispose();
        // Exactly one event is expected, so the back arrow posts the reload once.
        assertEquals(1, events.size());
        assertTrue(detail.isFinishing());
    }

    /** Without a network a link opens the no-network page instead, which its back arrow closes. */
    @Test
    public void noNetworkPage() {
        Activity page = web(CommonWebActivity.class, "春季活动月", base() + "/sjt/html/spring.html", false);
        WebView view = page.findViewById(R.id.wv_content);
        ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline to the page's link check.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(base() + "/sjt/html/reading.html"));
        Intent next = started(page, NoNetWorkActivity.class);
        // Only the no-network page is started; the detail page is not opened as well.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        Activity offline = start(NoNetWorkActivity.class, next);
        assertNotNull(find(offline.getWindow().getDecorView(), "网络异常"));
        ((android.view.ViewGroup) offline.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        assertTrue(offline.isFinishing());
    }
}
