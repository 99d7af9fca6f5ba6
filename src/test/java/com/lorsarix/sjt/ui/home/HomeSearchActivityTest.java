/*
 * Drives the home search screen against the test server's store. open starts the screen, and
 * search types a word, taps the search button, waits for results and lays the list out so its rows
 * have views. historyOf counts the user's rows in the searchHistory table. The first test checks
 * that a logged-in search is stored, shown as history once the box is emptied, and removed by the
 * delete icon. The second walks results of several kinds, checking captions and the screen each
 * row starts, then checks an empty search.
 */
package com.lorsarix.sjt.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.model.bean.SearchListData;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.assemble.AssembleDetailActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseDetailActivity;
import com.lorsarix.sjt.ui.culture.CultureMapDetailActivity;
import com.lorsarix.sjt.ui.dynamics.DynamicsDetailActivity;
import com.lorsarix.sjt.ui.elegant.ElegantDetailActivity;
import com.lorsarix.sjt.ui.venue.ActRoomDetailActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeSearchActivityTest extends ScreenTestBase {

    private static Activity open() {
        return start(HomeSearchActivity.class, new Intent());
    }

    /**
     * Returns the result list for the typed word once its answer has arrived; the caller gets it
     * already laid out.
     */
    private static RecyclerView search(Activity screen, String text) {
        RecyclerView results = screen.findViewById(R.id.rv_search);
        ((EditText) screen.findViewById(R.id.cet_search)).setText(text);
        tap(screen, "搜索");
        // Waiting until row 0 contains the new word, not just until rows exist, keeps the previous
        // search's rows from passing when the same screen is searched again.
        waitFor(() -> results.getAdapter().getItemCount() > 0 && ((BaseQuickAdapter<SearchListData, ?>) results.getAdapter())
                .getData().get(0).getContent().contains(text));
        // Nothing is laid out on its own here, so the list is measured 1080 px wide with an
        // unspecified height, then laid out 8000 px tall. This gives view holders to the rows that
        // fit, which findViewHolderForAdapterPosition in the second test needs.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        results.layout(0, 0, 1080, 8000);
        return results;
    }

    /**
     * Compares the humanId of each history row with the user's id as ints.
     */
    private static long historyOf(JsonObject user) {
        return SERVER.store().table("searchHistory").stream()
                .filter(h -> h.get("humanId").getAsInt() == user.get("id").getAsInt()).count();
    }

    /** A logged-in search is kept as history, shown when the box is emptied, and cleared by the delete icon. */
    @Test
    public void searchKeepsHistoryAndClearsIt() {
        // Logs in first because the history count below is read for this user's id.
        JsonObject user = login("home03", 6);
        Activity screen = open();
        search(screen, "剪纸");
        String shown = viewText(screen.findViewById(R.id.rv_search));
        assertTrue(shown, shown.contains("亲子剪纸课") && shown.contains("剪纸技艺") && shown.contains("文化地图"));
        // One search must store exactly one history row on the server.
        assertEquals(1, historyOf(user));
        // The history list stays hidden while results are showing.
        assertEquals(View.GONE, screen.findViewById(R.id.rv_search_history).getVisibility());

        ((EditText) screen.findViewById(R.id.cet_search)).setText("");
        View history = screen.findViewById(R.id.rv_search_history);
        waitFor(() -> viewText(history).contains("剪纸"));
        assertTrue(viewText(history).contains("搜索历史"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_search)).getAdapter().getItemCount());

        // The delete icon must remove the row from the server store, not only from the shown list.
        history.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> !viewText(history).contains("剪纸"));
        assertEquals(0, historyOf(user));
    }

    /** Logged out the guess list shows; each kind of result opens its screen; nothing found says so. */
    @Test
    public void guessListResultsOfEachKindAndEmptyResult() {
        Activity screen = open();
        View guess = screen.findViewById(R.id.rv_guess_search);
        // Logged out, the guess list carries its heading and no history heading.
        waitFor(() -> viewText(guess).contains("猜你想搜"));
        assertFalse(viewText(guess).contains("搜索历史"));

        // Maps each searchType to the screen a tapped row must start. Type 9 is absent because its
        // rows start nothing, and 6 never turns up, as the final set check confirms.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(1, ActRoomDetailActivity.class);
        screens.put(2, ActAnnounceDetailActivity.class);
        screens.put(3, CultureMapDetailActivity.class);
        screens.put(4, AssembleDetailActivity.class);
        screens.put(5, ElegantDetailActivity.class);
        screens.put(7, OnlineCourseDetailActivity.class);
        screens.put(8, DynamicsDetailActivity.class);
        screens.put(10, CommonWebActivity.class);
        TreeSet<Integer> seen = new TreeSet<>();
        // Together the four words must bring up every kind in the final check; seen gathers the
        // kinds met across all searches.
        for (String word : new String[]{"剪纸", "画", "全景", "绘本"}) {
            RecyclerView results = search(screen, word);
            for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
                SearchListData row = ((BaseQuickAdapter<SearchListData, ?>) results.getAdapter()).getData().get(i);
                View item = results.findViewHolderForAdapterPosition(i).itemView;
                // the kind's caption heads only the first row of its run
                boolean first = i == 0 || row.getSearchType() != ((BaseQuickAdapter<SearchListData, ?>)
                        results.getAdapter()).getData().get(i - 1).getSearchType();
                assertEquals(first, item.findViewById(R.id.tv_title).getVisibility() == View.VISIBLE);
                item.performClick();
                seen.add(row.getSearchType());
                // getNextStartedActivity consumes the intent, so each row's click is checked on
                // its own.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (row.getSearchType() == 9) {
                    assertNull(next);
                    continue;
                }
                assertEquals(screens.get(row.getSearchType()).getName(), next.getComponent().getClassName());
                // Type 10 rows are checked only for their target class; their id and search_type
                // extras are not compared.
                if (row.getSearchType() != 10) {
                    assertEquals(row.getId(), next.getStringExtra("id"));
                    assertEquals(row.getSearchType(), next.getIntExtra("search_type", -1));
                }
            }
        }
        // TreeSet keeps its members sorted, so the string does not depend on search order; for
        // example, kinds met as 3, 1, 10 print as [1, 3, 10].
        assertEquals("[1, 2, 3, 4, 5, 7, 8, 9, 10]", seen.toString());

        ((EditText) screen.findViewById(R.id.cet_search)).setText("没有这个词");
        // A word with no match must give the empty-result toast and leave the result list with no
        // rows.
        tap(screen, "搜索");
        waitToast("搜索结果为空");
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_search)).getAdapter().getItemCount());
    }
}
