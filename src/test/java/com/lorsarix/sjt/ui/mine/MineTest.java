/*
 * Exercises the mine tab of MainActivity and the screens reached from it, checking what each
 * screen shows and what the test server's store holds afterwards. Most tests log a user in and
 * reach a screen through mineTab, fromMineTab or personalInfo. They then move on with open, which
 * starts the activity the current screen last launched, using that launch intent, so each step
 * depends on the previous screen having started exactly that class. Profile edits first pass
 * through verify, which answers the password check screen. Store rows are added or counted
 * directly through SERVER.store(); count and uid read that store, and rightIcon and readIcon read
 * the view tree.
 */
package com.lorsarix.sjt.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ScreenTestBase;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.actannounce.ActAnnounceDetailActivity;
import com.lorsarix.sjt.ui.actannounce.ActOrderDetailActivity;
import com.lorsarix.sjt.ui.book.BookSubmitDetailActivity;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.course.OnlineCourseDetailActivity;
import com.lorsarix.sjt.ui.userflow.VerifyPswActivity;
import com.lorsarix.sjt.widget.LabelInputNextItemView;
import com.lorsarix.xutil.data.SPUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import sjtserver.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens it opens, against the backend replacement. */
public class MineTest extends ScreenTestBase {
    // ------------------------------------------------------------------ jobs

    /** The mine tab shows nickname, phone, status, type label, score and the unread dot. */
    @Test
    public void mineTabShowsTheUser() {
        MainActivity main = mineTab("mine01", 5);
        // Waits for the score line before comparing the whole text; the expected string fixes the
        // order of the lines, not just their presence.
        waitFor(() -> screenText(main).contains("当前积分：12"));
        String text = screenText(main);
        assertTrue(text, text.contains("mine01\n未提交认证\n13800000000\n当前积分：12\n验票员\n"));
        // The dot is polled rather than asserted, so it may turn visible after the text has
        // loaded.
        waitFor(() -> rightIcon(main, R.id.miv_my_msg).getVisibility() == View.VISIBLE);
    }

