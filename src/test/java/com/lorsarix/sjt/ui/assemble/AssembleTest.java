/*
 * Robolectric tests that drive the group-course screens end to end: opening the group list from
 * the home grid, creating a learn group and a teach group through their forms, and commenting on a
 * group's detail page. Each test acts only through taps, typed text and returned activity results,
 * then checks both what the screens show and the rows the test server has stored. The waits, tab
 * switching, row taps and store lookups come from GroupScreens, and complete() stands in for the
 * round trip through CompleteInfoActivity used by the form's long text fields.
 */
package com.lorsarix.sjt.ui.assemble;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssembleTest extends GroupScreens {

    /**
     * Opens the group list directly with code type 38, skipping the home grid, so a test can start
     * a group or reload the list after submitting.
     */
    private static AssembleListActivity list() {
        return start(AssembleListActivity.class, new Intent().putExtra("codeTypeId", 38));
    }

    /** Fills a long text through CompleteInfoActivity and hands it back to the form. */
    private static void complete(Activity form, int viewId, String text) {
        form.findViewById(viewId).performClick();
        // The intent that started the page is kept and used twice: to launch the page, and to
        // match its result back to the form's request.
        Intent request = waitStarted(form, CompleteInfoActivity.class);
        CompleteInfoActivity page = start(CompleteInfoActivity.class, request);
        ((EditText) page.findViewById(R.id.et_content)).setText(text);
        // Title action 0 is the page's confirm, which must finish the page with a result; the next
        // line checks that it did.
        titleAction(page, 0);
        assertTrue(page.isFinishing());
        // Robolectric does not pass results between activities by itself, so the page's result
        // intent is delivered to the form against the original request.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** The home grid opens the group list; its tabs come from code list 38 and each lists its groups. */
    @Test
    public void homeGridOpensTheGroupListByCategory() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView grid = main.findViewById(R.id.rv_cate);
        // Position 2 of the home grid is the entry that opens the group list.
        tapRow(grid, 2);
        AssembleListActivity list = follow(main, AssembleListActivity.class);
        // Both tab titles must be on screen before any tab is read, with the teach tab before the
        // learn tab.
        waitText(list, "我要教\n我要学");
        // The first row of tab 0 must match a stored row whose assembleType is 0; stored() throws
        // an AssertionError when no row has both values.
        stored("assemble", "assembleType", "0", "title", firstRow(list, 0, R.id.tv_assemble_title));
        tab(list, "我要学");
        // The same check for tab 1 and assembleType 1; the row is kept so its title can be tapped
        // and its brief looked for.
        JsonObject learn = stored("assemble", "assembleType", "1", "title", firstRow(list, 1, R.id.tv_assemble_title));
        tap(list.getWindow().getDecorView(), learn.get("title").getAsString());
        AssembleDetailActivity detail = follow(list, AssembleDetailActivity.class);
        waitText(detail, learn.get("brief").getAsString());
    }

    /** "I want to learn" from the list's start action; the released group shows in its tab. */
    @Test
    public void startAGroupToLearn() {
        login("grplearn", 6);
        AssembleListActivity list = list();
        // The list's first title action opens a dialog that offers teaching or learning.
        titleAction(list, 0);
        shownDialog().findViewById(R.id.tv_want_learn).performClick();
        WantLearnActivity learn = follow(list, WantLearnActivity.class);
        typeItem(learn, R.id.label_input_name, "学做陶艺");
        complete(learn, R.id.label_input_object, "社区青少年");
        typeItem(learn, R.id.label_input_location, "文化站二楼");
        ((android.widget.RadioButton) learn.findViewById(R.id.rb_yes)).setChecked(true);
        learn.findViewById(R.id.tv_town).performClick();
        complete(learn, R.id.label_input_intro, "想学陶艺，每周可来两次");
        // Text filled on CompleteInfoActivity must show up on the form once the result is
        // received.
        assertTrue(screenText(learn).contains("社区青少年"));
        learn.findViewById(R.id.tv_submit).performClick();
        waitToast("拼团成功");
        assertTrue(learn.isFinishing());
        // The stored row is found by its title, and then the type and support fields the learn
        // form sets are checked.
        JsonObject row = stored("assemble", "title", "学做陶艺");
        assertEquals(1, row.get("assembleType").getAsInt());
        assertEquals("文化站二楼", row.get("expectAddress").getAsString());
        assertEquals(0, row.get("supportStatus").getAsInt());
        assertEquals(0, row.get("supportLevel").getAsInt());

        // A new list instance is started so the group must come from a fresh load rather than from
        // the old list refreshing.
        AssembleListActivity again = list();
        tab(again, "我要学");
        waitText(again, "学做陶艺");
    }

    /** "I want to teach" with works uploaded on UploadWorksActivity (a photo and a video). */
    @Test
    public void startAGroupToTeachWithWorks() throws Exception {
        login("grpteach", 3);
        picture("work1.png");
        // video() writes an 8-byte header and pads the file with zeros to 2048 bytes.
        video("work.mp4", 2048);
        AssembleListActivity list = list();
        titleAction(list, 0);
        shownDialog().findViewById(R.id.tv_want_teach).performClick();
        WantTeachActivity teach = follow(list, WantTeachActivity.class);
        typeItem(teach, R.id.label_input_username, "李老师");
        typeItem(teach, R.id.label_input_contact_method, "13900000000");
        typeItem(teach, R.id.label_input_extra_time, "周六下午");

        teach.findViewById(R.id.tv_works_hint).performClick();
        Intent request = waitStarted(teach, UploadWorksActivity.class);
        UploadWorksActivity works = start(UploadWorksActivity.class, request);
        RecyclerView photos = works.findViewById(R.id.rv_photos);
        // Tapping the first photo cell opens the file picker, which pick() answers with its
        // positive button.
        tapRow(photos, 0);
        pick("work1.png");
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        works.findViewById(R.id.iv_add_video).performClick();
        pick("work.mp4");
        // The player container only becomes visible once a video has been chosen, so it marks that
        // the pick took effect.
        waitFor(() -> works.findViewById(R.id.fl_player_container).isShown());
        titleAction(works, 0);
        // Passes the works page's result to the teach form, whose works list must then be shown.
        shadowOf(teach).receiveResult(request, Activity.RESULT_OK, shadowOf(works).getResultIntent());
        assertTrue(teach.findViewById(R.id.rv_works).isShown());

        complete(teach, R.id.label_input_resource, "有一间画室");
        complete(teach, R.id.label_input_personal_hobby, "山水画");
        typeItem(teach, R.id.label_input_name, "国画入门班");
        complete(teach, R.id.label_input_object, "书画爱好者");
        complete(teach, R.id.label_input_intro, "八节课，从笔墨讲起");
        teach.findViewById(R.id.tv_submit).performClick();
        waitToast("拼团成功");
        JsonObject row = stored("assemble", "title", "国画入门班");
        assertEquals(0, row.get("assembleType").getAsInt());
        assertEquals("李老师", row.get("manager").getAsString());
        assertEquals(1, row.get("supportLevel").getAsInt());
        // Two attachments are expected: the one photo and the one video picked above.
        assertEquals(2, row.getAsJsonArray("assembleAttachList").size());
        // The first attachment's id must refer to a stored upload with at least one byte.
        int photoId = row.getAsJsonArray("assembleAttachList").get(0).getAsJsonObject().get("attachId").getAsInt();
        assertTrue(SERVER.store().upload(photoId).length > 0);
    }

    /** The detail shows the group and its comments; a comment written there is stored and listed. */
    @Test
    public void groupDetailWithCommentsAndCommentOnIt() {
        login("grpcomment", 6);
        // Opens the detail page for group id 1 in the server's data, whose manager and content are
        // checked next.
        AssembleDetailActivity detail = start(AssembleDetailActivity.class, new Intent().putExtra("id", "1"));
        waitText(detail, "张老师");
        assertTrue(screenText(detail).contains("民族乐器"));
        detail.findViewById(R.id.ll_write_comment_container).performClick();
        PublishCommentActivity publish = follow(detail, PublishCommentActivity.class);
        ((EditText) publish.findViewById(R.id.et_comment_content)).setText("老师教得很耐心，推荐大家来");
        titleAction(publish, 0);
        // Waits for the publish page to finish before its result is passed back to the detail
        // page.
        waitFor(publish::isFinishing);
        returnResult(publish, detail);
        View comments = detail.findViewById(R.id.rv_assemble_comment);
        // The comment list must reload and show the new text together with the commenter's login
        // name.
        waitFor(() -> viewText(comments).contains("老师教得很耐心，推荐大家来"));
        assertTrue(viewText(comments).contains("grpcomment"));
    }
}
