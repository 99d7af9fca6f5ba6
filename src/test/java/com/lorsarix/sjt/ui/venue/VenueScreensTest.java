/*
 * Robolectric tests for the venue-booking screens, run against the test server SERVER, whose store
 * tables the tests both edit beforehand and read afterwards to check what a screen sent. The
 * static helpers at the top read store rows, pull a tab's fragment out of the booking list's
 * pager, turn a logged-in user into an approved group, open a room detail, and find a cell of its
 * time-slot grid by day offset and hour. Each test starts activities with intents and waits for
 * the loaded data to show in the screen text. It then acts through clicks and checks the text, the
 * started intents, the toasts or the store rows. The class-wide tall screen qualifier lets lists
 * and the slot grid lay out more rows, which slot depends on, since it can only reach cells that
 * are bound.
 */
package com.lorsarix.sjt.ui.venue;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.model.bean.AppointItem;
import com.lorsarix.sjt.model.bean.VenueListBean;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import cn.sharesdk.onekeyshare.OnekeyShare;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Venue booking: room lists, filter, venue and room details, booking, VR venues. */
@Config(qualifiers = "w400dp-h3000dp")
public class VenueScreensTest extends ScreenTestBase {

    /**
     * Filters one store table by the predicate. The tests use an empty or non-empty result to tell
     * whether a screen's request reached the server.
     */
    static List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        return SERVER.store().table(table).stream().filter(p).collect(Collectors.toList());
    }

    /**
     * Reads a numeric field as an int. A missing key makes Gson's get return null, so this throws
     * NullPointerException.
     */
    static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /** The room list fragment of a tab of the booking list. */
    static Fragment tab(VenueOrderListActivity list, int index) {
        // The adapter's instantiateItem result is cast to Fragment, so this works only while the
        // pager's pages are fragments.
        ViewPager pager = list.findViewById(R.id.vp_fragments);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** Makes the user an approved cultural group and caches the user as the mine screens do. */
    static void approveGroup(String loginName) throws IOException {
        // Edits the store's user row in place: authStatus 2, auditStatus 1, and an organ named
        // after the login, so ven05 gets ven05合唱团, which bookRoom later finds on the submit form.
        JsonObject u = SERVER.store().user(loginName);
        u.addProperty("authStatus", 2);
        u.addProperty("auditStatus", 1);
        u.add("organ", new JsonParser().parse("{\"organName\":\"" + loginName + "合唱团\"}"));
        // humanId and sessionId come from what the earlier login saved in sjt_sp, so this must be
        // called after login.
        SharedPreferences sp = SPUtils.getSpFile("sjt_sp");
        Request req = new Request.Builder()
                .url(System.getProperty("sjt.baseUrl") + "/sjt/human/getById?id=" + SPUtils.getInt(sp, "humanId", 0))
                .header("Cookie", "JSESSIONID=" + SPUtils.getString(sp, "sessionId", "")).build();
        // Fetches the edited user back from the server and caches its data as userBean. The
        // screens read that cached user when they check approval, as bookingChecks shows.
        try (Response res = new OkHttpClient().newCall(req).execute()) {
            JsonObject data = new JsonParser().parse(res.body().string()).getAsJsonObject().getAsJsonObject("data");
            SPUtils.putString(sp, "userBean", data.toString());
        }
    }

    static ActRoomDetailActivity room(String id) {
        ActRoomDetailActivity room = start(ActRoomDetailActivity.class, new Intent().putExtra("id", id));
        // An adapter on the grid means the room's data has arrived. slot and slotText read that
        // adapter, so they need this wait first.
        waitFor(() -> ((RecyclerView) room.findViewById(R.id.rv_act_time_content)).getAdapter() != null);
        return room;
    }

    /** The grid cell of the slot that begins at the hour, days after today. */
    static View slot(ActRoomDetailActivity room, int days, int hour) {
        RecyclerView grid = room.findViewById(R.id.rv_act_time_content);
        // The date is the ISO year-month-day text, matched as a prefix of appointDay, which may
        // carry more after the date.
        String day = LocalDate.now().plusDays(days).toString();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            AppointItem item = (AppointItem) adapter.getData().get(i);
            // Title rows and items without a day are skipped, and the first cell whose day and
            // begin hour both match is returned.
            if (!item.isTitle && item.appointDay != null && item.appointDay.startsWith(day) && item.getBeginHour() == hour) {
                // findViewHolderForAdapterPosition gives null for a cell that is not bound, and
                // that null ends here as NullPointerException rather than the AssertionError
                // below.
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no slot " + day + " " + hour);
    }

    static String slotText(ActRoomDetailActivity room, int days, int hour) {
        return ((TextView) slot(room, days, hour).findViewById(R.id.tv_appoint_status)).getText().toString();
    }

    /** The rooms of each room type, with area, capacity and score; a row opens its room. */
    @Test
    public void roomListByType() {
        // codeTypeId 48 with typeSelectIndex 0 opens the list on its first tab. Waiting for
        // 没有更多数据了 holds until that tab has loaded all its rows.
        VenueOrderListActivity list = start(VenueOrderListActivity.class,
                new Intent().putExtra("codeTypeId", 48).putExtra("typeSelectIndex", 0));
        waitFor(() -> screenText(list).contains("没有更多数据了"));
        String all = screenText(list);
        // One row's text, line by line: name, area, the free-booking tag, capacity and score.
        assertTrue(all, all.contains("多功能排练厅\n面积：120m²\n免费预约\n可容纳：40人\n8.0分"));
        assertTrue(all, all.contains("书画教室") && all.contains("社区会议室"));
        // tab 会议 (funcType 3) holds only the meeting room
        ((ViewPager) list.findViewById(R.id.vp_fragments)).setCurrentItem(3);
        Fragment meeting = tab(list, 3);
        waitFor(() -> viewText(meeting.getView()).contains("社区会议室"));
        assertFalse(viewText(meeting.getView()).contains("书画教室"));

        // The tapped row must start the room detail. Its intent is passed to start, so the detail
        // runs with the extras the row put in.
        tapRow(meeting.getView(), "社区会议室");
        ActRoomDetailActivity room = start(ActRoomDetailActivity.class, started(list, ActRoomDetailActivity.class));
        waitFor(() -> screenText(room).contains("北庄社区文化中心三楼"));
        assertTrue(screenText(room).contains("功能：会议"));
    }

    /** Hot venue, appoint way and keyword from the filter page reach every tab. */
    @Test
    public void filterReachesEveryTab() {
        VenueOrderListActivity list = start(VenueOrderListActivity.class,
                new Intent().putExtra("codeTypeId", 48).putExtra("typeSelectIndex", 0));
        waitFor(() -> screenText(list).contains("多功能排练厅"));
        // On the filter page the test picks a venue, the free appoint way and the keyword 教室.
        // Confirm must finish the page before the list's tabs reload.
        tap(list, "搜索");
        VenueOrderFilterActivity filter = start(VenueOrderFilterActivity.class, started(list, VenueOrderFilterActivity.class));
        waitFor(() -> screenText(filter).contains("青禾文化站") && screenText(filter).contains("免费预约"));
        tap(filter, "青禾文化站");
        tap(filter, "免费预约");
        ((EditText) filter.findViewById(R.id.cet_search)).setText("教室");
        filter.findViewById(R.id.tv_confirm).performClick();
        assertTrue(filter.isFinishing());

        // All three tabs are fetched after confirming, and each wait below shows that the same
        // filter reached that tab.
        Fragment all = tab(list, 0), rehearsal = tab(list, 1), training = tab(list, 2);
        waitFor(() -> viewText(all.getView()).contains("书画教室") && !viewText(all.getView()).contains("多功能排练厅"));
        waitFor(() -> viewText(training.getView()).contains("书画教室"));
        // the rehearsal room is in this venue and free, but its name lacks the keyword
        waitFor(() -> !viewText(rehearsal.getView()).contains("多功能排练厅") && !viewText(rehearsal.getView()).contains("书画教室"));

        // reset forgets the venue and the appoint way picked before it
        tap(list, "搜索");
        VenueOrderFilterActivity again = start(VenueOrderFilterActivity.class, started(list, VenueOrderFilterActivity.class));
        // Both waits need the filter page's options loaded before any of them is tapped.
        waitFor(() -> screenText(again).contains("北庄社区文化中心") && screenText(again).contains("审核预约"));
        tap(again, "北庄社区文化中心");
        tap(again, "审核预约");
        again.findViewById(R.id.tv_reset).performClick();
        again.findViewById(R.id.tv_confirm).performClick();
        // After reset and confirm, the all tab shows the rehearsal room and the meeting room
        // again, so no venue, way or keyword filter survived.
        waitFor(() -> viewText(all.getView()).contains("多功能排练厅") && viewText(all.getView()).contains("社区会议室"));
    }

    /** A venue with its rooms (area, capacity), online activities; collect, comment, share. */
    @Test
    public void venueDetail() {
        JsonObject user = login("ven03", 6);
        // Only the bean id is set. The screen loads the rest itself, as the wait for 书画教室 shows.
        VenueListBean venue = new Gson().fromJson("{\"bean\":{\"id\":1}}", VenueListBean.class);
        VenueDetailActivity detail = start(VenueDetailActivity.class, new Intent().putExtra("venueListBean", venue));
        waitFor(() -> screenText(detail).contains("书画教室"));
        String text = screenText(detail);
        // Name, score, address and opening hours, in this order.
        assertTrue(text, text.contains("青禾文化站\n8.5\n青禾镇文化路1号\n09:00-21:00"));
        assertTrue(text, text.contains("当前线上活动（2）\n合唱团排练开放日\n书画作品线上展"));
        assertTrue(text, text.contains("活动室（2）\n多功能排练厅\n预定\n面积：120m²\n可容纳：40人"));

        detail.findViewById(R.id.iv_collect).performClick();
        // Collect must add a collect row for this user with objectType 1 and objectId 1, the
        // venue's id.
        waitFor(() -> !rows("collect", c -> i(c, "humanId") == i(user, "id") && i(c, "objectType") == 1 && i(c, "objectId") == 1).isEmpty());

        detail.findViewById(R.id.iv_share).performClick();
        // lastShown holds the last share opened, and its title must be the venue name.
        assertEquals("青禾文化站", OnekeyShare.lastShown.title);

        detail.findViewById(R.id.iv_comment).performClick();
        Intent comment = waitStarted(detail, PublishCommentActivity.class);
        // commentType 1 marks a venue comment; roomDetail checks 2 for a room.
        assertEquals(1, comment.getIntExtra("commentType", 0));
        PublishCommentActivity publish = start(PublishCommentActivity.class, comment);
        ((EditText) publish.findViewById(R.id.et_comment_content)).setText("场馆干净整洁，设施齐全。");
        tap(publish, "发表");
        waitFor(publish::isFinishing);
        // A fresh detail screen reloads the comments, so the posted text showing there proves it
        // was stored.
        VenueDetailActivity again = start(VenueDetailActivity.class, new Intent().putExtra("venueListBean", venue));
        waitFor(() -> screenText(again).contains("场馆干净整洁，设施齐全。") && screenText(again).contains("书画教室"));

        tapRow(again.getWindow().getDecorView(), "书画教室");
        // The room row passes its id as a string extra, 2 for 书画教室.
        assertEquals("2", started(again, ActRoomDetailActivity.class).getStringExtra("id"));

        // Id 99 has no venue in the store, and the screen must answer with the toast 场馆不存在.
        VenueListBean missing = new Gson().fromJson("{\"bean\":{\"id\":99}}", VenueListBean.class);
        start(VenueDetailActivity.class, new Intent().putExtra("venueListBean", missing));
        waitToast("场馆不存在");
    }

    /** The time-slot grid of a room; collect, comment, share and call. */
    @Test
    public void roomDetail() {
        JsonObject user = login("ven04", 6);
        ActRoomDetailActivity room = room("2");
        String text = screenText(room);
        assertTrue(text, text.contains("书画教室\n9.0分\n青禾文化站一楼\n09:00-18:00\n功能：培训 展览"));
        assertTrue(text, text.contains("面积：80m²\n可容纳：20人"));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The grid header shows tomorrow as a zero-padded month/day label.
        assertTrue(text, text.contains(String.format("%02d/%02d", tomorrow.getMonthValue(), tomorrow.getDayOfMonth())));
        // room 2 opens at 9: the 08:00 row and the hours from 18:00 are closed
        assertEquals("不开放", slotText(room, 5, 8));
        // An open, free slot has empty status text.
        assertEquals("", slotText(room, 5, 9));
        assertEquals("不开放", slotText(room, 5, 18));

        room.findViewById(R.id.iv_collect).performClick();
        // objectType 2 marks a room collect.
        waitFor(() -> !rows("collect", c -> i(c, "humanId") == i(user, "id") && i(c, "objectType") == 2).isEmpty());
        room.findViewById(R.id.iv_share).performClick();
        assertEquals("书画教室", OnekeyShare.lastShown.title);
        room.findViewById(R.id.iv_comment).performClick();
        Intent comment = waitStarted(room, PublishCommentActivity.class);
        assertEquals(2, comment.getIntExtra("commentType", 0));
        assertEquals("2", comment.getStringExtra("id"));

        // The permission is granted before the tap. The consult row must then start ACTION_DIAL
        // with the room's phone number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        room.findViewById(R.id.ll_consult_container).performClick();
        Intent dial = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62470007", dial.getDataString());
    }

    /** The rules: free slots only, at most two, one day, consecutive hours; a tap again unselects. */
    @Test
    public void slotSelectionRules() {
        ActRoomDetailActivity room = room("2");
        // Room 2 is closed at 8, so tapping that cell selects nothing.
        slot(room, 2, 8).performClick();
        assertFalse(slot(room, 2, 8).isSelected());
        slot(room, 2, 10).performClick();
        assertTrue(slot(room, 2, 10).isSelected());
        // Day 3 is refused while day 2 already has a selection.
        slot(room, 3, 11).performClick();
        assertEquals("一个订单只能选择一个日期下的时间段", toast());
        // Hour 12 does not touch 10, so it is refused and stays unselected.
        slot(room, 2, 12).performClick();
        assertEquals("一个订单只能选择一个日期下的连续最多2个小时", toast());
        assertFalse(slot(room, 2, 12).isSelected());
        // Hour 11 joins 10, giving two consecutive hours, the most allowed.
        slot(room, 2, 11).performClick();
        assertTrue(slot(room, 2, 11).isSelected());
        // The next refusal repeats the text shown before, so the toasts are cleared first;
        // otherwise the old toast could make the assertion pass.
        ShadowToast.reset();
        // Hour 9 would be a third hour next to 10 and 11.
        slot(room, 2, 9).performClick();
        assertEquals("一个订单只能选择一个日期下的连续最多2个小时", toast());
        // Tapping 10 again unselects it and leaves 11 alone, so 12 can then join it as a new pair.
        slot(room, 2, 10).performClick();
        assertFalse(slot(room, 2, 10).isSelected());
        slot(room, 2, 12).performClick();
        assertTrue(slot(room, 2, 12).isSelected());
    }

    /**
     * An approved cultural group books two slots with the remark it typed; the last hour of the
     * last day, the cell the grid binds last, booked, keeps other slots open to order.
     */
    @Test
    public void bookRoom() throws IOException {
        JsonObject user = login("ven05", 3);
        approveGroup("ven05");
        // An empty closedWeekdays list opens every weekday of room 1, so the slots six days out
        // are open whatever today is.
        SERVER.store().find("room", "1").add("closedWeekdays", new JsonArray());
        ActRoomDetailActivity room = room("1");
        // The slots are picked as 20 and then 19, yet the order reads 19:00-21:00, so the range is
        // built in hour order and ends one hour after the last slot.
        slot(room, 6, 20).performClick();
        slot(room, 6, 19).performClick();
        room.findViewById(R.id.tv_order).performClick();
        Intent order = waitStarted(room, VenueOrderSubmitActivity.class);
        String day = LocalDate.now().plusDays(6).toString();
        assertEquals(day + " 19:00-21:00", order.getStringExtra("appointDay"));

        VenueOrderSubmitActivity submit = start(VenueOrderSubmitActivity.class, order);
        String text = screenText(submit);
        assertTrue(text, text.contains("多功能排练厅") && text.contains("ven05合唱团") && text.contains(day + " 19:00-21:00"));
        ((LabelInputNextItemView) submit.findViewById(R.id.item_contact)).setContent("王老师");
        ((LabelInputNextItemView) submit.findViewById(R.id.item_contact_phone)).setContent("13900001111");
        ((LabelInputNextItemView) submit.findViewById(R.id.item_order_use)).setContent("书法培训");
        ((EditText) submit.findViewById(R.id.et_remark)).setText("需要二十张桌子");
        // The counter shows typed characters over the limit: 需要二十张桌子 is 7 characters of 20.
        assertEquals("7/20", ((TextView) submit.findViewById(R.id.tv_remark_num)).getText().toString());
        submit.findViewById(R.id.tv_submit).performClick();
        // Submit opens a confirm dialog, and the order is sent only from its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(submit::isFinishing);
        // This user's booking row must carry the remark, purpose and time range typed above.
        JsonObject booked = rows("roomAppoint", a -> i(a, "humanId") == i(user, "id")).get(0);
        assertEquals("需要二十张桌子", booked.get("remark").getAsString());
        assertEquals("书法培训", booked.get("purpose").getAsString());
        assertEquals(day + " 19:00-21:00", booked.get("appointDay").getAsString());
        assertTrue(toast(), toast().startsWith("预约"));

        ActRoomDetailActivity again = room("1");
        // Both hours just booked now show 已预订.
        assertEquals("已预订", slotText(again, 6, 19));
        assertEquals("已预订", slotText(again, 6, 20));
        slot(again, 2, 10).performClick();
        again.findViewById(R.id.tv_order).performClick();
        waitStarted(again, VenueOrderSubmitActivity.class);
    }

    /** The checks: only approved groups get past the order button; a slot is needed; the form's fields. */
    @Test
    public void bookingChecks() throws IOException {
        login("ven06", 3);
        ActRoomDetailActivity room = room("2");
        // Right after login, the order tap must show no toast.
        room.findViewById(R.id.tv_order).performClick();
        assertNull(toast());
        SharedPreferences sp = SPUtils.getSpFile("sjt_sp");
        // A cached user of humanType 3 with authStatus 2 but auditStatus 0 is refused with the
        // toast asking to become a cultural group.
        SPUtils.putString(sp, "userBean", "{\"bean\":{\"humanType\":3,\"authStatus\":2,\"auditStatus\":0},\"caption\":{}}");
        room.findViewById(R.id.tv_order).performClick();
        assertEquals("预约场馆需要升级为文化团体", toast());
        // With auditStatus 1 cached, the next tap gets past the group check and fails only because
        // no slot is picked.
        approveGroup("ven06");
        room.findViewById(R.id.tv_order).performClick();
        waitToast("请选择预约时间段");
        assertNull(shadowOf(room).getNextStartedActivity());

        slot(room, 4, 9).performClick();
        room.findViewById(R.id.tv_order).performClick();
        VenueOrderSubmitActivity submit = follow(room, VenueOrderSubmitActivity.class);
        LabelInputNextItemView contact = submit.findViewById(R.id.item_contact);
        LabelInputNextItemView phone = submit.findViewById(R.id.item_contact_phone);
        // The empty fields are checked in order (contact, phone, purpose), each with its own
        // toast.
        submit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入联系人姓名", toast());
        contact.setContent("李老师");
        submit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入联系人手机号", toast());
        // 12345 gets past the form, as the next toast asks for the purpose, and only the server's
        // answer refuses it later.
        phone.setContent("12345");
        submit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入用途", toast());
        ((LabelInputNextItemView) submit.findViewById(R.id.item_order_use)).setContent("排练");
        submit.findViewById(R.id.tv_submit).performClick();
        // cancel keeps the form; the server refuses the phone number and the form stays open
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // No booking with this contact may be stored after cancel.
        assertTrue(rows("roomAppoint", a -> "李老师".equals(a.get("contact").getAsString())).isEmpty());
        submit.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitToast("联系人手机号码格式不正确");
        assertFalse(submit.isFinishing());
    }

    /** The VR venues, newest first; a row opens its VR page. */
    @Test
    public void vrVenues() {
        VrVenueListActivity vr = start(VrVenueListActivity.class, new Intent());
        waitFor(() -> screenText(vr).contains("文化站全景"));
        String text = screenText(vr);
        // The order is checked by each title's position in the screen text.
        assertTrue(text, text.indexOf("博物馆全景") < text.indexOf("文化站全景"));
        tapRow(vr.getWindow().getDecorView(), "博物馆全景");
        // The row opens the web page with the venue's title, and its URL ends in the venue's html
        // page.
        Intent web = started(vr, CommonWebActivity.class);
        assertEquals("博物馆全景", web.getStringExtra("webTitle"));
        assertTrue(web.getStringExtra("webUrl").endsWith("/sjt/html/museum.html"));
    }
}