    /** Birthday, gender and nickname change after the password check and are saved. */
    @Test
    public void personalInfoEditsAreSaved() {
        PersonalMaterialActivity info = personalInfo("mine02");

        info.findViewById(R.id.miv_birthday).performClick();
        verify(info, "sjt://modifyBirthday", "123456");
        // Month 4 shows below as 05, so pickDate takes a zero-based month, as DatePicker does.
        pickDate(1990, 4, 12);

        info.findViewById(R.id.miv_gentle).performClick();
        verify(info, "sjt://selectGentle", "123456");
        CommonTypeSelectActivity gender = open(info, CommonTypeSelectActivity.class);
        waitFor(() -> screenText(gender).contains("女"));
        tap(gender, "女");
        // returnResult hands the picker's result back to info, which is how the chosen value
        // reaches the profile before it is saved.
        returnResult(gender, info);

        info.findViewById(R.id.miv_nickname).performClick();
        verify(info, "sjt://modifyUsername", "123456");
        ModifyUsernameActivity nickname = open(info, ModifyUsernameActivity.class);
        type(nickname, R.id.cet_login_psw, "小苏");
        tap(nickname, "完成");
        returnResult(nickname, info);

        String text = screenText(info);
        assertTrue(text, text.contains("小苏") && text.contains("女") && text.contains("1990-05-12"));
        // Saving finishes the screen. The store then holds the nickname, sex 2 for the choice
        // tapped above, and the birthday with a midnight time.
        tap(info, "保存");
        waitFor(info::isFinishing);
        assertEquals("更新成功", toast());
        JsonObject user = SERVER.store().user("mine02");
        assertEquals("小苏", user.get("nickName").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("1990-05-12 00:00:00", user.get("birthday").getAsString());
    }

    /** The password changes with the old one, the new one and its repetition. */
    @Test
    public void passwordIsChanged() {
        PersonalMaterialActivity info = personalInfo("mine03");
        tap(info, "修改密码");
        ModifyPswActivity psw = open(info, ModifyPswActivity.class);
        type(psw, R.id.cet_old_psw, "123456");
        type(psw, R.id.cet_new_psw, "654321");
        type(psw, R.id.cet_confirm_new_psw, "654321");
        tap(psw, "完成");
        waitFor(psw::isFinishing);
        assertEquals("密码修改成功", toast());
        // The store keeps an md5 digest under _password, so the expected value is hashed the same
        // way.
        assertEquals(md5("654321"), SERVER.store().user("mine03").get("_password").getAsString());
    }

    /** The mobile row, after the password check, changes the number. */
    @Test
    public void mobileIsChanged() {
        PersonalMaterialActivity info = personalInfo("mine04");
        info.findViewById(R.id.miv_mobile).performClick();
        verify(info, "sjt://modifyPhone", "123456");
        ModifyMobileActivity mobile = open(info, ModifyMobileActivity.class);
        // The old-number field arrives prefilled with the user's current mobile.
        assertEquals("13800000000", text(mobile, R.id.cet_old_mobile));
        type(mobile, R.id.cet_new_mobile, "13911112222");
        tap(mobile, "完成");
        waitFor(mobile::isFinishing);
        // The result is returned only after the mobile screen finishes, so the profile can show
        // the new number.
        returnResult(mobile, info);
        assertTrue(screenText(info).contains("13911112222"));
        assertEquals("13911112222", SERVER.store().user("mine04").get("mobile").getAsString());
        // The new number is also written to the sjt_sp preferences file under userMobile.
        assertEquals("13911112222", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userMobile", ""));
    }

    /** Real name with ID card number and photo; the status shows on the profile. */
    @Test
    public void realNameIsAuthenticated() {
        PersonalMaterialActivity info = personalInfo("mine05");
        info.findViewById(R.id.miv_real_name_auth).performClick();
        verify(info, "sjt://realNameAuth", "123456");
        RealNameAuthActivity auth = open(info, RealNameAuthActivity.class);
        assertTrue(screenText(auth).contains("未提交认证"));
        ((LabelInputNextItemView) auth.findViewById(R.id.item_name)).setContent("苏小明");
        ((LabelInputNextItemView) auth.findViewById(R.id.item_credentials)).setContent("11010519491231002X");
        pickPhoto(auth);
        tap(auth, "提交");
        waitFor(auth::isFinishing);
        assertEquals("实名认证已通过", toast());
        JsonObject user = SERVER.store().user("mine05");
        // The same value 2 is passed below as realname_status, which opens the form in its
        // verified state.
        assertEquals(2, user.get("authStatus").getAsInt());
        assertEquals("11010519491231002X", user.get("cardId").getAsString());
        assertEquals(1, user.get("cardType").getAsInt());
        assertEquals(1, user.getAsJsonArray("cardAttachList").size());

        // A fresh profile screen loads from the server, so the verified name shows because it is
        // stored there.
        PersonalMaterialActivity again = start(PersonalMaterialActivity.class, new Intent());
        waitFor(() -> screenText(again).contains("苏小明(已认证)"));
        // With realname_status 2 the form shows the stored name and no submit button.
        RealNameAuthActivity shown = start(RealNameAuthActivity.class, new Intent().putExtra("realname_status", 2));
        String text = screenText(shown);
        assertTrue(text, text.contains("已认证") && text.contains("苏小明") && !text.contains("提交"));
    }

    /** The message list, read marks, "all read" and the mine tab's dot going away. */
    @Test
    public void messagesAreListedAndAllMarkedRead() {
        MainActivity main = mineTab("mine06", 6);
        waitFor(() -> rightIcon(main, R.id.miv_my_msg).getVisibility() == View.VISIBLE);
        tap(main, "消息通知");
        MyMsgListActivity list = open(main, MyMsgListActivity.class);
        waitFor(() -> screenText(list).contains("欢迎加入青禾文化家园，mine06！"));
        assertTrue(screenText(list).contains("图书室本周延长开放到晚上八点。"));
        // The list holds exactly three messages for this user.
        assertEquals(3, list.getListAdapter().getData().size());
        assertEquals(R.mipmap.my_msg_list_ic_msg_not_read, readIcon(list, 0));
        tap(list, "全部已读");
        // The size is polled together with the icon because marking all read reloads the list;
        // this keeps the icon from being read off a list that is only partly filled.
        waitFor(() -> list.getListAdapter().getData().size() == 3 && readIcon(list, 0) == R.mipmap.my_msg_list_ic_msg_had_read);
        // The main screen's dot must go away without that screen being restarted.
        assertEquals(View.GONE, rightIcon(main, R.id.miv_my_msg).getVisibility());
    }

    /** A message opens in full and counts as read afterwards. */
    @Test
    public void messageOpensInFull() {
        MyMsgListActivity list = fromMineTab("mine07", "消息通知", MyMsgListActivity.class);
        waitFor(() -> list.getListAdapter().getData().size() == 3);
        tap(list, "欢迎加入青禾文化家园，mine07！");
        // peek leaves the intent in place for open below, which consumes it; the intent's id extra
        // is then used to find the message in the store.
        Intent next = shadowOf(list).peekNextStartedActivity();
        MsgDetailActivity detail = open(list, MsgDetailActivity.class);
        waitFor(() -> screenText(detail).contains("欢迎加入青禾文化家园，mine07！"));
        assertTrue(screenText(detail).contains("站内信"));
        JsonObject msg = SERVER.store().find("msg", next.getStringExtra("id"));
        // The first reader stored on the message must be this user, so opening the detail marks it
        // read on the server.
        assertEquals(uid("mine07"), msg.getAsJsonArray("_readers").get(0).getAsInt());
    }

    /** Collections by tab; each opens its detail screen; the star removes one. */
    @Test
    public void collectionsOpenAndAreRemoved() {
        login("mine08", 6);
        // Collections are made through the app's endpoints as the logged-in user, for activity 1
        // and course attachment 3.
        postAs("/sjt/activity/collect", "id", "1");
        postAs("/sjt/coursesAttach/collect", "id", "3");
        // A null name reuses the login above instead of creating a user.
        MyCollectActivity collects = fromMineTab(null, "我的收藏", MyCollectActivity.class);
        waitFor(() -> screenText(collects).contains("春季合唱音乐会") && screenText(collects).contains("唱腔基础"));
        assertTrue(screenText(collects).contains("活动\n场馆\n"));

        tap(collects, "春季合唱音乐会");
        assertEquals("1", started(collects, ActAnnounceDetailActivity.class).getStringExtra("id"));
        tap(collects, "京剧唱腔欣赏 唱腔基础");
        // The detail screen receives id 2, not the attachment id 3 that was collected.
        assertEquals("2", started(collects, OnlineCourseDetailActivity.class).getStringExtra("id"));

        View row = find(collects.getWindow().getDecorView(), "春季合唱音乐会");
        ((ViewGroup) row.getParent().getParent()).findViewById(R.id.iv_collect_icon).performClick();
        waitFor(() -> !screenText(collects).contains("春季合唱音乐会"));
        // One collection is left after the activity is removed.
        assertEquals(1, count("collect", "mine08"));
    }

    /** Today's footprints open their screens (a VR one its page), another day, deleting a day's (phone-sized screen). */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void footprintsByDayAreDeleted() {
        login("mine09", 6);
        // Fetching activity 2's detail as this user records a footprint for it.
        postAs("/sjt/activity/appGetById", "id", "2");
        // The objectType 10 footprint is put straight into the store with today's date, because
        // the screen shows one footDay at a time.
        SERVER.store().table("footprint").add(J.obj("id", 9090, "humanId", uid("mine09"), "objectType", 10,
                "objectId", 1, "objectName", "文化站全景", "footDay", LocalDate.now().toString()));
        MyFootprintActivity prints = fromMineTab(null, "我的足迹", MyFootprintActivity.class);
        waitFor(() -> screenText(prints).contains("书法入门讲座") && screenText(prints).contains("文化站全景"));
        tap(prints, "书法入门讲座");
        assertEquals("2", started(prints, ActAnnounceDetailActivity.class).getStringExtra("id"));
        tap(prints, "文化站全景");
        Intent vr = waitStarted(prints, CommonWebActivity.class);
        // The VR footprint opens the web screen at the library page under the sjt.baseUrl
        // property.
        assertEquals(System.getProperty("sjt.baseUrl") + "/sjt/html/library.html", vr.getStringExtra("webUrl"));

        // Going back a day shows the empty-day text; going forward returns to today.
        prints.findViewById(R.id.iv_previous).performClick();
        waitFor(() -> screenText(prints).contains("这一天还没有足迹哦"));
        prints.findViewById(R.id.iv_next).performClick();
        waitFor(() -> screenText(prints).contains("书法入门讲座"));

        // The delete action starts editing. The action with drawable 0 ends it, and ending must
        // clear the date check box, as asserted below.
        pressAction(prints, R.mipmap.footprint_ic_delete);
        CheckBox all = prints.findViewById(R.id.cb_date);
        all.performClick();
        pressAction(prints, 0);
        pressAction(prints, R.mipmap.footprint_ic_delete);
        assertFalse("finishing clears the selection", all.isChecked());
        all.performClick();
        RecyclerView grid = prints.findViewById(R.id.rl_content_list);
        // Checking the date must check its items; the first grid child's box is polled.
        waitFor(() -> ((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_btn)).isChecked());
        tap(prints, "删除");
        waitFor(() -> screenText(prints).contains("这一天还没有足迹哦"));
        assertEquals(0, count("footprint", "mine09"));
    }

    /** Apply records by status tab open the record's detail screen. */
    @Test
    public void applyRecordOpensItsDetail() {
        login("mine10", 6);
        JsonObject book = J.obj("title", "乡土中国", "author", "费孝通", "publishing", "北京出版社",
                "publishTime", "2011-01-01", "ISBN", "9787200087475");
        // The request is created through the endpoint; the id it returns is what the detail intent
        // must carry.
        String id = postAs("/sjt/agentBuy/create", "jsonStr", book.toString()).getAsJsonObject().get("id").getAsString();
        ApplyRecordActivity records = fromMineTab(null, "申请记录", ApplyRecordActivity.class);
        waitFor(() -> screenText(records).contains("乡土中国"));
        assertTrue(screenText(records).contains("全部\n处理中\n已完成\n"));
        SwipeRefreshLayout spinner = records.findViewById(R.id.srl_container);
        // The refresh spinner must have stopped once the list has loaded.
        assertFalse(spinner.isRefreshing());
        tap(records, "乡土中国");
        Intent next = started(records, BookSubmitDetailActivity.class);
        assertEquals(id, next.getStringExtra("id"));
        // from_apply is read with a default of true, so the assert fails if the extra is missing
        // and passes only when it is set to false.
        assertFalse(next.getBooleanExtra("from_apply", true));
    }

    /** Venue records open the booking's detail screen. */
    @Test
    public void venueRecordOpensItsDetail() {
        login("mine11", 6);
        // a past booking, as /sjt/roomAppoint/appoint stores it (booking itself is the venue screens' job)
        SERVER.store().table("roomAppoint").add(J.obj("id", 9111, "humanId", uid("mine11"), "roomId", "1",
                "title", "多功能排练厅", "address", "青禾文化站二楼", "day", "2024-05-01", "hours", new JsonArray(),
                "appointDay", "2024-05-01 09:00-10:00", "contact", "苏先生", "contactName", "苏先生", "mobile", "13800000000",
                "purpose", "排练", "orderStatus", 1, "cancelStatus", 0, "createdDate", "2024-04-30 10:00:00"));
        VenueRecordActivity records = fromMineTab(null, "场馆记录", VenueRecordActivity.class);
        waitFor(() -> screenText(records).contains("多功能排练厅"));
        assertTrue(screenText(records).contains("全部\n待确认\n已确认\n"));
        tap(records, "多功能排练厅");
        // The detail receives the stored number 9111 as the string extra orderId.
        assertEquals("9111", started(records, ActOrderDetailActivity.class).getStringExtra("orderId"));
    }

    /** Total, score details and the way to the score rules. */
    @Test
    public void scoreAndRulesAreShown() {
        MyScoreActivity score = fromMineTab("mine12", "我的积分", MyScoreActivity.class);
        waitFor(() -> screenText(score).contains("12分") && screenText(score).contains("每日登录"));
        String text = screenText(score);
        // Each score line is a label followed by its signed amount on the next line.
        assertTrue(text, text.contains("当前积分\n12分\n") && text.contains("注册\n+10分\n") && text.contains("每日登录\n+2分\n"));
        tap(score, "积分规则");
        ScoreRuleListActivity rules = open(score, ScoreRuleListActivity.class);
        waitFor(() -> screenText(rules).contains("发布内容\n+5分\n"));
    }

    /** A suggestion is sent and stored. */
    @Test
    public void suggestionIsSent() {
        SuggestAdviceActivity suggest = fromMineTab("mine13", "意见和建议", SuggestAdviceActivity.class);
        type(suggest, R.id.et_feedback_content, "希望增加夜场");
        // The counter shows the typed length over the 500 limit; the six-character text gives
        // 6/500.
        assertEquals("6/500", text(suggest, R.id.tv_num_tips));
        tap(suggest, "提交");
        waitFor(suggest::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(1, count("suggest", "mine13"));
    }

    /** The version is shown; a newer one on the server offers its download. */
    @Test
    public void newerVersionOffersTheDownload() {
        AboutAppActivity about = fromMineTab("mine14", "关于APP", AboutAppActivity.class);
        assertTrue(screenText(about).contains("关于APP\nV1.0.0"));
        tap(about, "检查新版本");
        AlertDialog dialog = (AlertDialog) shownDialog();
        assertEquals("有新版本，请确认是否升级", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog starts an ACTION_VIEW intent; the main looper is idled first so
        // the work posted by the click runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(System.getProperty("sjt.baseUrl") + "/sjt/html/app.html", view.getDataString());
    }

    // ------------------------------------------------------------------ checks and error paths

    /** The password form checks its fields in order; the server refuses a wrong old password. */
    @Test
    public void passwordChecks() {
        PersonalMaterialActivity info = personalInfo("mine15");
        tap(info, "修改密码");
        ModifyPswActivity psw = open(info, ModifyPswActivity.class);
        // Each row holds the old password, the new one, the repeat and the expected toast. The
        // first failing check decides the toast; for example, row four fills every field but old
        // equals new, so it gets the same-password message. Only the last row reaches the server,
        // which refuses 111111 as the old password.
        String[][] steps = {{"", "", "", "请输入原密码"}, {"111111", "", "", "请输入新密码"},
                {"111111", "222222", "", "请再次输入新密码"}, {"111111", "111111", "111111", "新、旧密码相同"},
                {"111111", "222222", "333333", "两次输入的新密码不一致"}, {"111111", "222222", "222222", "原密码不正确"}};
        for (String[] step : steps) {
            type(psw, R.id.cet_old_psw, step[0]);
            type(psw, R.id.cet_new_psw, step[1]);
            type(psw, R.id.cet_confirm_new_psw, step[2]);
            tap(psw, "完成");
            waitToast(step[3]);
        }
        // No step may finish the screen, and the stored digest stays that of 123456.
        assertFalse(psw.isFinishing());
        assertEquals(md5("123456"), SERVER.store().user("mine15").get("_password").getAsString());
    }

    /** A wrong password opens nothing; the mobile form wants 11 digits. */
    @Test
    public void profileEditsNeedThePasswordAndValidInput() {
        PersonalMaterialActivity info = personalInfo("mine16");
        info.findViewById(R.id.miv_nickname).performClick();
        verify(info, "sjt://modifyUsername", "000000");
        assertEquals("密码不正确", toast());
        // A wrong password starts no screen.
        assertNull(shadowOf(info).getNextStartedActivity());

        info.findViewById(R.id.miv_mobile).performClick();
        verify(info, "sjt://modifyPhone", "123456");
        ModifyMobileActivity mobile = open(info, ModifyMobileActivity.class);
        // Seven digits fail the length check. Clearing the old number then fails its empty check
        // while the new number is still short, so the old field is checked first.
        type(mobile, R.id.cet_new_mobile, "1391111");
        tap(mobile, "完成");
        assertEquals("请输入11位手机号码", toast());
        type(mobile, R.id.cet_old_mobile, "");
        tap(mobile, "完成");
        assertEquals("请输入手机号码", toast());
        assertFalse(mobile.isFinishing());
    }

    /** Real name needs name, a valid number and a photo; the household register has its own hint. */
    @Test
    public void realNameChecks() {
        login("mine17", 6);
        // The form is started directly with the user id as a string extra instead of through the
        // profile.
        RealNameAuthActivity auth = start(RealNameAuthActivity.class, new Intent().putExtra("id", "" + uid("mine17")));
        tap(auth, "提交");
        assertEquals("请输入真实姓名", toast());
        ((LabelInputNextItemView) auth.findViewById(R.id.item_name)).setContent("苏小明");
        tap(auth, "提交");
        assertEquals("请输入证件号码", toast());
        ((LabelInputNextItemView) auth.findViewById(R.id.item_credentials)).setContent("110101199003071234");
        tap(auth, "提交");
        assertEquals("身份证校验码错误，不是合法的身份证号码", toast());
        ((LabelInputNextItemView) auth.findViewById(R.id.item_credentials)).setContent("11010519491231002X");
        tap(auth, "提交");
        assertEquals("请上传证件照片", toast());
        // Choosing the household register changes the label of the photo slot.
        tap(auth, "户口本");
        assertEquals("上传户口簿首页照片", text(auth, R.id.tv_positive_side_label));
        // None of these submits reaches the server, so authStatus stays 0.
        assertEquals(0, SERVER.store().user("mine17").get("authStatus").getAsInt());
    }

    /** Paging goes on past the first load-more: 45 messages arrive in three pages. */
    @Test
    public void messagesPageToTheEnd() {
        login("mine18", 6);
        // The 42 added rows plus the user's 3 make 45, so pages of 20 load 20, then 40, then 45.
        for (int i = 0; i < 42; i++) {
            SERVER.store().table("msg").add(J.obj("id", 9200 + i, "receiverId", uid("mine18"), "msgTitle", "站内信",
                    "content", "通知" + i, "releaseTime", "2020-01-01 08:00:00", "releaseStatus", 1));
        }
        MyMsgListActivity list = start(MyMsgListActivity.class, new Intent());
        waitFor(() -> list.getListAdapter().getData().size() == 20);
        RecyclerView rows = list.findViewById(R.id.rv_content_list);
        // Scrolling to the last row triggers load-more; the second pass checks that paging goes on
        // after the first extra page.
        for (int loaded : new int[]{40, 45}) {
            rows.scrollToPosition(list.getListAdapter().getItemCount() - 1);
            waitFor(() -> list.getListAdapter().getData().size() == loaded);
        }
    }

    /** Without a newer version the server's message is shown; an empty suggestion is refused. */
    @Test
    public void serverRefusalsAreShown() {
        login("mine19", 6);
        List<JsonObject> versions = new ArrayList<>(SERVER.store().table("appVersion"));
        // The version table is emptied and restored in finally, so later tests still find a newer
        // version even if an assert fails.
        SERVER.store().table("appVersion").clear();
        try {
            AboutAppActivity about = start(AboutAppActivity.class, new Intent());
            tap(about, "检查新版本");
            waitToast("当前已是最新版本");
            // With no newer version, only the toast appears and no dialog.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            SERVER.store().table("appVersion").addAll(versions);
        }
        // Still logged in as mine19; an empty suggestion is refused on the client, and the screen
        // stays open.
        SuggestAdviceActivity suggest = start(SuggestAdviceActivity.class, new Intent());
        tap(suggest, "提交");
        waitToast("请填写意见内容");
        assertFalse(suggest.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The mine tab of the main screen, for a new user unless the name is null (then the last one). */
    private static MainActivity mineTab(String loginName, int humanType) {
        if (loginName != null) {
            login(loginName, humanType);
        }
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main, "我的");
        // Idling one second lets the work the tab switch scheduled run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // nothing draws under Robolectric, so the pager's scroll is finished here
        ((ViewPager) main.findViewById(R.id.vp_main)).computeScroll();
        // The wait uses the userName stored in sjt_sp, so it also works when loginName is null and
        // the last login is reused.
        String name = SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userName", "");
        waitFor(() -> screenText(main).contains(name));
        return main;
    }

    private static <T extends Activity> T fromMineTab(String loginName, String row, Class<T> screen) {
        // A given name is always logged in with type 6.
        MainActivity main = mineTab(loginName, 6);
        tap(main, row);
        return open(main, screen);
    }

    private static PersonalMaterialActivity personalInfo(String loginName) {
        PersonalMaterialActivity info = fromMineTab(loginName, "个人资料", PersonalMaterialActivity.class);
        // The profile counts as loaded once it shows the login name.
        waitFor(() -> screenText(info).contains(loginName));
        return info;
    }

    /** Answers the password check the screen opened for the redirect. */
    private static void verify(Activity from, String redirect, String psw) {
        VerifyPswActivity check = open(from, VerifyPswActivity.class);
        // The check screen must have been opened for the expected redirect.
        assertEquals(redirect, check.getIntent().getStringExtra("redirectUrl"));
        type(check, R.id.cet_login_psw, psw);
        tap(check, "确认");
        // The check screen finishing is taken as the password being accepted.
        waitFor(check::isFinishing);
    }

    /** Puts a picture in the pictures folder and picks it in the gallery; waits for the upload. */
    private static void pickPhoto(Activity activity) {
        picture("card.png");
        // The upload is detected as the attach table growing past this count.
        int uploads = SERVER.store().table("attach").size();
        activity.findViewById(R.id.ll_positive_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the server keeps the file before the app has its answer: wait for the upload dialog to close
        waitFor(() -> SERVER.store().table("attach").size() > uploads && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts the screen the activity started last, checked for its class. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // started checks the last started intent's class, and the same intent then starts the
        // screen.
        return start(screen, started(from, screen));
    }

    /**
     * Clicks every title-bar action whose drawable id equals drawable; the actions are found by
     * walking the window's view tree for Action tags.
     */
    private static void pressAction(Activity activity, int drawable) {
        for (View action : actions(activity)) {
            if (((TitleBar.Action) action.getTag()).getDrawable() == drawable) {
                action.performClick();
            }
        }
    }

    private static List<View> actions(Activity activity) {
        List<View> views = new ArrayList<>();
        collectActions(activity.getWindow().getDecorView(), views);
        return views;
    }

    /**
     * Depth-first walk that adds any view tagged with an Action, then recurses into the children
     * of view groups.
     */
    private static void collectActions(View view, List<View> into) {
        if (view.getTag() instanceof TitleBar.Action) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectActions(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Finds the right icon inside the given row view of the activity.
     */
    private static View rightIcon(Activity activity, int row) {
        return activity.findViewById(row).findViewById(R.id.iv_right_icon);
    }

    /**
     * Returns the resource id the row's flag drawable was created from, so read state is compared
     * by icon resource.
     */
    private static int readIcon(MyMsgListActivity list, int row) {
        RecyclerView rows = list.findViewById(R.id.rv_content_list);
        ImageView icon = rows.getChildAt(row).findViewById(R.id.iv_msg_red_flag);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static int uid(String loginName) {
        return SERVER.store().user(loginName).get("id").getAsInt();
    }

    /**
     * Counts the table rows whose humanId equals the user's id; rows without humanId are skipped.
     * uid is looked up again for each row.
     */
    private static int count(String table, String loginName) {
        int n = 0;
        for (JsonObject row : SERVER.store().table(table)) {
            if (row.has("humanId") && row.get("humanId").getAsInt() == uid(loginName)) {
                n++;
            }
        }
        return n;
    }
}
