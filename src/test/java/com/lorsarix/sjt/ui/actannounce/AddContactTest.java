/*
 * Tests AddContactActivity, the form that stores a contact for the logged-in user in the server's
 * contact table. Helpers pick code-list entries, type into items and choose a birthday in the date
 * picker. The first test fills every field and checks the stored row. The second test submits
 * repeatedly to see which check fires at each stage, and toggles the ID type.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AddContactTest extends ActScreens {

    /** Picks the entry of the item's code list in the type-select screen it opens. */
    private static void pick(AddContactActivity screen, int item, String entry) {
        screen.findViewById(item).performClick();
        pick(screen, entry);
    }

    /**
     * The month is zero-based, as in the platform's date picker: (1990, 4, 6) shows and stores
     * 1990-05-06.
     */
    private static void birthday(AddContactActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.item_birthday).performClick();
        pickDate(year, month, day);
    }

    /**
     * First contact row of this user, or null when none is stored.
     */
    private static JsonObject contactOf(JsonObject user) {
        for (JsonObject c : SERVER.store().table("contact")) {
            if (c.get("humanId").getAsInt() == user.get("id").getAsInt()) {
                return c;
            }
        }
        return null;
    }

    /** A contact with picked gender and area, typed name and mobile and a chosen birthday is stored. */
    @Test
    public void addAContact() {
        JsonObject user = login("act31", 6);
        AddContactActivity screen = start(AddContactActivity.class, new Intent());
        typeItem(screen, R.id.item_name, "王小梅");
        pick(screen, R.id.item_gentle, "女");
        typeItem(screen, R.id.item_mobile, "13912345678");
        birthday(screen, 1990, 4, 6);
        assertTrue(viewText(screen.findViewById(R.id.item_birthday)).contains("1990-05-06"));
        pick(screen, R.id.item_area, "北庄社区");
        titleAction(screen.getWindow().getDecorView());
        // Saving finishes the screen and toasts success.
        waitFor(screen::isFinishing);
        waitToast("添加成功");

        JsonObject contact = contactOf(user);
        assertEquals("王小梅", contact.get("name").getAsString());
        assertEquals("13912345678", contact.get("mobile").getAsString());
        // Picking "女" stores sex 2, and "北庄社区" stores areaCode "110103".
        assertEquals(2, contact.get("sex").getAsInt());
        assertEquals("110103", contact.get("areaCode").getAsString());
        assertEquals("1990-05-06 00:00:00", contact.get("birthday").getAsString());
        // cardId is left out of the stored row entirely when no ID number is typed.
        assertFalse(contact.has("cardId"));
    }

    /** The rules: name, mobile and birthday are asked for in turn; the server's refusal keeps the screen; passport hides the photos. */
    @Test
    public void contactChecks() {
        JsonObject user = login("act32", 6);
        AddContactActivity screen = start(AddContactActivity.class, new Intent());
        // Each submit stops at the first missing field: name, then mobile, then birthday.
        titleAction(screen.getWindow().getDecorView());
        waitToast("请填写姓名");
        typeItem(screen, R.id.item_name, "李四");
        titleAction(screen.getWindow().getDecorView());
        waitToast("请填写手机号");
        typeItem(screen, R.id.item_mobile, "12345");
        titleAction(screen.getWindow().getDecorView());
        waitToast("请填写生日信息");
        birthday(screen, 1960, 0, 1);
        titleAction(screen.getWindow().getDecorView());
        // "12345" gets past the presence check; its format is rejected only once the birthday is
        // set. The screen stays open and nothing is stored.
        waitToast("手机号码格式不正确");
        assertFalse(screen.isFinishing());
        assertNull(contactOf(user));

        // Choosing passport hides the photo area, and choosing ID card shows it again.
        screen.findViewById(R.id.tv_passport).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_photos_container).getVisibility());
        screen.findViewById(R.id.tv_id).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_photos_container).getVisibility());
    }
}
