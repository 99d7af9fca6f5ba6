/*
 * Robolectric tests for the rules of the elegant upload and detail screens, built on the
 * GroupScreens helpers (login, video, picture, pick, crop, titleAction, stored) and the shared
 * backend store. One test walks the checks a video post passes in order, one fills the photo grid
 * to its cap and deletes from it, and one runs detail actions logged out, with an unknown id and
 * logged in, including the player being rebuilt on resume.
 */
package com.lorsarix.sjt.ui.elegant;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.assemble.GroupScreens;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class ElegantRulesTest extends GroupScreens {

    /**
     * Counts this user's collect rows for the dance video by matching the row's JSON text against
     * the post's name and the "humanId":id fragment.
     */
    private static int collects(String loginName) {
        int id = SERVER.store().user(loginName).get("id").getAsInt();
        int n = 0;
        for (JsonObject c : SERVER.store().table("collect")) {
            n += c.toString().contains("广场舞视频") && c.toString().contains("\"humanId\":" + id) ? 1 : 0;
        }
        return n;
    }

    /** A video post needs ten characters and a video under 100 MB; a failed upload closes the wait dialog. */
    @Test
    public void videoPostChecksTextSizeAndFailedUploads() throws Exception {
        login("grpvideo", 6);
        // Three video files sized to hit each branch: 101 MB, over the 100 MB limit; 0 bytes; and
        // 4096 bytes, which passes.
        video("a-big.mp4", 101L * 1024 * 1024);
        video("b-empty.mp4", 0);
        video("c-clip.mp4", 4096);
        UploadElegantActivity upload = start(UploadElegantActivity.class, new Intent().putExtra("elegantType", 1));
        EditText text = upload.findViewById(R.id.et_elegant_intro);
        // The checks run in order: a text under ten characters is refused first, then a post with
        // no attachment, each with its own toast.
        text.setText("太短了");
        titleAction(upload, 0);
        waitToast("内容至少10个字");
        text.setText("广场舞队新编的舞蹈，欢迎来学");
        titleAction(upload, 0);
        waitToast("缺少图片或视频");

        upload.findViewById(R.id.iv_add).performClick();
        pick("a-big.mp4");
        waitToast("文件过大，请选择100M以内的视频上传");

        upload.findViewById(R.id.iv_add).performClick();
        // The empty file passes the size check and starts an upload behind a LoadingDialog; when
        // the upload fails the dialog must close and no player is shown.
        pick("b-empty.mp4");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(upload.findViewById(R.id.fl_player_container).isShown());

        upload.findViewById(R.id.iv_add).performClick();
        pick("c-clip.mp4");
        waitFor(() -> upload.findViewById(R.id.fl_player_container).isShown());
        titleAction(upload, 0);
        // Submitting asks for confirmation; tv_confirm in the latest dialog sends the post.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitToast("上传成功");
        // The stored content is the intro wrapped in <p>, gracefulType is the elegantType extra 1,
        // and titlePic points at the uploaded clip.
        JsonObject post = stored("elegant", "content", "<p>广场舞队新编的舞蹈，欢迎来学</p>");
        assertEquals(1, post.get("gracefulType").getAsInt());
        assertTrue(post.get("titlePic").getAsString().endsWith("c-clip.mp4"));
    }

    /** The photo grid holds nine photos; deleting brings back one add cell, never two. */
    @Test
    public void photoGridHoldsNinePhotosAndOneAddCell() throws Exception {
        login("grpnine", 6);
        picture("nine.png");
        UploadElegantActivity upload = start(UploadElegantActivity.class, new Intent());
        RecyclerView photos = upload.findViewById(R.id.rv_elegant_photos);
        // Each round taps the last cell, the add cell while fewer than nine photos are in, and
        // crops a picture; the wait passes when attachList holds photo + 1 entries (photos plus
        // the add cell) or, on the ninth, when the add cell is gone, so after photo 9 the size is
        // 9, not 10.
        for (int photo = 1; photo <= 9; photo++) {
            tapRow(photos, photos.getAdapter().getItemCount() - 1);
            crop("nine.png");
            int cells = photo + 1;
            waitFor(() -> upload.attachList.size() == cells || !upload.attachList.contains(upload.addUploadBean));
        }
        assertEquals("nine photos and no add cell", 9, photos.getAdapter().getItemCount());
        // From nine photos and no add cell, the first delete leaves 8 photos plus one add cell, 9
        // items, and the second 7 plus one, 8 items, so the add cell comes back once and is not
        // added again.
        for (int left = 8; left >= 7; left--) {
            tapRow(photos, 0);
            photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
            assertEquals(left + 1, photos.getAdapter().getItemCount());
        }
    }

    /** Detail actions need a login; an unknown post and one closed for comments say so; a resume swaps the player; collect toggles. */
    @Test
    public void detailActionsNeedLoginALoadedPostAndOpenComments() {
        ElegantDetailActivity loggedOut = start(ElegantDetailActivity.class, new Intent().putExtra("id", "3"));
        waitText(loggedOut, "广场舞队排练视频。");
        loggedOut.findViewById(R.id.iv_collect).performClick();
        waitStarted(loggedOut, LoginActivity.class);

        login("grptoggle", 6);
        start(ElegantDetailActivity.class, new Intent().putExtra("id", "9999"));
        waitToast("内容不存在");

        // Built through an ActivityController so the test can drive pause and resume; after resume
        // the old player must be idle and detail.player a new instance.
        ActivityController<ElegantDetailActivity> shown = Robolectric.buildActivity(ElegantDetailActivity.class,
                new Intent().putExtra("id", "3")).setup();
        ElegantDetailActivity detail = shown.get();
        waitText(detail, "广场舞队排练视频。");
        SimpleExoPlayer first = detail.player;
        shown.pause().resume();
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertNotSame(first, detail.player);
        // Comments are closed for this post, so the comment button only shows a toast.
        detail.findViewById(R.id.iv_comment).performClick();
        waitToast("评论暂未开启");
        detail.findViewById(R.id.iv_collect).performClick();
        waitToast("收藏成功");
        // One collect row after collecting and none after the second click, counted straight from
        // the collect table.
        assertEquals(1, collects("grptoggle"));
        detail.findViewById(R.id.iv_collect).performClick();
        waitToast("已取消收藏");
        assertEquals(0, collects("grptoggle"));
    }
}
