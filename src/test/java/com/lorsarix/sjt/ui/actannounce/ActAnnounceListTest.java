/*
 * Tests the activity-announcement tab of MainActivity: its TabLayout of activity types, the
 * per-type list fragments, paging, and the filter screen. Helpers open the tab, select a type by
 * its visible name and wait until that type's list fragment exists, has an adapter and has stopped
 * refreshing. The first test adds temporary activity rows to the store to force a second page, and
 * removes them in a finally block. The second test saves a filter through
 * ActAnnounceFilterActivity, checks it in the "sjt_sp" preferences, restores it, resets it, and
 * finally searches for nothing.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.model.bean.ActListBean;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.xutil.data.SPUtils;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActAnnounceListTest extends ActScreens {

    private static ActAnnounceFragment announcements() {
        // The openTab extra opens MainActivity on the announcements page; findFirst().get() throws
        // if no ActAnnounceFragment is attached.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("openTab", MainActivity.TAB_ANNOUNCEMENT));
        return (ActAnnounceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActAnnounceFragment).findFirst().get();
    }

    /** Selects the tab and waits until its list has answered. */
    private static ActAnnounceListFragment tab(ActAnnounceFragment page, String name) {
        // The type tabs are built from the server's answer, so selection waits until at least one
        // tab exists.
        waitFor(() -> page.getView() != null && ((TabLayout) page.getView().findViewById(R.id.tl_tabs)).getTabCount() > 0);
        TabLayout tabs = page.getView().findViewById(R.id.tl_tabs);
        // Selects the tab whose text equals name; if no tab matches, nothing is selected and the
        // wait below cannot succeed.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
            }
        }
        ActAnnounceListFragment[] list = new ActAnnounceListFragment[1];
        // Child fragments are scanned on every poll because the pager creates them only once their
        // tab is selected. A list counts as ready when its adapter exists and the swipe refresh
        // has ended.
        waitFor(() -> {
            page.getChildFragmentManager().getFragments().forEach(f -> {
                if (f instanceof ActAnnounceListFragment && name.equals(((ActAnnounceListFragment) f).selectTypeBean.nameCn)) {
                    list[0] = (ActAnnounceListFragment) f;
                }
            });
            return list[0] != null && list[0].getListAdapter() != null && !list[0].srlContainer.isRefreshing();
        });
        return list[0];
    }

    private static List<String> titles(ActAnnounceListFragment list) {
        List<String> titles = new ArrayList<>();
        for (ActListBean row : list.getListAdapter().getData()) {
            titles.add(row.bean.title);
        }
        return titles;
    }

    /** One tab per activity type of list 56; each tab lists its type, 20 a page; a row opens the detail. */
    @Test
    public void listsActivitiesByTypeInPages() {
        // Adds 21 open contests (activityType 15, ids 901 to 921) so that a 20-row page leaves
        // exactly one row for page two. dateEnd cycles through January days 1 to 9: i = 1 gives
        // "2999-01-02", i = 8 gives "2999-01-09" and i = 9 gives "2999-01-01".
        List<JsonObject> extra = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", 900 + i);
            o.addProperty("title", "象棋比赛第" + i + "轮");
            o.addProperty("activityType", 15);
            o.addProperty("dateBegin", "2999-01-01 09:00:00");
            o.addProperty("dateEnd", "2999-01-0" + (1 + i % 9) + " 12:00:00");
            o.addProperty("ticketTotal", 10);
            o.addProperty("ticketRemain", 10);
            extra.add(o);
        }
        SERVER.store().table("activity").addAll(extra);
        // The finally block removes the added rows, so later tests see the table as it was, even
        // when an assertion fails.
        try {
            ActAnnounceFragment page = announcements();
            ActAnnounceListFragment all = tab(page, "全部");
            TabLayout tabs = page.getView().findViewById(R.id.tl_tabs);
            // There is one tab per code of list 56 in the store.
            assertEquals(SERVER.store().codes(56).size(), tabs.getTabCount());
            assertTrue(titles(all).toString(), titles(all).containsAll(List.of("春季合唱音乐会", "书法入门讲座")));
            assertTrue(viewText(all.getView()), viewText(all.getView()).contains("余票"));

            assertEquals(List.of("书法入门讲座"), titles(tab(page, "讲座")));

            ActAnnounceListFragment games = tab(page, "比赛");
            // The 比赛 tab is expected to hold exactly the 21 added rows: the first page shows 20,
            // and scrolling to the last row loads the 21st.
            assertEquals(20, titles(games).size());
            RecyclerView rows = games.getView().findViewById(R.id.rl_content_list);
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            waitFor(() -> titles(games).size() == 21);

            // Tapping a row passes the row's ActListBean to the detail as a serializable extra.
            tapRow(all.getView(), "春季合唱音乐会");
            Intent detail = waitStarted(page.getActivity(), ActAnnounceDetailActivity.class);
            assertEquals("春季合唱音乐会", ((ActListBean) detail.getSerializableExtra("actListBean")).bean.title);
        } finally {
            SERVER.store().table("activity").removeAll(extra);
        }
    }

    /**
     * The filter of a tab searches that tab only, is saved and restored; reset clears it; a
     * keyword that matches nothing shows the empty view.
     */
    @Test
    public void filterSearchesTheTabAndResetClearsIt() {
        ActAnnounceFragment page = announcements();
        ActAnnounceListFragment all = tab(page, "全部");
        // Remembers the unfiltered count of the 全部 tab, so the reset further down can be checked
        // against it.
        int shown = titles(all).size();
        // The 演出 tab is created and loaded before filtering, so that its later contents show
        // whether the filter reached it.
        ActAnnounceListFragment shows = tab(page, "演出");
        tab(page, "全部");

        titleAction(page.getView());
        ActAnnounceFilterActivity filter = follow(page.getActivity(), ActAnnounceFilterActivity.class);
        FlowTagLayout process = filter.findViewById(R.id.tag_activity_process);
        // The process tags come from the server. Child 1 is the tag that gets selected, and child
        // 0 is the one reset returns to.
        waitFor(() -> process.getChildCount() > 1);
        process.getChildAt(1).performClick();   // 报名中
        ((EditText) filter.findViewById(R.id.cet_search)).setText("书法");
        // Confirming through the title action closes the filter at once and reloads only the 全部
        // tab; the 演出 tab keeps its list.
        titleAction(filter.getWindow().getDecorView());
        assertTrue(filter.isFinishing());
        waitFor(() -> titles(all).equals(List.of("书法入门讲座")));
        assertEquals(List.of("春季合唱音乐会"), titles(shows));
        // The saved filter holds only the process choice, {"prostas":1}; the keyword is not in it.
        assertEquals("{\"prostas\":1}", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.ActFifter, ""));

        titleAction(page.getView());
        ActAnnounceFilterActivity again = follow(page.getActivity(), ActAnnounceFilterActivity.class);
        FlowTagLayout process2 = again.findViewById(R.id.tag_activity_process);
        // Reopening the filter restores the saved choice, so tag 1 comes back selected.
        waitFor(() -> process2.getChildCount() > 1 && process2.getChildAt(1).isSelected());
        // Reset selects tag 0; confirming it brings back the full list and saves "{}".
        again.findViewById(R.id.tv_reset).performClick();
        assertTrue(process2.getChildAt(0).isSelected());
        again.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> titles(all).size() == shown);
        assertEquals("{}", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.ActFifter, ""));

        titleAction(page.getView());
        ActAnnounceFilterActivity none = follow(page.getActivity(), ActAnnounceFilterActivity.class);
        ((EditText) none.findViewById(R.id.cet_search)).setText("无此活动");
        none.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> viewText(all.getView()).contains("暂无数据"));
    }
}
