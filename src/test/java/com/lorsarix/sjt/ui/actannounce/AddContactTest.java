package com.lorsarix.sjt.ui.actannounce;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddContactTest extends ActScreens {

    private static void type(AddContactActivity screen, int item, String text) {
        ((EditText) screen.findViewById(item).findViewById(R.id.et_input_content)).setText(text);
    }

    /** Picks the entry of the item's code list in the type-select screen it opens. */
    private static void pick(AddContactActivity screen, int item, String entry) {
        screen.findViewById(item).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        CommonTypeSelectActivity select = start(CommonTypeSelectActivity.class, asked.intent);
        View list = select.getWindow().getDecorView();
        waitFor(() -> viewText(list).contains(entry));
        tapRow(list, entry);
        assertTrue(select.isFinishing());
        shadowOf(screen).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static void birthday(AddContactActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.item_birthday).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject contactOf(JsonObject user) {
        for (JsonObject c : SERVER.store().table("contact")) {
            if (c.get("humanId").getAsInt() == user.get("id").getAsInt()) {
                return c;
            }
        }
        return null;
    }

    /** A10: a contact with picked gender and area, typed name and mobile and a chosen birthday is stored. */
    @Test
    public void addAContact() {
        JsonObject user = login("act31", 6);
        AddContactActivity screen = start(AddContactActivity.class, new Intent());
        type(screen, R.id.item_name, "王小梅");
        pick(screen, R.id.item_gentle, "女");
        type(screen, R.id.item_mobile, "13912345678");
        birthday(screen, 1990, 4, 6);
        assertTrue(viewText(screen.findViewById(R.id.item_birthday)).contains("1990-05-06"));
        pick(screen, R.id.item_area, "北庄社区");
        titleAction(screen.getWindow().getDecorView());
        waitFor(screen::isFinishing);
        waitToast("添加成功");

        JsonObject contact = contactOf(user);
        assertEquals("王小梅", contact.get("name").getAsString());
        assertEquals("13912345678", contact.get("mobile").getAsString());
        assertEquals(2, contact.get("sex").getAsInt());
        assertEquals("110103", contact.get("areaCode").getAsString());
        assertEquals("1990-05-06 00:00:00", contact.get("birthday").getAsString());
        assertFalse(contact.has("cardId"));
    }

    /** A10 rules: name, mobile and birthday are asked for in turn; the server's refusal keeps the screen; passport hides the photos. */
    @Test
    public void contactChecks() {
        JsonObject user = login("act32", 6);
        AddContactActivity screen = start(AddContactActivity.class, new Intent());
        titleAction(screen.getWindow().getDecorView());
        waitToast("请填写姓名");
        type(screen, R.id.item_name, "李四");
        titleAction(screen.getWindow().getDecorView());
        waitToast("请填写手机号");
        type(screen, R.id.item_mobile, "12345");
        titleAction(screen.getWindow().getDecorView());
        waitToast("请填写生日信息");
        birthday(screen, 1960, 0, 1);
        titleAction(screen.getWindow().getDecorView());
        waitToast("手机号码格式不正确");
        assertFalse(screen.isFinishing());
        assertNull(contactOf(user));

        screen.findViewById(R.id.tv_passport).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_photos_container).getVisibility());
        screen.findViewById(R.id.tv_id).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_photos_container).getVisibility());
    }
}
