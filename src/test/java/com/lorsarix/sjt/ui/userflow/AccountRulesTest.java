/*
 * Walks the same screens through their refusals. Local input checks are hit one at a time: each
 * submit is read back by its toast, then the field is fixed so the next submit reaches the
 * following check. Server refusals are awaited until their message appears. Each test also asserts
 * that a refused screen stays open and that server state is unchanged, for example that no account
 * was created or no user type altered.
 */
package com.lorsarix.sjt.ui.userflow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.mine.PersonalMaterialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.VerifyPswEvent;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and error paths the account jobs rest on. */
public class AccountRulesTest extends AccountScreens {

    /** Empty fields stop a login before the server; an unknown account gets the server's answer; back from the mine redirect goes home. */
    @Test
    public void loginChecksAndBack() {
        LoginActivity screen = start(LoginActivity.class, new Intent().putExtra("redirectUrl", "sjt://main?tab=mine"));
        tap(screen, R.id.tv_login);
        // The toasts up to the password check are read without waiting, because these checks run
        // before any request.
        assertEquals("请输入账号", toast());
        type(screen, R.id.cet_login, "accNobody");
        tap(screen, R.id.tv_login);
        assertEquals("请输入密码", toast());
        type(screen, R.id.cet_psw, "123456");
        tap(screen, R.id.tv_login);
        // With both fields filled, the unknown account reaches the server, whose refusal must be
        // awaited.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(screen.isFinishing());

        // Backing out of a login that was headed for the mine tab goes to the home tab and closes
        // the login screen.
        screen.onBackPressed();
        Intent home = started(screen, MainActivity.class);
        assertEquals(0, home.getIntExtra("openTab", -1));
        assertTrue(screen.isFinishing());
    }

    /** Each register check stops the form in turn; captcha and register refusals show the server's message. */
    @Test
    public void registerChecksAndRefusals() {
        // acc11 is created first so that requesting a captcha for it is refused as already
        // registered.
        login("acc11", 6);
        RegisterActivity screen = start(RegisterActivity.class, new Intent());
        tap(screen, R.id.iv_verify_code);
        assertEquals("请输入账号", toast());
        type(screen, R.id.cet_username, "acc11");
        tap(screen, R.id.iv_verify_code);
        waitFor(() -> "该账号已被注册".equals(toast()));
        // Without an issued captcha, the change-code link stays hidden.
        assertFalse(screen.findViewById(R.id.tv_change_verify_code).isShown());

        type(screen, R.id.cet_username, "");
        // Each row holds the toast the next submit must show, then the field and value that clear
        // it. Traced in order: an empty account, then a badly formed "a-1", then acc12. Next come
        // the password checks: the password is missing, then the confirmation is missing, then the
        // two differ (12345 against 12346). With both set to 12345 the length rule fires, since it
        // needs six. Setting the password to 123456 makes the pair differ again, which the last
        // row clears.
        String[][] steps = {
                {"请输入账号", "cet_username", "a-1"},
                {"账号只能用数字、字母和下划线，首字符必须为字母或数字，手机号也可以，4-20位", "cet_username", "acc12"},
                {"请输入密码", "cet_pwd", "12345"},
                {"请再次输入密码", "cet_confirm_pwd", "12346"},
                {"两次输入的密码不一致", "cet_confirm_pwd", "12345"},
                {"密码是特殊字符，空格也行，限制6位数", "cet_pwd", "123456"},
                {"两次输入的密码不一致", "cet_confirm_pwd", "123456"},
        };
        for (String[] step : steps) {
            tap(screen, R.id.tv_register);
            assertEquals(step[0], toast());
            // Field names in the table are turned into view ids at run time.
            type(screen, screen.getResources().getIdentifier(step[1], "id", screen.getPackageName()), step[2]);
        }
        tap(screen, R.id.tv_register);
        assertEquals("请选择您所在的社区", toast());
        tap(screen, R.id.tv_choose_community);
        pick(screen, "北庄社区");
        // Ten digits fails the length check; a number starting 12 and one containing a letter fail
        // the format check; a valid number moves on to the missing verification code.
        String[][] phones = {{"请输入11位手机号码", "1381234567"}, {"请输入正确的手机号码", "12812345678"},
                {"请输入正确的手机号码", "1381234567a"}, {"请输入验证码", "13812345678"}};
        for (String[] phone : phones) {
            type(screen, R.id.cet_phone, phone[1]);
            tap(screen, R.id.tv_register);
            assertEquals(phone[0], toast());
        }
        type(screen, R.id.cet_verify_code, "0000");
        // The agreement starts accepted, so this first tap clears it to reach the agreement check,
        // and the tap after the toast accepts it again.
        tap(screen, R.id.iv_protocol);
        tap(screen, R.id.tv_register);
        assertEquals("请同意《苏家垟微社区》协议", toast());
        tap(screen, R.id.iv_protocol);
        // Clearing toasts first means the awaited toast can only be the server's answer, not the
        // agreement message above.
        ShadowToast.reset();
        tap(screen, R.id.tv_register);
        waitFor(() -> toast() != null);
        assertEquals("验证码错误，请重新获取", toast());
        assertFalse(screen.isFinishing());
        // The wrong code 0000 is refused by the server, and acc12 is never stored.
        assertNull(SERVER.store().user("acc12"));
    }

