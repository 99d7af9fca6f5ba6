/*
 * Robolectric tests for the elegant post list, upload, my-uploads and detail screens against the
 * shared backend. displayList opens ElegantDisplayListActivity through its static start from a
 * bare host Activity; the tests then move on with follow, checking what each screen shows against
 * stored rows and what each action writes back. PIC is an image on the test backend used as an
 * attachment url.
 */
package com.lorsarix.sjt.ui.elegant;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.assemble.GroupScreens;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ElegantTest extends GroupScreens {
    /**
     * Built from the sjt.baseUrl system property, which the test run has to set.
     */
    private static final String PIC = System.getProperty("sjt.baseUrl") + "/sjt/pic/elegant-1.png";

    private static ElegantDisplayListActivity displayList() {
        // nothing in the app starts this screen: its own start() is called as a caller would
        Activity host = start(Activity.class, new Intent());
        ElegantDisplayListActivity.start(host, 18, 0);
        return follow(host, ElegantDisplayListActivity.class);
    }

    /** The display list has one tab per type of code list 18; a post opens its detail. */
    @Test
    public void displayListByCategory() {
        ElegantDisplayListActivity list = displayList();
        // firstRow reads the title of row 0 in tab 0, and stored() must find an elegant row with
        // gracefulType 0 and that title; tab 1, the video tab, is checked the same way with
        // gracefulType 1.
        stored("elegant", "gracefulType", "0", "title", firstRow(list, 0, R.id.tv_elegant_title));
        tab(list, "视频");
        JsonObject video = stored("elegant", "gracefulType", "1", "title", firstRow(list, 1, R.id.tv_elegant_title));
        tap(list.getWindow().getDecorView(), video.get("title").getAsString());
        ElegantDetailActivity detail = follow(list, ElegantDetailActivity.class);
        // The detail shows the content with every HTML tag removed by the regex.
        waitText(detail, video.get("content").getAsString().replaceAll("<[^>]+>", ""));
    }

    /** Upload a photo post from the list's upload action and its bottom sheet. */
    @Test
    public void uploadAPhotoPost() throws Exception {
        login("grpupload", 6);
        picture("choir.png");
        ElegantDisplayListActivity list = displayList();
        // Title action 0 opens a bottom sheet whose photo choice leads to the upload screen.
        titleAction(list, 0);
        shownDialog().findViewById(R.id.tv_select_photos).performClick();
        UploadElegantActivity upload = follow(list, UploadElegantActivity.class);
        ((EditText) upload.findViewById(R.id.et_elegant_intro)).setText("社区合唱团周末排练，欢迎大家来听");
        // The counter reads 16/500 because the intro typed is 16 characters long.
        assertTrue(screenText(upload).contains("16/500"));
        RecyclerView photos = upload.findViewById(R.id.rv_elegant_photos);
        tapRow(photos, 0);
        pick("choir.png");
        // After one photo the grid holds two items: the photo and the add cell.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        titleAction(upload, 0);
        shownDialog().findViewById(R.id.tv_confirm).performClick();
        waitToast("上传成功");
        assertTrue(upload.isFinishing());
        JsonObject post = stored("elegant", "content", "<p>社区合唱团周末排练，欢迎大家来听</p>");
        // The stored title is the first ten characters of the intro.
        assertEquals("社区合唱团周末排练，", post.get("title").getAsString());
        assertEquals(0, post.get("gracefulType").getAsInt());
        int attachId = post.getAsJsonArray("gracefulAttachList").get(0).getAsJsonObject().get("attachId").getAsInt();
        // The attachment's bytes must be stored on the backend, not only its record.
        assertTrue(SERVER.store().upload(attachId).length > 0);
    }

    /** My uploads list the user's posts with their audit state, twenty a page. */
    @Test
    public void myUploadsPageThroughTheUsersPosts() {
        login("grpmine", 6);
        // Twenty-one posts are released through the backend, one more than a page of 20, so the
        // second page must bring exactly one.
        for (int i = 1; i <= 21; i++) {
            JsonObject form = new JsonObject();
            form.addProperty("content", "我的第" + i + "条风采，记录社区生活");
            form.addProperty("gracefulType", 0);
            JsonArray attach = new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("attachUrl", PIC);
            attach.add(a);
            form.add("gracefulAttachList", attach);
            postAs("/sjt/gracefulBearing/release", "jsonStr", form.toString());
        }
        MainActivity main = start(MainActivity.class, new Intent());
        // My uploads is reached through the overflow popup of the home title bar.
        main.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_upload_elegant).performClick();
        MyElegantActivity mine = follow(main, MyElegantActivity.class);
        waitText(mine, "审核通过");
        RecyclerView rows = mine.findViewById(R.id.rl_content_list);
        MyElegantListFragment page = (MyElegantListFragment) mine.getSupportFragmentManager().getFragments().get(0);
        // The first page holds 20 rows and the refresh indicator must have stopped.
        waitFor(() -> page.getListAdapter().getData().size() == 20);
        assertTrue(!page.srlContainer.isRefreshing());
        // Scrolling to row 20 loads the next page; the HashSet size of 21 shows no row came twice.
        rows.scrollToPosition(20);
        waitFrames(() -> page.getListAdapter().getData().size() == 21);
        List<?> data = page.getListAdapter().getData();
        assertEquals(21, new java.util.HashSet<>(data).size());
    }

    /** The detail shows text, photos (preview), comments; collect, comment and share act on the backend. */
    @Test
    public void detailWithPhotosCollectCommentAndShare() {
        login("grpdetail", 6);
        ElegantDetailActivity detail = start(ElegantDetailActivity.class, new Intent().putExtra("id", "1"));
        waitText(detail, "合唱团在区汇演中获得二等奖。");
        RecyclerView photos = detail.findViewById(R.id.rv_elegant_photos);
        // Tapping photo 1 opens the preview at index 1 of the two pictures, and the preview's
        // indicator marks the second of two dots.
        tapRow(photos, 1);
        Intent preview = waitStarted(detail, PreviewActivity.class);
        assertEquals(1, preview.getIntExtra(PreviewActivity.KEY_POSITION, 0));
        assertEquals(2, ((List<?>) preview.getSerializableExtra(PreviewActivity.KEY_IMAGE_PATHS)).size());
        assertTrue(screenText(start(PreviewActivity.class, preview)).contains("○●"));

        detail.findViewById(R.id.iv_collect).performClick();
        waitToast("收藏成功");
        // Counts collect rows whose JSON text holds the post's title.
        int collects = 0;
        for (JsonObject c : SERVER.store().table("collect")) {
            collects += c.toString().contains("合唱团汇演") ? 1 : 0;
        }
        assertEquals(1, collects);

        detail.findViewById(R.id.iv_comment).performClick();
        PublishCommentActivity publish = follow(detail, PublishCommentActivity.class);
        ((EditText) publish.findViewById(R.id.et_comment_content)).setText("唱得真好，下次还来听");
        titleAction(publish, 0);
        waitFor(publish::isFinishing);
        // returnResult hands the publish screen's result back to the detail, after which the new
        // comment must appear in the comment list.
        returnResult(publish, detail);
        View comments = detail.findViewById(R.id.rv_elegant_comment);
        waitFor(() -> viewText(comments).contains("唱得真好，下次还来听"));

        // A post without shareCount counts as 0 shares, so the wait expects one more after
        // sharing.
        int shares = SERVER.store().find("elegant", "1").has("shareCount") ? SERVER.store().find("elegant", "1").get("shareCount").getAsInt() : 0;
        detail.findViewById(R.id.iv_share).performClick();
        assertEquals("合唱团汇演", OnekeyShare.lastShown.title);
        waitFor(() -> SERVER.store().find("elegant", "1").has("shareCount")
                && SERVER.store().find("elegant", "1").get("shareCount").getAsInt() == shares + 1);

        // a post written by the operator may carry pictures in its text
        String id = postAs("/sjt/gracefulBearing/release", "jsonStr", "{\"content\":\"合唱团的新合影，大家都在\",\"gracefulType\":0,"
                + "\"gracefulAttachList\":[{\"attachUrl\":\"" + PIC + "\"}]}").getAsJsonObject().get("id").getAsString();
        // The stored post's content is replaced with text holding an img tag; the detail must
        // render exactly one ImageSpan whose drawable has loaded to a nonzero width.
        SERVER.store().find("elegant", id).addProperty("content", "<p>合影</p><img src=\"" + PIC + "\">");
        TextView html = start(ElegantDetailActivity.class, new Intent().putExtra("id", id)).findViewById(R.id.tv_elegant_detail);
        waitFor(() -> {
            // Falls back to an empty array while the text is not Spanned, so the wait keeps
            // polling instead of throwing.
            ImageSpan[] pictures = html.getText() instanceof Spanned
                    ? ((Spanned) html.getText()).getSpans(0, html.length(), ImageSpan.class) : new ImageSpan[0];
            return pictures.length == 1 && pictures[0].getDrawable().getBounds().width() > 0;
        });

        // Post 3 is a video: the player shows and the photo grid is hidden.
        ElegantDetailActivity video = start(ElegantDetailActivity.class, new Intent().putExtra("id", "3"));
        waitFor(() -> video.findViewById(R.id.fl_player).isShown());
        assertTrue(!video.findViewById(R.id.rv_elegant_photos).isShown());
    }
}
