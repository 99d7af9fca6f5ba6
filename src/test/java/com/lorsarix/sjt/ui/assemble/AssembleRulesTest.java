/*
 * Checks the group (assemble) screens: the release forms and their long-text page, the works
 * upload page, comments on the detail page, and list tabs whose views are rebuilt. Forms are
 * submitted repeatedly to see the toast for each missing field in turn. Pages that return a result
 * are started by the test itself, and the result is handed back with receiveResult. The upload
 * test starts from two given attachments and fills the photo grid through the picker and cropper
 * helpers. It then reads the JSON that the page hands back. A group closed to comments is made by
 * releasing one through the API and then editing its row in the store.
 */
package com.lorsarix.sjt.ui.assemble;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.model.bean.AttachBean;
import com.lorsarix.sjt.ui.userflow.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssembleRulesTest extends GroupScreens {

    private static void submitAndExpect(Activity form, String toast) {
        form.findViewById(R.id.tv_submit).performClick();
        waitToast(toast);
    }

    /** The release forms and the long-text page check their fields in order, one toast at a time. */
    @Test
    public void formsStopAtTheFirstMissingField() {
        // Each submit names only the first missing field; filling one moves the toast on to the
        // next.
        WantLearnActivity learn = start(WantLearnActivity.class, new Intent());
        submitAndExpect(learn, "请填写活动名称");
        typeItem(learn, R.id.label_input_name, "学剪纸");
        submitAndExpect(learn, "请填写活动对象");

        learn.findViewById(R.id.label_input_object).performClick();
        Intent request = waitStarted(learn, CompleteInfoActivity.class);
        assertEquals(1006, request.getIntExtra("completeReqCode", 0));
        CompleteInfoActivity object = start(CompleteInfoActivity.class, request);
        titleAction(object, 0);
        // Empty content is refused, and the page stays open.
        waitToast("请填写内容");
        assertFalse(object.isFinishing());
        EditText text = object.findViewById(R.id.et_content);
        text.setText("居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民居民");
        // After the long text is set, the field holds 50 characters and the counter reads 50/50.
        assertEquals(50, text.length());
        assertTrue(screenText(object).contains("50/50"));
        titleAction(object, 0);
        shadowOf(learn).receiveResult(request, Activity.RESULT_OK, shadowOf(object).getResultIntent());

        ((RadioButton) learn.findViewById(R.id.rb_yes)).setChecked(true);
        submitAndExpect(learn, "请选择支持级别");
        ((RadioButton) learn.findViewById(R.id.rb_no)).setChecked(true);
        submitAndExpect(learn, "请填写活动简介");

        WantTeachActivity teach = start(WantTeachActivity.class, new Intent());
        submitAndExpect(teach, "请填写姓名");
        typeItem(teach, R.id.label_input_username, "王老师");
        typeItem(teach, R.id.label_input_contact_method, "13900000001");
        typeItem(teach, R.id.label_input_extra_time, "周日");
        // With name, contact and time filled, the teacher form still requires uploaded works.
        submitAndExpect(teach, "请上传个人作品");
    }

    /** Works handed back to the upload page keep their ids; photos stop at nine, a deleted one makes room again; none are refused. */
    @Test
    public void uploadWorksKeepsGivenIdsAndHoldsNinePhotos() throws Exception {
        login("grpworks", 3);
        UploadWorksActivity none = start(UploadWorksActivity.class, new Intent());
        // Confirming with no works toasts and sets no result.
        titleAction(none, 0);
        waitToast("请上传作品");
        assertNull(shadowOf(none).getResultIntent());
        picture("piece.png");
        ArrayList<AttachBean> given = new ArrayList<>();
        given.add(new AttachBean(9007, "http://127.0.0.1/w/a.png", "http://127.0.0.1/w/a.png", "a.png"));
        given.add(new AttachBean(9008, "http://127.0.0.1/w/v.mp4", "http://127.0.0.1/w/v.mp4", "v.mp4"));
        // The page starts from one image (9007) and one video (9008); the video fills the player,
        // and only the image goes into the photo grid.
        UploadWorksActivity works = Robolectric.buildActivity(UploadWorksActivity.class,
                new Intent().putExtra("resourceList", given)).setup().windowFocusChanged(true).get();
        assertTrue(works.findViewById(R.id.fl_player_container).isShown());
        RecyclerView photos = works.findViewById(R.id.rv_photos);
        // The grid shows photos plus an add cell while there are fewer than nine photos, so one
        // photo gives 2 cells.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        // Each pass taps the last cell (the add cell) and crops a picture. attachList counts the
        // video too, so photo 2 brings it to 3 and photo 9 to 10.
        for (int photo = 2; photo <= 9; photo++) {
            tapRow(photos, photos.getAdapter().getItemCount() - 1);
            crop("piece.png");
            int uploaded = photo + 1;
            waitFor(() -> works.attachList.size() == uploaded);
        }
        // At nine photos the add cell is gone, so the grid holds exactly 9 cells.
        assertEquals("nine photos and no add cell", 9, photos.getAdapter().getItemCount());
        tapRow(photos, 0);
        assertNull("a photo's cell opens no picker", ShadowAlertDialog.getLatestAlertDialog());
        // Deleting the given photo leaves 8 photos, and the add cell returns, so the count is
        // still 9.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(9, photos.getAdapter().getItemCount());
        titleAction(works, 0);
        String back = shadowOf(works).getResultIntent().getStringExtra("completeAttach");
        // The result keeps the video's id and drops the deleted photo's. No attachment goes back
        // with id 0. Splitting on "attachUrl" yields one more piece than there are occurrences,
        // and 8 photos plus the video make 9.
        assertTrue(back, back.contains("\"attachId\":9008") && !back.contains("\"attachId\":9007"));
        assertFalse(back, back.contains("\"attachId\":0"));
        assertEquals(9, back.split("attachUrl").length - 1);
    }

    /** Commenting needs a login and a group open for comments; an unknown group shows the server's message. */
    @Test
    public void detailCommentNeedsLoginAndOpenComments() {
        // A guest tapping write-comment on group 1 is sent to login.
        AssembleDetailActivity detail = start(AssembleDetailActivity.class, new Intent().putExtra("id", "1"));
        waitText(detail, "张老师");
        detail.findViewById(R.id.ll_write_comment_container).performClick();
        waitStarted(detail, LoginActivity.class);

        AssembleDetailActivity applied = start(AssembleDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("from_apply", true));
        // Opened with from_apply, the detail hides the comment bar.
        assertFalse(applied.findViewById(R.id.ll_write_comment_container).isShown());

        start(AssembleDetailActivity.class, new Intent().putExtra("id", "9999"));
        waitToast("内容不存在");

        login("grpclosed", 6);
        JsonObject form = new JsonObject();
        form.addProperty("assembleType", 1);
        form.addProperty("title", "闭门小组");
        form.addProperty("target", "组员");
        form.addProperty("brief", "只在组内交流");
        form.addProperty("supportStatus", 1);
        form.addProperty("supportLevel", 2);
        // The group is released through the API as the logged-in user, and its openComment is then
        // set to 0 in the store, so the detail reads it as closed to comments.
        String id = postAs("/sjt/assemble/release", "jsonStr", form.toString()).getAsJsonObject().get("id").getAsString();
        SERVER.store().find("assemble", id).addProperty("openComment", 0);
        AssembleDetailActivity closed = start(AssembleDetailActivity.class, new Intent().putExtra("id", id));
        waitText(closed, "只在组内交流");
        closed.findViewById(R.id.ll_write_comment_container).performClick();
        waitToast(closed.getString(R.string.assemble_comment_status));
    }

    /** A tab whose view is rebuilt (as the pager does for far tabs) shows its rows again. */
    @Test
    public void listTabShowsItsRowsAgainAfterItsViewIsRebuilt() {
        // Waits until the first tab's view and rows exist before detaching it.
        AssembleListActivity list = start(AssembleListActivity.class, new Intent().putExtra("codeTypeId", 38));
        FragmentManager fm = list.getSupportFragmentManager();
        waitFor(() -> fm.getFragments().size() > 0 && fm.getFragments().get(0).getView() != null);
        Fragment tab = fm.getFragments().get(0);
        RecyclerView before = tab.getView().findViewById(R.id.rl_content_list);
        waitFor(() -> before.getChildCount() > 0);
        String shown = viewText(before);
        // Detaching and attaching with commitNow destroys the fragment's view and builds a new one
        // in place, as the pager does for tabs far from the current one.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        RecyclerView rows = tab.getView().findViewById(R.id.rl_content_list);
        // A new RecyclerView proves the view was rebuilt; it must then show the same rows as
        // before.
        assertTrue(rows != before);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(shown, viewText(rows));
    }
}
