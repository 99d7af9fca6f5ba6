/*
 * Drives the account screens end to end under Robolectric against the test server. Each test types
 * into views and taps them, then follows the intent each screen starts into the next screen.
 * Results are checked three ways: toasts, the sjt_sp preferences file where the app keeps its
 * session, and the server store. The store's user records are live objects: the app's requests
 * change them, and tests also edit them directly to set up a case. Steps that go to the server are
 * awaited with waitFor, while checks that run before any request are asserted at once.
 */
package com.lorsarix.sjt.ui.userflow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.mine.ModifyUsernameActivity;
import com.lorsarix.sjt.ui.mine.PersonalMaterialActivity;
import com.lorsarix.sjt.ui.mine.RealNameAuthActivity;
import com.lorsarix.sjt.ui.mine.UserUpgradeListActivity;
import com.lorsarix.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.LoginSuccessEvent;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the account screens, through the screens as the app joins them. */
public class AccountJobsTest extends AccountScreens {

    /** A wrong password shows the server's answer; the right one keeps the session and opens the mine tab. */
    @Test
    public void logIn() {
        // The returned record is the server's own copy, so later assertions on it see what the
        // app's requests changed; its id is checked against the humanId the app stores.
        JsonObject user = login("acc01", 6);
        LoginActivity screen = start(LoginActivity.class, new Intent().putExtra("redirectUrl", "sjt://main?tab=mine"));
        List<Object> events = new ArrayList<>();
        // Subscribing before the first attempt lets the count at the end show that the refused
        // attempt posted no LoginSuccessEvent and the accepted one posted exactly one.
        Disposable bus = RxBus.getDefault().toObservable(LoginSuccessEvent.class).subscribe(events::add);

        type(screen, R.id.cet_login, "acc01");
        type(screen, R.id.cet_psw, "654321");
        tap(screen, R.id.tv_login);
        // The refusal comes back from the server asynchronously, so the toast is polled rather
        // than read once.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        // The null default makes this tell an empty stored session from a missing key: after the
        // refused login the key holds an empty string.
        assertEquals("", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "sessionId", null));

