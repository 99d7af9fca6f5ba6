/*
 * Robolectric tests for the heritage report form FyUploadActivity: reaching it from the culture
 * map list, its login gate, its field checks and its confirm dialog. heritageList opens
 * CultureMapActivity with code type 14 on tab 2, chooseType walks the category picker back to the
 * form, and the stored culture rows show what a report sent.
 */
package com.lorsarix.sjt.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.culture.CultureMapActivity;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class FyUploadActivityTest extends ScreenTestBase {

    private static Activity heritageList() {
        return start(CultureMapActivity.class, new Intent().putExtra("codeTypeId", 14).putExtra("typeSelectIndex", 2));
    }

    /** The category chosen on the code-value screen comes back to the form. */
    private static void chooseType(Activity screen, String name) {
        screen.findViewById(R.id.item_fy_type).performClick();
        // The category picker must be opened with codeTypeId 13; pick chooses the named entry,
        // which returns to the form.
        assertEquals(13, pick(screen, name).intent.getIntExtra("codeTypeId", -1));
    }

    /** From the heritage list, logged in, the report with a photo and a cropped one is confirmed and stored. */
    @Test
    public void reportHeritageFromTheCultureMap() {
        JsonObject user = login("home04", 6);
        Activity list = heritageList();
        tap(list, "申报非遗");
        Activity form = follow(list, FyUploadActivity.class);
        typeItem(form, R.id.item_fy_name, "青禾风筝");
        chooseType(form, "传统技艺");
        typeItem(form, R.id.item_fy_extender, "王师傅");
        ((EditText) form.findViewById(R.id.et_group_intro)).setText("手工扎制风筝，已有百年传承。");
        RecyclerView photos = form.findViewById(R.id.rv_photos);
        // One photo is added through the positive button and one through the neutral button, which
        // crops it.
        addPhoto(photos, AlertDialog.BUTTON_POSITIVE);
        addPhoto(photos, AlertDialog.BUTTON_NEUTRAL);   // cropped
        tap(form, "发表");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(form::isFinishing);
        assertEquals("上报成功", toast());
        // After two photos the grid shows each once plus the add tile, 3 items.
        assertEquals(3, photos.getAdapter().getItemCount());   // each photo once, and the add tile

        JsonObject stored = null;
        // The last culture row with this title is kept; the asserts then check resourcesType 3,
        // category value 1, the inheritor, the logged-in user as applicant and two attachments.
        for (JsonObject row : SERVER.store().table("culture")) {
            if (row.get("title").getAsString().equals("青禾风筝")) {
                stored = row;
            }
        }
        assertEquals(3, stored.get("resourcesType").getAsInt());
        assertEquals(1, stored.get("unculturalType").getAsInt());
        assertEquals("王师傅", stored.get("inheritor").getAsString());
        assertEquals(user.get("id").getAsInt(), stored.get("applicantId").getAsInt());
        assertEquals(2, stored.getAsJsonArray("contentAttachList").size());
    }

    /** Logged out, the report goes through login and comes back to the form. */
    @Test
    public void reportAsksForLoginAndComesBack() {
        login("home05", 6);
        // Empties the stored session id so the app treats the user as logged out while the account
        // still exists to log in again.
        SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        Activity list = heritageList();
        tap(list, "申报非遗");
        Activity login = follow(list, LoginActivity.class);
        type(login, R.id.cet_login, "home05");
        type(login, R.id.cet_psw, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // After login the app goes on to the form it was headed for.
        waitStarted(login, FyUploadActivity.class);
    }

    /** Each missing field is named in turn; cancelling the confirm dialog sends nothing. */
    @Test
    public void formChecksAndCancel() {
        login("home06", 6);
        Activity form = start(FyUploadActivity.class, new Intent());
        // The tips come in order; each step fills the field the previous tip named, so the next
        // tap reports the next missing one, and step 3 types nine characters, one short of ten.
        String[] tips = {"请填写名称", "请选择类别", "请填写传承人", "请输入至少10个字简介"};
        for (int step = 0; step < tips.length; step++) {
            if (step == 1) {
                typeItem(form, R.id.item_fy_name, "高跷");
            } else if (step == 2) {
                chooseType(form, "民间文学");
            } else if (step == 3) {
                typeItem(form, R.id.item_fy_extender, "李师傅");
                ((EditText) form.findViewById(R.id.et_group_intro)).setText("一二三四五六七八九");
            }
            tap(form, "发表");
            assertEquals(tips[step], toast());
        }
        // No confirm dialog opens while a check fails.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) form.findViewById(R.id.et_group_intro)).setText("一二三四五六七八九十");
        // Ten characters pass the check and the counter reads 10/1000.
        assertEquals("10/1000", ((android.widget.TextView) form.findViewById(R.id.tv_fy_intro_num_tips)).getText().toString());
        int reports = SERVER.store().table("culture").size();
        tap(form, "发表");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog, keeps the form open and adds no culture row.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(form.isFinishing());
        assertEquals(reports, SERVER.store().table("culture").size());
    }
}
