/*
 * Drives the comment-publishing screen under Robolectric against the server that the base class
 * holds in SERVER. Each test opens the screen with a comment type and an item id, then fills in
 * the rating and the text and taps the publish label. It then checks the toast, the result code
 * and the comment row the server stored. open(), write() and stored() are shared by the tests, and
 * the first test also uses comments(). stored() reads the server's comment table directly, while
 * comments() asks the list endpoints over HTTP, so a pass covers both the write and the read side.
 */
package com.lorsarix.sjt.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.userflow.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishCommentActivityTest extends ScreenTestBase {

    /**
     * The screen reads two extras, commentType as an int and id as a string; the tests always pass
     * ids as strings such as "2".
     */
    private static Activity open(int type, String id) {
        Intent intent = new Intent().putExtra("commentType", type).putExtra("id", id);
        return start(PublishCommentActivity.class, intent);
    }

    /**
     * The rating bar is touched only when its container is visible, so the same helper serves
     * types whose rating row is hidden; for those no stars are set.
     */
    private static void write(Activity screen, float stars, String text) {
        if (screen.findViewById(R.id.rl_rate_container).getVisibility() == View.VISIBLE) {
            ((RatingBar) screen.findViewById(R.id.rb_rate)).setRating(stars);
        }
        ((EditText) screen.findViewById(R.id.et_comment_content)).setText(text);
        tap(screen, "发表");
    }

    /** The item's comment list as the detail screens ask for it. */
    private static JsonArray comments(int type, String id) {
        // The server address comes from the sjt.baseUrl system property; if it is unset the
        // concatenated URLs begin with "null".
        String base = System.getProperty("sjt.baseUrl");
        // Type 10 uses its own endpoint with a form POST for the first page of 20, and every other
        // type uses a GET with objectId and objectType as query parameters. A type-10 comment
        // beyond the first 20 rows would therefore not be found.
        Request request = type == 10
                ? new Request.Builder().url(base + "/sjt/assembleComment/appGetList")
                        .post(new FormBody.Builder().add("assembleId", id).add("page", "1").add("pageSize", "20").build()).build()
                : new Request.Builder().url(base + "/sjt/recomment/appGetList?objectId=" + id + "&objectType=" + type).build();
        // try-with-resources closes the response once the body is read; the rows sit under
        // data.rows of the JSON reply.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("rows");
        } catch (IOException e) {
            // Wrapping the IOException keeps the helper free of a throws clause and turns a
            // network failure into a failed test.
            throw new AssertionError(e);
        }
    }

    /** The stored comment with the text. */
    private static JsonObject stored(String text) {
        // If several rows carry the text, the last one wins; if none does, the result is null.
        JsonObject stored = null;
        for (JsonObject row : SERVER.store().table("comment")) {
            if (row.get("content").getAsString().equals(text)) {
                stored = row;
            }
        }
        return stored;
    }

    /** A comment of every type the callers use is stored with its rating (and photo) and listed under its item. */
    @Test
    public void publishACommentOfEveryType() {
        JsonObject user = login("home07", 6);
        // type and the id of the item commented: the last of the seed open to comments
        int[][] items = {{1, 2}, {2, 3}, {3, 5}, {4, 5}, {5, 2}, {6, 5}, {10, 2}};
        for (int[] item : items) {
            int type = item[0];
            String id = String.valueOf(item[1]);
            Activity screen = open(type, id);
            if (type == 1) {
                addPhoto(screen.findViewById(R.id.rv_comment_photos), AlertDialog.BUTTON_POSITIVE);
            }
            // The text differs per type and is longer than ten characters, so it passes the length
            // check and stored() matches this type's comment.
            String text = "第" + type + "类评论，内容不少于十个字。";
            write(screen, 4, text);
            // The store is read only after the screen has finished, which is how publishing ends.
            waitFor(screen::isFinishing);
            assertEquals(23456, shadowOf(screen).getResultCode());
            assertEquals("评论成功", toast());

            JsonObject stored = stored(text);
            assertEquals(type, stored.get("objectType").getAsInt());
            assertEquals(id, stored.get("objectId").getAsString());
            assertEquals(user.get("id").getAsInt(), stored.get("humanId").getAsInt());
            // Four stars are stored as a score of 8, twice the rating. Type 5 keeps 0 because its
            // rating row is hidden and write() skips it.
            assertEquals(type == 5 ? 0 : 8, stored.get("score").getAsInt());
            // Only type 1 had a photo added, so one attachment is expected for it and none for the
            // others.
            assertEquals(type == 1 ? 1 : 0, stored.getAsJsonArray("recommentAttachList").size());
            boolean listed = false;
            // Each listed row wraps the comment in a bean object; the loop scans the whole page
            // instead of stopping at the first match.
            for (com.google.gson.JsonElement row : comments(type, id)) {
                listed |= text.equals(row.getAsJsonObject().getAsJsonObject("bean").get("content").getAsString());
            }
            assertTrue("type " + type, listed);
        }
    }

    /** The photo grid: a cropped photo shows once and deleting it drops its attachment; nine photos fill it and deleting one brings the add tile back. */
    @Test
    public void photoGridCropDeleteAndNinePhotos() {
        login("home07", 6);
        Activity screen = open(10, "2");
        RecyclerView grid = screen.findViewById(R.id.rv_comment_photos);
        // The assertions below rely on this being the adapter's own list, so later adds and
        // deletes show up without reading it again.
        List<String> shown = ((BaseQuickAdapter<String, ?>) grid.getAdapter()).getData();
        addPhoto(grid, AlertDialog.BUTTON_NEUTRAL);
        // Waits until one cell starts with http; together with the add tile that makes two cells.
        waitFor(() -> shown.stream().anyMatch(cell -> cell.startsWith("http")));
        assertEquals(2, shown.size());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Removing the only photo leaves just the add tile, named icon_add.
        assertEquals(Collections.singletonList("icon_add"), shown);

        // Eight photos plus the add tile make nine cells, with the tile at position 8.
        for (int i = 0; i < 8; i++) {
            addPhoto(grid, AlertDialog.BUTTON_POSITIVE);
        }
        // The grid is measured and laid out by hand so that a view holder exists for position 8,
        // because findViewHolderForAdapterPosition returns null for positions that are not laid
        // out. A height spec of 0 is UNSPECIFIED mode with no size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 2000);
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The ninth photo takes the add tile's place, so the grid holds nine cells and no tile.
        waitFor(() -> !shown.contains("icon_add"));
        assertEquals(9, shown.size());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Deleting one of the nine brings the tile back at the end, index 8, after the eight
        // remaining photos.
        assertEquals("icon_add", shown.get(8));

        String text = "九张照片删去一张后的留言。";
        write(screen, 4, text);
        waitFor(screen::isFinishing);
        // Only the eight remaining photos are stored as attachments.
        assertEquals(8, stored(text).getAsJsonArray("recommentAttachList").size());
    }

    /** The rules: titles and rating row by type, the score shown, the length check, and login when the session is gone. */
    @Test
    public void titlesScoreLengthCheckAndLogin() {
        Activity group = open(10, "1");
        assertNotNull(find(group.getWindow().getDecorView(), "留言"));
        assertEquals(View.VISIBLE, group.findViewById(R.id.rl_rate_container).getVisibility());
        assertEquals(View.GONE, open(5, "1").findViewById(R.id.rl_rate_container).getVisibility());

        Activity venue = open(1, "1");
        assertNotNull(find(venue.getWindow().getDecorView(), "评论"));
        // The count is taken before both attempts, so the last assertion covers both the too-short
        // text and the logged-out publish.
        int before = SERVER.store().table("comment").size();
        write(venue, 3.5f, "不到十个字");
        // 3.5 stars show as 7.0分, the same doubling as in the stored scores.
        assertEquals("7.0分", ((TextView) venue.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("评论内容至少10个字", toast());
        // The counter shows the five characters typed against the 200 limit, even though
        // publishing was refused.
        assertEquals("5/200", ((TextView) venue.findViewById(R.id.tv_num_tips)).getText().toString());

        // This test never calls login(), so a valid text leads to LoginActivity instead of a
        // stored comment, and the screen stays open.
        write(venue, 3.5f, "没有登录时发表的评论内容");
        waitStarted(venue, LoginActivity.class);
        assertEquals("请先登录", toast());
        assertFalse(venue.isFinishing());
        assertEquals(before, SERVER.store().table("comment").size());
    }
}