        type(screen, R.id.cet_psw, "123456");
        tap(screen, R.id.tv_login);
        // A successful login finishes the screen, which is the signal that the response has been
        // handled and the preferences written.
        waitFor(screen::isFinishing);
        // Disposing before counting keeps any later post from changing the total.
        bus.dispose();
        Intent main = started(screen, MainActivity.class);
        // The mine-tab redirect arrives at MainActivity as openTab 4; back and logout in the other
        // tests send 0.
        assertEquals(4, main.getIntExtra("openTab", -1));
        assertEquals(1, events.size());
        // The stored session must still be live on the server, not just non-empty.
        assertTrue(sessionAlive(SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "sessionId", "")));
        assertEquals(user.get("id").getAsInt(), SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "humanId", 0));
        assertEquals(6, SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "userType", 0));
        assertEquals("13800000000", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userMobile", ""));
        assertEquals("acc01", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "userName", ""));
    }

    /** Register from the login screen (captcha, community, role), then log in from the success page. */
    @Test
    public void register() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, "注册");
        // The register screen is started from the exact intent the login screen fired, so its
        // extras are the ones the app really passes.
        RegisterActivity screen = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(screen, R.id.cet_username, "acc02");
        tap(screen, R.id.iv_verify_code);
        // The change-code link only shows once the captcha request succeeds, so its visibility
        // marks the captcha as issued for acc02.
        waitFor(() -> screen.findViewById(R.id.tv_change_verify_code).isShown());
        // The code is read from the server store under the "reg" purpose and this account, since
        // it is never shown as text.
        type(screen, R.id.cet_verify_code, SERVER.store().captcha("reg", "acc02"));
        type(screen, R.id.cet_pwd, "abc123");
        type(screen, R.id.cet_confirm_pwd, "abc123");
        type(screen, R.id.cet_phone, "13912345678");
        tap(screen, R.id.rl_community_container);
        // pick also returns the result request, pinning the request code each picker uses: 31 for
        // the community, 1 for the role.
        assertEquals(31, pick(screen, "青禾村").requestCode);
        tap(screen, R.id.rl_role_container);
        assertEquals(1, pick(screen, "验票员").requestCode);
        // Labels and chosen values are joined by newlines in screen order, so this checks that
        // both choices were written back into the form.
        assertTrue(screenText(screen).contains("所属社区\n青禾村\n用户类型\n验票员\n"));
        tap(screen, R.id.tv_register);
        waitFor(screen::isFinishing);

        JsonObject user = SERVER.store().user("acc02");
        // Picking the ticket-checker role stores humanType 5, and the community reaches the server
        // as its code rather than its name.
        assertEquals(5, user.get("humanType").getAsInt());
        assertEquals("110102", user.get("villageCode").getAsString());
        assertEquals("13912345678", user.get("mobile").getAsString());
        // After registering, the next screen is the success page, whose login button leads back to
        // a fresh login screen.
        RegisterSuccessActivity done = start(RegisterSuccessActivity.class, shadowOf(screen).getNextStartedActivity());
        tap(done, R.id.tv_login_right_now);
        LoginActivity again = start(LoginActivity.class, shadowOf(done).getNextStartedActivity());
        type(again, R.id.cet_login, "acc02");
        type(again, R.id.cet_psw, "abc123");
        tap(again, R.id.tv_login);
        waitFor(again::isFinishing);
        assertEquals(user.get("id").getAsInt(), SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "humanId", 0));
        // Even without a redirect extra on this path, the login from the success page opens the
        // mine tab.
        assertEquals(4, shadowOf(again).getNextStartedActivity().getIntExtra("openTab", -1));
    }

    /** A forgotten password is reset from the login screen with the captcha, account and phone. */
    @Test
    public void resetPassword() {
        JsonObject user = login("acc03", 6);
        // The stored password is overwritten on the live record, so the test can show that the
        // reset replaces it.
        user.addProperty("_password", md5("forgotten"));
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.tv_forgot_psw);
        ResetPswActivity screen = start(ResetPswActivity.class, shadowOf(login).getNextStartedActivity());
        type(screen, R.id.cet_account, "acc03");
        tap(screen, R.id.iv_verify_code);
        waitFor(() -> screen.findViewById(R.id.tv_change_verify_code).isShown());
        type(screen, R.id.cet_phone, "13800000000");
        // Reset codes are stored under the "reset" purpose, separate from registration codes for
        // the same account.
        type(screen, R.id.cet_verify_code, SERVER.store().captcha("reset", "acc03"));
        tap(screen, R.id.tv_reset);
        waitFor(screen::isFinishing);
        assertEquals("密码重置成功", toast());
        // The reset stores 123456 as an md5 hash, replacing the one set above.
        assertEquals(md5("123456"), user.get("_password").getAsString());
        // A reset does not log in: the session stays an empty string.
        assertEquals("", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "sessionId", null));
    }

    /** A profile edit asks for the password first; passing it opens the edit. */
    @Test
    public void verifyPasswordBeforeEdit() {
        login("acc04", 6);
        ActivityController<PersonalMaterialActivity> profile = Robolectric.buildActivity(PersonalMaterialActivity.class).setup();
        // Editing the nickname does not open the editor directly; it first starts the password
        // check, carrying the editor's redirect.
        tap(profile.get(), R.id.miv_nickname);
        Intent ask = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals("sjt://modifyUsername", ask.getStringExtra("redirectUrl"));
        VerifyPswActivity screen = start(VerifyPswActivity.class, ask);
        type(screen, R.id.cet_login_psw, "123456");
        tap(screen, "确认");
        waitFor(screen::isFinishing);
        // Only after the check passes does the profile screen start the username editor.
        assertEquals(ModifyUsernameActivity.class.getName(), started(profile.get()));
        // Destroying the controller ends the profile activity that setup() created.
        profile.destroy();
    }

    /** Registering as a cultural group leads to the group form; its photo is uploaded and the group stored. */
    @Test
    public void registerAsGroupAndCompleteItsInfo() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        fillRegister(register, "acc05", "文化团体");
        tap(register, R.id.tv_register);
        waitFor(register::isFinishing);
        JsonObject user = SERVER.store().user("acc05");
        Intent next = shadowOf(register).getNextStartedActivity();
        // The new account's id is handed to the group form in the intent, so the form knows which
        // user it upgrades.
        assertEquals(user.get("id").getAsInt(), next.getIntExtra("id", 0));
        CompleteGroupInfoActivity screen = start(CompleteGroupInfoActivity.class, next);
        // Opened from registration, the form shows a hint that registration succeeded.
        assertTrue(screenText(screen).contains("注册成功，请完善文化团体信息"));

        type(screen, R.id.et_group_name, "青禾舞蹈队");
        tap(screen, R.id.item_select_type);
        pick(screen, "舞蹈");
        tap(screen, R.id.miv_select_type);
        pick(screen, "群众文艺团体");
        tap(screen, R.id.item_righster_address);
        pick(screen, "海淀区");
        tap(screen, R.id.miv_create_time);
        // The month argument is zero-based as in Android's date picker, so 4 becomes May: 2015, 4,
        // 20 shows as 2015-05-20.
        pickDate(2015, 4, 20);
        typeItem(screen, R.id.item_group_contact_name, "张三");
        typeItem(screen, R.id.item_group_contact_phone, "13700000000");
        typeItem(screen, R.id.item_group_num, "20");
        type(screen, R.id.et_group_show_name, "采茶舞");
        type(screen, R.id.et_group_intro, "村里的舞蹈队");
        addPhoto(screen);
        assertTrue(screenText(screen).contains("成立时间\n2015-05-20\n"));
        tap(screen, R.id.tv_submit);
        waitFor(screen::isFinishing);

        assertEquals("升级成功", toast());
        // Submitting turns the account into a group, humanType 3.
        assertEquals(3, user.get("humanType").getAsInt());
        JsonObject organ = user.getAsJsonObject("organ");
        assertEquals("青禾舞蹈队", organ.get("organName").getAsString());
        // officeTypeName keeps the picked label, while the type, registration place and date are
        // stored as the codes and string asserted below.
        assertEquals("舞蹈", organ.get("officeTypeName").getAsString());
        assertEquals(2, organ.get("officeParenType").getAsInt());
        assertEquals("2", organ.get("groupsRegistered").getAsString());
        assertEquals("2015-05-20", organ.get("buildDayStr").getAsString());
        assertEquals("20", organ.get("peopleNum").getAsString());
        // The first attachment's id must point at a non-empty upload in the store, proving the
        // photo bytes reached the server and were linked to the group.
        int attach = organ.getAsJsonArray("organAttachList").get(0).getAsJsonObject().get("attachId").getAsInt();
        assertTrue(SERVER.store().upload(attach).length > 0);
    }

    /** Registering as a volunteer leads to the volunteer form, which is stored with its photo. */
    @Test
    public void registerAsVolunteerAndCompleteItsInfo() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        fillRegister(register, "acc06", "志愿者");
        tap(register, R.id.tv_register);
        waitFor(register::isFinishing);
        JsonObject user = SERVER.store().user("acc06");
        CompleteVolunteerInfoActivity screen = start(CompleteVolunteerInfoActivity.class, shadowOf(register).getNextStartedActivity());
        typeItem(screen, R.id.item_name, "李四");
        typeItem(screen, R.id.item_phone, "13600000000");
        typeItem(screen, R.id.item_qq, "lisi");
        tap(screen, R.id.item_ethnic_group);
        pick(screen, "回族");
        tap(screen, R.id.item_nationality);
        pick(screen, "中国");
        tap(screen, R.id.item_political_status);
        pick(screen, "群众");
        tap(screen, R.id.item_service_field);
        pick(screen, "图书阅读");
        type(screen, R.id.et_personal_intro, "喜欢读书");
        addPhoto(screen);
        tap(screen, R.id.tv_submit);
        waitFor(screen::isFinishing);

        assertEquals("升级成功", toast());
        // A volunteer becomes humanType 4, and each picked label arrives as a numeric code.
        assertEquals(4, user.get("humanType").getAsInt());
        assertEquals("李四", user.get("name").getAsString());
        assertEquals(2, user.get("ethnicity").getAsInt());
        assertEquals(3, user.get("politicalStatus").getAsInt());
        assertEquals(2, user.get("serviceArea").getAsInt());
        assertEquals("lisi", user.get("qq").getAsString());
        // One photo added means one content attachment stored.
        assertEquals(1, user.getAsJsonArray("contentAttachList").size());
    }

    /** Logging out on the mine tab ends the session on the server, then clears it here. */
    @Test
    public void logOut() {
        login("acc07", 6);
        // The session is read before logging out, because logging out clears it from the
        // preferences and the server check needs the old value.
        String session = SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
        MainActivity main = mineTab("acc07");
        mine(main).findViewById(R.id.tv_logout).performClick();
        waitFor(() -> "已退出登录".equals(toast()));
        assertFalse(sessionAlive(session));
        // The -1 default shows that humanId was written back as 0, not removed.
        assertEquals(0, SPUtils.getInt(SPUtils.getSpFile("sjt_sp"), "humanId", -1));
        assertEquals("", SPUtils.getString(SPUtils.getSpFile("sjt_sp"), "sessionId", ""));
        // After logout the app returns to the home tab, openTab 0.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("openTab", -1));
    }

    /** Without real-name authentication the upgrade asks for it; afterwards the two upgrades are offered. */
    @Test
    public void chooseAnUpgrade() {
        JsonObject user = login("acc08", 6);
        MainActivity main = mineTab("acc08");
        mine(main).findViewById(R.id.miv_user_update).performClick();
        // With authStatus unset the upgrade item does not open the list; it shows a dialog whose
        // positive button leads to real-name authentication.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先进行实名认证", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent auth = waitStarted(main, RealNameAuthActivity.class);
        // The current auth status, 0 here, is passed to the authentication screen.
        assertEquals(0, auth.getIntExtra("realname_status", -1));

        // Marking the live record as authenticated stands in for finishing authentication; a fresh
        // mine tab is needed to load it.
        user.addProperty("authStatus", 2);
        MainActivity again = mineTab("acc08");
        // Waiting for the verified label ensures the profile with the new status has loaded,
        // otherwise the click would still take the unauthenticated path.
        waitFor(() -> "已认证".equals(mineText(again, R.id.iv_next)));
        mine(again).findViewById(R.id.miv_user_update).performClick();
        Intent list = shadowOf(again).getNextStartedActivity();
        UserUpgradeListActivity upgrade = start(UserUpgradeListActivity.class, list);
        assertTrue(screenText(upgrade).contains("用户升级\n志愿者\n文化团体\n"));
        tap(upgrade, "志愿者");
        Intent volunteer = started(upgrade, CompleteVolunteerInfoActivity.class);
        assertEquals(user.get("id").getAsInt(), volunteer.getIntExtra("id", 0));
        // Choosing an upgrade finishes the list, so the second choice needs a new list started
        // from the same intent.
        assertTrue(upgrade.isFinishing());
        UserUpgradeListActivity upgrade2 = start(UserUpgradeListActivity.class, list);
        tap(upgrade2, "文化团体");
        assertEquals(CompleteGroupInfoActivity.class.getName(), started(upgrade2));
    }

    /**
     * Fills every register field with valid values and the given role, awaiting the captcha on the
     * server before reading it. The password is 123456 and the phone 13800000000.
     */
    private static void fillRegister(RegisterActivity screen, String name, String role) {
        type(screen, R.id.cet_username, name);
        tap(screen, R.id.tv_change_verify_code);
        // Here the code is requested through the change link instead of the image, and its arrival
        // is awaited in the store, not on screen.
        waitFor(() -> SERVER.store().captcha("reg", name) != null);
        type(screen, R.id.cet_verify_code, SERVER.store().captcha("reg", name));
        type(screen, R.id.cet_pwd, "123456");
        type(screen, R.id.cet_confirm_pwd, "123456");
        type(screen, R.id.cet_phone, "13800000000");
        tap(screen, R.id.rl_community_container);
        pick(screen, "西小营村");
        tap(screen, R.id.rl_role_container);
        pick(screen, role);
    }
}