    /** Reset needs account, phone and code; the server refuses an unknown account and a wrong phone. */
    @Test
    public void resetChecksAndRefusals() {
        login("acc13", 6);
        ResetPswActivity screen = start(ResetPswActivity.class, new Intent());
        // The change-code link checks the account as well, before any request.
        tap(screen, R.id.tv_change_verify_code);
        assertEquals("请输入账号", toast());
        tap(screen, R.id.tv_reset);
        assertEquals("请输入账号", toast());
        type(screen, R.id.cet_account, "accNobody");
        tap(screen, R.id.iv_verify_code);
        // Requesting a code for an unknown account is refused by the server.
        waitFor(() -> "账号不存在".equals(toast()));
        tap(screen, R.id.tv_reset);
        assertEquals("请输入手机号", toast());
        type(screen, R.id.cet_phone, "13900000000");
        tap(screen, R.id.tv_reset);
        assertEquals("请输入验证码", toast());

        // From here the account is real but the phone differs from the one stored for accounts
        // created by login, so the server refuses the reset.
        type(screen, R.id.cet_account, "acc13");
        tap(screen, R.id.iv_verify_code);
        waitFor(() -> SERVER.store().captcha("reset", "acc13") != null);
        type(screen, R.id.cet_verify_code, SERVER.store().captcha("reset", "acc13"));
        tap(screen, R.id.tv_reset);
        waitFor(() -> "手机号与账号不符".equals(toast()));
        assertFalse(screen.isFinishing());
    }

    /** An empty password is not sent; a wrong one closes the check with a failed VerifyPswEvent and no edit opens. */
    @Test
    public void verifyPasswordRefusals() {
        login("acc14", 6);
        ActivityController<PersonalMaterialActivity> profile = Robolectric.buildActivity(PersonalMaterialActivity.class).setup();
        // The gender item also goes through the password check, carrying its own redirect.
        tap(profile.get(), R.id.miv_gentle);
        VerifyPswActivity screen = start(VerifyPswActivity.class, shadowOf(profile.get()).getNextStartedActivity());
        List<VerifyPswEvent> events = new ArrayList<>();
        Disposable bus = RxBus.getDefault().toObservable(VerifyPswEvent.class).subscribe(events::add);
        tap(screen, "确认");
        // No event and no close after settling shows the empty password was not sent.
        settle();
        assertFalse(screen.isFinishing());
        assertTrue(events.isEmpty());

        type(screen, R.id.cet_login_psw, "654321");
        tap(screen, "确认");
        waitFor(screen::isFinishing);
        bus.dispose();
        assertEquals("密码不正确", toast());
        assertEquals(1, events.size());
        // A wrong password still closes the check, but the event reports failure and carries the
        // redirect it came from.
        assertFalse(events.get(0).isVerifyPass);
        assertEquals("sjt://selectGentle", events.get(0).redirectUrl);
        // Nothing is started from the profile, so no editor opens.
        assertNull(shadowOf(profile.get()).getNextStartedActivity());
        profile.destroy();
    }

