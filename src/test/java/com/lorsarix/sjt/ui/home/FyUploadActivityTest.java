package com.lorsarix.sjt.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.culture.CultureMapActivity;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.lorsarix.sjt.ui.home.HomeSearchActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FyUploadActivityTest extends ScreenTestBase {

    /** Picks a picture from the device's pictures folder through the gallery and waits for its upload. */
    public static void pickPhoto(RecyclerView photos) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "photo.png"));
        int before = photos.getAdapter().getItemCount();
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        photos.layout(0, 0, 1080, 2000);
        photos.findViewHolderForAdapterPosition(before - 1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> photos.getAdapter().getItemCount() == before + 1);
    }

    private static void type(Activity screen, int item, String text) {
        ((EditText) screen.findViewById(item).findViewById(R.id.et_input_content)).setText(text);
    }

    private static void publish(Activity screen) {
        withText(screen.getWindow().getDecorView(), "发表").performClick();
    }

    private static Activity heritageList() {
        Intent intent = new Intent().putExtra("codeTypeId", 14).putExtra("typeSelectIndex", 2);
        return Robolectric.buildActivity(CultureMapActivity.class, intent).setup().get();
    }

    /** The category chosen on the code-value screen comes back to the form. */
    private static void chooseType(Activity screen, String name) {
        screen.findViewById(R.id.item_fy_type).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(13, pick.getIntExtra("codeTypeId", -1));
        Activity types = Robolectric.buildActivity(CommonTypeSelectActivity.class, pick).setup().get();
        waitFor(() -> withText(types.getWindow().getDecorView(), name) != null);
        View row = withText(types.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(types.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** H6: from the heritage list, logged in, the report with a photo is confirmed and stored. */
    @Test
    public void reportHeritageFromTheCultureMap() throws IOException {
        JsonObject user = login("home04", 6);
        Activity list = heritageList();
        withText(list.getWindow().getDecorView(), "申报非遗").performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FyUploadActivity.class.getName(), next.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(FyUploadActivity.class, next).setup().get();
        type(form, R.id.item_fy_name, "苏家垟风筝");
        chooseType(form, "传统技艺");
        type(form, R.id.item_fy_extender, "王师傅");
        ((EditText) form.findViewById(R.id.et_group_intro)).setText("手工扎制风筝，已有百年传承。");
        pickPhoto(form.findViewById(R.id.rv_photos));
        publish(form);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(form::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());

        JsonObject stored = null;
        for (JsonObject row : SERVER.store().table("culture")) {
            if (row.get("title").getAsString().equals("苏家垟风筝")) {
                stored = row;
            }
        }
        assertEquals(3, stored.get("resourcesType").getAsInt());
        assertEquals(1, stored.get("unculturalType").getAsInt());
        assertEquals("王师傅", stored.get("inheritor").getAsString());
        assertEquals(user.get("id").getAsInt(), stored.get("applicantId").getAsInt());
        assertEquals(1, stored.getAsJsonArray("contentAttachList").size());
    }

    /** H6: logged out, the report goes through login and comes back to the form. */
    @Test
    public void reportAsksForLoginAndComesBack() {
        login("home05", 6);
        SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        Activity list = heritageList();
        withText(list.getWindow().getDecorView(), "申报非遗").performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.cet_login)).setText("home05");
        ((EditText) login.findViewById(R.id.cet_psw)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(FyUploadActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** H6: each missing field is named in turn; cancelling the confirm dialog sends nothing. */
    @Test
    public void formChecksAndCancel() {
        login("home06", 6);
        Activity form = Robolectric.buildActivity(FyUploadActivity.class, new Intent()).setup().get();
        String[] tips = {"请填写名称", "请选择类别", "请填写传承人", "请输入至少10个字简介"};
        for (int step = 0; step < tips.length; step++) {
            if (step == 1) {
                type(form, R.id.item_fy_name, "高跷");
            } else if (step == 2) {
                chooseType(form, "民间文学");
            } else if (step == 3) {
                type(form, R.id.item_fy_extender, "李师傅");
                ((EditText) form.findViewById(R.id.et_group_intro)).setText("一二三四五六七八九");
            }
            publish(form);
            assertEquals(tips[step], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) form.findViewById(R.id.et_group_intro)).setText("一二三四五六七八九十");
        assertEquals("10/1000", ((android.widget.TextView) form.findViewById(R.id.tv_fy_intro_num_tips)).getText().toString());
        int reports = SERVER.store().table("culture").size();
        publish(form);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(form.isFinishing());
        assertEquals(reports, SERVER.store().table("culture").size());
    }
}
