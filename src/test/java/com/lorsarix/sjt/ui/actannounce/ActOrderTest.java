/*
 * Covers signing up for an activity, from detail to submit page to confirm page to e-ticket, with
 * every check made against the test server's store. signUpPage opens a detail, taps order, and
 * waits for the session list and the contact line; signUp also picks a session and submits.
 * orderOf and remain read the resulting activityOrder and activityTime rows. The tests also check
 * the toasts for each refusal case. They open the same e-ticket screen from ApplyRecordActivity
 * and from VenueRecordActivity; for the venue case they add a roomAppoint row by hand.
 */
package com.lorsarix.sjt.ui.actannounce;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.mine.ApplyRecordActivity;
import com.lorsarix.sjt.ui.mine.VenueRecordActivity;
import com.lorsarix.sjt.ui.userflow.LoginActivity;
import com.lorsarix.sjt.widget.CheckableTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ActOrderTest extends ActScreens {

    /** The sign-up page of an activity, reached from its detail, once its sessions and the user are shown. */
    private static ActOrderSubmitActivity signUpPage(int activityId) {
        ActAnnounceDetailActivity detail = detail(activityId);
        detail.findViewById(R.id.tv_order).performClick();
        ActOrderSubmitActivity submit = follow(detail, ActOrderSubmitActivity.class);
        waitFor(() -> sessions(submit).getChildCount() > 0 && text(submit, R.id.tv_act_contact).contains("("));
        return submit;
    }

    private static RecyclerView sessions(Activity submit) {
        return submit.findViewById(R.id.rv_act_time_content);
    }

    /**
     * The checkable time label inside the session row at index; its checked state shows which
     * session is chosen.
     */
    private static CheckableTextView cell(Activity submit, int index) {
        return sessions(submit).getChildAt(index).findViewById(R.id.tv_act_order_time_info);
    }

    /**
     * Chooses session index on the activity's sign-up page and submits, returning the confirm page
     * that opens.
     */
    private static ActOrderConfirmActivity signUp(int activityId, int session) {
        ActOrderSubmitActivity submit = signUpPage(activityId);
        sessions(submit).getChildAt(session).performClick();
        submit.findViewById(R.id.tv_submit_order).performClick();
        return follow(submit, ActOrderConfirmActivity.class);
    }

    /**
     * Returns the user's last order in table order, which after several sign-ups is the one
     * appended most recently; it returns null when the user has none.
     */
    private static JsonObject orderOf(JsonObject user) {
        JsonObject last = null;
        for (JsonObject o : SERVER.store().table("activityOrder")) {
            if (o.get("humanId").getAsInt() == user.get("id").getAsInt()) {
                last = o;
            }
        }
        return last;
    }

    /**
     * Remaining tickets of an activityTime row, read straight from the store.
     */
    private static int remain(String sessionId) {
        return SERVER.store().find("activityTime", sessionId).get("ticketRemain").getAsInt();
    }

    /** Sign up from the detail: the sessions are listed, one is chosen and the order is made. */
    @Test
    public void signUpWithASession() {
        JsonObject user = login("act21", 6);
        int before = remain("1");
        ActOrderSubmitActivity submit = signUpPage(1);
        assertEquals("act21 (未实名) 13800000000", text(submit, R.id.tv_act_contact));
        assertEquals(3, sessions(submit).getChildCount());
        String day = SERVER.store().find("activityTime", "1").get("appointDay").getAsString();
        // A session cell reads as its appointDay followed by " 19:00".
        assertEquals(day + " 19:00", cell(submit, 0).getText().toString());
        sessions(submit).getChildAt(0).performClick();
        waitFor(() -> cell(submit, 0).isChecked());
        submit.findViewById(R.id.tv_submit_order).performClick();

        ActOrderConfirmActivity confirm = follow(submit, ActOrderConfirmActivity.class);
        JsonObject order = orderOf(user);
        assertEquals("1", order.get("timeId").getAsString());
        // Submitting makes an order with orderStatus 0; only confirming sets it to 1.
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertEquals(before - 1, remain("1"));
        assertEquals("春季合唱音乐会", text(confirm, R.id.tv_act_title));
        assertEquals(day, text(confirm, R.id.tv_act_last_time));
        assertEquals("act21 票1 13800000000", text(confirm, R.id.tv_ticket_info));
    }

    /** The rules: guests, sold-out and ended activities cannot sign up; no, a full or an already taken session cannot be ordered. */
    @Test
    public void signUpRefusals() {
        // A guest is sent to login, but activities 4 and 5 still toast while logged out, so the
        // ended and sold-out checks come before the login check.
        ActAnnounceDetailActivity guest = detail(1);
        guest.findViewById(R.id.tv_order).performClick();
        waitStarted(guest, LoginActivity.class);
        detail(4).findViewById(R.id.tv_order).performClick();
        waitToast("活动结束，不能报名");
        detail(5).findViewById(R.id.tv_order).performClick();
        waitToast("余票为0，不可预定");

        JsonObject user = login("act22", 6);
        // A first order on session 2 makes that session already taken for the page opened next.
        signUp(1, 2);
        ActOrderSubmitActivity submit = signUpPage(1);
        submit.findViewById(R.id.tv_submit_order).performClick();
        waitToast("请选择活动场次时间");
        // Tapping session 1 toasts that it is full, so a full session is refused when it is
        // chosen, before any submit.
        sessions(submit).getChildAt(1).performClick();
        waitToast("该场次已约满");
        sessions(submit).getChildAt(2).performClick();
        submit.findViewById(R.id.tv_submit_order).performClick();
        waitToast("您已报名该场次");
        assertFalse(submit.isFinishing());
        assertEquals(1, SERVER.store().table("activityOrder").stream()
                .filter(o -> o.get("humanId").getAsInt() == user.get("id").getAsInt()).count());
    }

    /** Confirming the order makes it final and opens its e-ticket; a second confirm is refused. */
    @Test
    public void confirmTheOrder() {
        JsonObject user = login("act23", 6);
        ActOrderConfirmActivity confirm = signUp(3, 0);
        confirm.findViewById(R.id.tv_confirm_order).performClick();
        ActOrderDetailActivity ticket = follow(confirm, ActOrderDetailActivity.class);
        JsonObject order = orderOf(user);
        assertEquals(1, order.get("orderStatus").getAsInt());
        // The e-ticket shows "验票码：" followed by the stored qrCode, and the order's appointTime as
        // its time.
        waitFor(() -> text(ticket, R.id.tv_ticket_num).equals("验票码：" + order.get("qrCode").getAsString()));
        assertEquals(order.get("appointTime").getAsString(), text(ticket, R.id.tv_act_last_time));

        // Confirming again from the same confirm page is refused with a toast.
        confirm.findViewById(R.id.tv_confirm_order).performClick();
        waitToast("订单已确认");
    }

    /** The e-ticket also opens from the apply records (activity order) and venue records (room booking); its hotline can be called. */
    @Test
    public void ticketFromTheRecords() {
        JsonObject user = login("act24", 6);
        ActOrderConfirmActivity confirm = signUp(2, 0);
        confirm.findViewById(R.id.tv_confirm_order).performClick();
        waitStarted(confirm, ActOrderDetailActivity.class);
        JsonObject order = orderOf(user);

        // The apply records list the user's activity orders; tapping one opens the same
        // ActOrderDetailActivity as confirming does.
        ApplyRecordActivity records = start(ApplyRecordActivity.class, new Intent().putExtra("codeTypeId", 69));
        waitFor(() -> viewText(records.findViewById(R.id.vp_fragments)).contains("书法入门讲座"));
        // The first attached fragment is taken as the visible tab.
        Fragment shown = records.getSupportFragmentManager().getFragments().get(0);
        tapRow(shown.getView(), "书法入门讲座");
        ActOrderDetailActivity ticket = follow(records, ActOrderDetailActivity.class);
        waitFor(() -> text(ticket, R.id.tv_ticket_num).equals("验票码：" + order.get("qrCode").getAsString()));
        assertEquals("书法入门讲座", text(ticket, R.id.tv_act_title));
        // For an activity order, the ticket shows the cancel rule and the activity's phone.
        assertEquals("活动开始前2小时可取消订单", text(ticket, R.id.tv_cancel_tips));
        assertEquals("010-62470002", text(ticket, R.id.tv_mobile));

        // With CALL_PHONE granted, the contact button dials 010-62470000, which is not the number
        // shown in tv_mobile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ticket.findViewById(R.id.tv_contact).performClick();
        assertEquals(Uri.parse("tel:010-62470000"), waitStarted(ticket, null).getData());

        // a room booking of the user's, as the venue booking leaves it
        JsonObject booking = new JsonObject();
        // The booking's id is one above the largest in roomAppoint (e.g. ids up to 4 give 5), or 1
        // when the table is empty.
        int id = SERVER.store().table("roomAppoint").stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1;
        for (String[] field : new String[][]{{"title", "多功能厅"}, {"address", "青禾文化站三楼"}, {"appointDay", "2999-01-01 09:00-11:00"},
                {"qrCode", "87654321"}, {"remark", "排练"}, {"serviceHotTel", "010-62470000"}, {"ownerMobile", "13800000000"},
                {"createdDate", "2999-01-01 00:00:00"}}) {
            booking.addProperty(field[0], field[1]);
        }
        booking.addProperty("id", id);
        booking.addProperty("humanId", user.get("id").getAsInt());
        booking.addProperty("orderStatus", 1);
        SERVER.store().table("roomAppoint").add(booking);
        // The venue records list the added booking; its ticket shows the booking's qrCode and its
        // appointDay as written.
        VenueRecordActivity venues = start(VenueRecordActivity.class, new Intent().putExtra("codeTypeId", 61));
        waitFor(() -> viewText(venues.findViewById(R.id.vp_fragments)).contains("多功能厅"));
        tapRow(venues.getSupportFragmentManager().getFragments().get(0).getView(), "多功能厅");
        ActOrderDetailActivity room = follow(venues, ActOrderDetailActivity.class);
        waitFor(() -> text(room, R.id.tv_ticket_num).equals("验票码：87654321"));
        assertEquals("2999-01-01 09:00-11:00", text(room, R.id.tv_act_last_time));
    }
}