    /**
     * The group form's checks stop it in turn (a deleted photo counts as none); the server's
     * refusal keeps it open; a deletion never shows a second add tile.
     */
    @Test
    public void groupFormChecksAndRefusal() {
        JsonObject user = login("acc15", 4);
        // acc15 is a volunteer (type 4), so the complete form passes every local check but is
        // refused by the server. Opened with only an id, the form hides its hint row.
        CompleteGroupInfoActivity screen = start(CompleteGroupInfoActivity.class, new Intent().putExtra("id", user.get("id").getAsInt()));
        assertFalse(screen.findViewById(R.id.ll_hint).isShown());
        String[] toasts = {"请输入团体名称", "请选择团体类别", "请选择团体类型", "请输入团队登记地", "请输入团体联络人",
                "请输入联络人手机号码", "请输入团体人数", "请选择成立时间", "请输入团体节目名称", "请输入团体简介", "请上传团体照片"};
        // Each pass submits, expects that step's toast and fills that field, so the next submit
        // fails on the next check; the photo step has nothing to fill, so the loop ends there.
        for (int step = 0; step < toasts.length; step++) {
            tap(screen, R.id.tv_submit);
            assertEquals(toasts[step], toast());
            switch (step) {
                case 0: type(screen, R.id.et_group_name, "志愿者也想建团"); break;
                case 1: tap(screen, R.id.item_select_type); pick(screen, "音乐"); break;
                case 2: tap(screen, R.id.miv_select_type); pick(screen, "专业文艺团体"); break;
                case 3: tap(screen, R.id.item_righster_address); pick(screen, "北京市"); break;
                case 4: typeItem(screen, R.id.item_group_contact_name, "王五"); break;
                case 5: typeItem(screen, R.id.item_group_contact_phone, "13500000000"); break;
                case 6: typeItem(screen, R.id.item_group_num, "8"); break;
                case 7: tap(screen, R.id.miv_create_time); pickDate(2020, 0, 1); break;
                case 8: type(screen, R.id.et_group_show_name, "合唱"); break;
                case 9: type(screen, R.id.et_group_intro, "简介"); break;
                default: break;
            }
        }
        addPhoto(screen);
        RecyclerView grid = screen.findViewById(R.id.rv_photos);
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // An adapter count of 1 means only the add tile is left.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        tap(screen, R.id.tv_submit);
        assertEquals("请上传团体照片", toast());
        // Deleting the tile's photo also removes its attachment, so the form counts no photo.
        assertTrue(screen.attachList.isEmpty());

        addPhoto(screen);
        tap(screen, R.id.tv_submit);
        waitFor(() -> "您已经是志愿者了，不可升级为其他用户类型".equals(toast()));
        assertFalse(screen.isFinishing());
        // The refusal leaves the stored type at volunteer.
        assertEquals(4, user.get("humanType").getAsInt());

        // with 8 photos and the add tile, a deletion leaves 7 photos and still one add tile
        for (int n = 1; n < 8; n++) {
            addPhoto(screen);
        }
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    /** Upgrading depends on the user type: volunteers and ticket checkers are told no; a group sees its stored info, read only. */
    @Test
    public void upgradeDependsOnUserType() {
        // Authentication is set first so the upgrade passes the real-name dialog and reaches the
        // type check.
        login("acc16", 4).addProperty("authStatus", 2);
        tapUpgrade("acc16");
        assertEquals("您已经是志愿者了，不可升级为其他用户类型", toast());
        login("acc17", 5).addProperty("authStatus", 2);
        tapUpgrade("acc17");
        assertEquals("很抱歉，暂无此功能", toast());

        JsonObject group = login("acc18", 3);
        group.addProperty("authStatus", 2);
        // The group's info is seeded through the same endpoint the form submits to; Gson parses
        // leniently, so unquoted keys and single quotes are accepted.
        JsonObject organ = new JsonParser().parse("{organName:'北庄戏曲社', officeType:3, officeParenType:1, contact:'赵六',"
                + " mobile:'13400000000', groupsRegistered:'1', buildDayStr:'2016-01-02', peopleNum:12, programName:'越剧',"
                + " organBrief:'戏迷', organAttachList:[{attachId:1, attachUrl:'http://127.0.0.1/a.png'}]}").getAsJsonObject();
        JsonObject form = new JsonObject();
        form.addProperty("id", group.get("id").getAsInt());
        form.add("organ", organ);
        // A code of "0" in the response means the server accepted the upgrade.
        assertTrue(post("/sjt/human/organUpgrade", "jsonStr", form.toString()).contains("\"code\":\"0\""));
        MainActivity main = tapUpgrade("acc18");
        CompleteGroupInfoActivity screen = start(CompleteGroupInfoActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(screenText(screen).contains("北庄戏曲社"));
        // The stored codes must come back as labels: officeType 3 as 戏曲 and officeParenType 1 as
        // 专业文艺团体.
        assertTrue(screenText(screen).contains("所属类别\n戏曲\n团体类型\n专业文艺团体\n成立时间\n2016-01-02\n"));
        assertFalse(screen.findViewById(R.id.tv_submit).isShown());
        // A single item means the stored photo alone, with no add tile, so the form is read only.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }

    /**
     * Opens the mine tab for an authenticated account and taps upgrade, returning the main screen
     * so the caller can read what started.
     */
    private static MainActivity tapUpgrade(String name) {
        MainActivity main = mineTab(name);
        waitFor(() -> "已认证".equals(mineText(main, R.id.iv_next)));
        // Clearing toasts keeps the caller's toast read tied to this click rather than to an
        // earlier one.
        ShadowToast.reset();
        mine(main).findViewById(R.id.miv_user_update).performClick();
        return main;
    }
}
