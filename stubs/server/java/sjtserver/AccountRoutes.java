// Part of the stand-in for the app's backend server: accounts (login, register, captchas, passwords, profile, real name, upgrades, uploads).
package sjtserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import static sjtserver.StubServer.ok;

/** Account paths: /sjt/thirdLogin, /sjt/isLogin, /sjt/exit, /sjt/human/..., /sjt/attach/create. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.st();
        st.caption("user", "sex", 28, "villageCode", 31, "cardType", 82, "authStatus", 80, "humanType", 1, "auditStatus", 81);

        s.on("/sjt/thirdLogin", r -> {
            JsonObject u = st.user(r.s("username"));
            if (u == null || !J.s(u, "_password").equalsIgnoreCase(r.s("password"))) {
                throw new Req.Fail("1", "用户名或密码错误");
            }
            String sid = st.login(u);
            st.award(u, "login");
            return ok("登录成功", J.obj("sessionId", sid, "humanId", J.i(u, "id"), "userType", J.i(u, "humanType"),
                    "phonenumber", J.s(u, "mobile"), "userName", displayName(u)));
        });
        s.on("/sjt/isLogin", r -> {
            r.user();
            return ok("已登录", null);
        });
        s.on("/sjt/exit", r -> {
            st.logout(r.sessionId);
            return ok("已退出登录", null);
        });

        s.on("/sjt/human/genRegistAuthCode", r -> {
            String name = r.s("loginName").trim();
            if (name.isEmpty()) throw new Req.Fail("1", "请输入账号");
            if (st.user(name) != null) throw new Req.Fail("1", "该账号已被注册");
            return new StubServer.Ans(200, "image/png", st.newCaptcha("reg", name));
        });
        s.on("/sjt/human/genResetAuthCode", r -> {
            String name = r.s("loginName").trim();
            if (st.user(name) == null) throw new Req.Fail("1", "账号不存在");
            return new StubServer.Ans(200, "image/png", st.newCaptcha("reset", name));
        });

        s.on("/sjt/human/register", r -> {
            JsonObject f = r.json();
            String name = J.s(f, "loginName").trim(), psw = J.s(f, "password").toLowerCase();
            int type = J.i(f, "humanType");
            if (!name.matches("[A-Za-z0-9][A-Za-z0-9_]{3,19}")) throw new Req.Fail("1", "账号格式不正确");
            if (st.user(name) != null) throw new Req.Fail("1", "该账号已被注册");
            if (psw.isEmpty() || !psw.equals(J.s(f, "confirmPassword").toLowerCase())) throw new Req.Fail("1", "两次输入的密码不一致");
            if (type < 3 || type > 6) throw new Req.Fail("1", "请选择用户类型");
            if (!J.s(f, "mobile").matches("1\\d{10}")) throw new Req.Fail("1", "手机号码格式不正确");
            if (st.codeName(31, J.s(f, "villageCode")).isEmpty()) throw new Req.Fail("1", "请选择您所在的社区");
            if (!st.checkCaptcha("reg", name, J.s(f, "authentiCode"))) throw new Req.Fail("1", "验证码错误，请重新获取");
            JsonObject u = st.insert("user", J.obj("humanAccountName", name, "_password", psw, "nickName", name,
                    "mobile", J.s(f, "mobile"), "humanType", type, "villageCode", J.s(f, "villageCode"), "sex", 0,
                    "authStatus", 0, "auditStatus", type == 3 || type == 4 ? 0 : 1, "status", 1, "applicantTime", Store.now()));
            st.notify(J.i(u, "id"), "register", "name", name);
            st.award(u, "register");
            return ok("注册成功", J.obj("val", J.s(u, "id")));
        });

        s.on("/sjt/human/forgetPassword", r -> {
            JsonObject u = st.user(r.s("loginName").trim());
            if (u == null) throw new Req.Fail("1", "账号不存在");
            if (!st.checkCaptcha("reset", r.s("loginName").trim(), r.s("authentiCode"))) throw new Req.Fail("1", "验证码错误，请重新获取");
            if (!J.s(u, "mobile").equals(r.s("mobile").trim())) throw new Req.Fail("1", "手机号与账号不符");
            String plain = J.s(st.settings, "resetPassword");
            u.addProperty("_password", md5(plain));
            st.notify(J.i(u, "id"), "reset", "password", plain);
            return ok("密码已重置为" + plain, null);
        });
        s.on("/sjt/human/validPwd", r -> {
            if (!J.s(r.user(), "_password").equalsIgnoreCase(r.s("password"))) throw new Req.Fail("1", "密码不正确");
            return ok("验证通过", null);
        });
        s.on("/sjt/human/modifyPassword", r -> {
            JsonObject u = r.user();
            if (!J.s(u, "_password").equalsIgnoreCase(r.s("oldPwd"))) throw new Req.Fail("1", "原密码不正确");
            if (r.s("newPwd").isEmpty() || !r.s("newPwd").equalsIgnoreCase(r.s("confirmPwd"))) throw new Req.Fail("1", "两次输入的新密码不一致");
            u.addProperty("_password", r.s("newPwd").toLowerCase());
            return ok("密码修改成功", null);
        });
        s.on("/sjt/human/modifyMobile", r -> {
            JsonObject u = r.user();
            if (!J.s(u, "mobile").equals(r.s("mobile"))) throw new Req.Fail("1", "原手机号码不正确");
            if (!r.s("newMobile").matches("1\\d{10}")) throw new Req.Fail("1", "手机号码格式不正确");
            u.addProperty("mobile", r.s("newMobile"));
            return ok("手机号码修改成功", null);
        });

        s.on("/sjt/human/getById", r -> {
            JsonObject u = r.user();
            if (!J.s(u, "id").equals(r.s("id").trim())) throw new Req.Fail("1", "只能查看自己的资料");
            return ok("查询成功", st.row("user", u));
        });
        s.on("/sjt/human/update", r -> {
            JsonObject u = r.user(), f = r.json();
            if (J.has(f, "id") && !J.s(f, "id").equals(J.s(u, "id"))) throw new Req.Fail("1", "只能修改自己的资料");
            if (J.has(f, "sex") && st.codeName(28, J.s(f, "sex")).isEmpty()) throw new Req.Fail("1", "性别不正确");
            if (J.has(f, "villageCode") && st.codeName(31, J.s(f, "villageCode")).isEmpty()) throw new Req.Fail("1", "社区不正确");
            if (J.has(f, "mobile") && !J.s(f, "mobile").matches("1\\d{10}")) throw new Req.Fail("1", "手机号码格式不正确");
            String birthday = J.has(f, "birthdayStr") ? day(J.s(f, "birthdayStr"), "生日格式不正确") + " 00:00:00" : null;
            // the real name is set only by the real-name check, so "name" is not taken from here
            if (J.has(f, "nickName")) u.addProperty("nickName", J.s(f, "nickName").trim());
            if (J.has(f, "sex")) u.addProperty("sex", J.i(f, "sex"));
            if (J.has(f, "villageCode")) u.addProperty("villageCode", J.s(f, "villageCode"));
            if (J.has(f, "mobile")) u.addProperty("mobile", J.s(f, "mobile"));
            if (birthday != null) u.addProperty("birthday", birthday);
            return ok("更新成功", null);
        });

        s.on("/sjt/human/certification", r -> {
            JsonObject f = r.json(), u = byFormId(r, f, 0);
            String name = J.s(f, "name").trim(), card = J.s(f, "cardId").trim().toUpperCase();
            int cardType = J.i(f, "cardType");
            if (name.isEmpty()) throw new Req.Fail("1", "请输入真实姓名");
            if (cardType == 1 ? !idCardValid(card) : card.isEmpty()) throw new Req.Fail("1", "证件号码有误");
            if (J.arr(f, "cardAttachList").size() == 0) throw new Req.Fail("1", "请上传证件照片");
            if (J.i(u, "authStatus") == 2) throw new Req.Fail("1", "已通过实名认证");
            u.addProperty("name", name);
            u.addProperty("cardId", card);
            u.addProperty("cardType", cardType);
            u.add("cardAttachList", J.arr(f, "cardAttachList"));
            int status = st.newAuditStatus() == 1 ? 2 : 1;
            u.addProperty("authStatus", status);
            st.notify(J.i(u, "id"), status == 2 ? "authPassed" : "authSubmitted", "name", name);
            return ok(status == 2 ? "实名认证已通过" : "提交成功，请等待审核", null);
        });

        s.on("/sjt/human/organUpgrade", r -> {
            JsonObject f = r.json(), u = byFormId(r, f, 3), o = J.o(f, "organ");
            for (String k : new String[]{"organName", "contact", "mobile", "programName", "organBrief", "buildDayStr"}) {
                if (J.s(o, k).trim().isEmpty()) throw new Req.Fail("1", "请填写完整的团体信息");
            }
            if (st.codeName(10, J.s(o, "officeType")).isEmpty() || st.codeName(74, J.s(o, "officeParenType")).isEmpty()
                    || st.codeName(75, J.s(o, "groupsRegistered")).isEmpty()) throw new Req.Fail("1", "请选择团体类别和登记地");
            if (J.i(o, "peopleNum") <= 0) throw new Req.Fail("1", "团体人数不正确");
            if (J.arr(o, "organAttachList").size() == 0) throw new Req.Fail("1", "请上传团体照片");
            upgradable(st, u, 3);
            JsonObject organ = J.obj("id", J.i(u, "id"), "ownerId", J.s(u, "id"), "organName", J.s(o, "organName"),
                    "officeType", J.i(o, "officeType"), "officeTypeName", st.codeName(10, J.s(o, "officeType")),
                    "officeParenType", J.i(o, "officeParenType"), "organType", J.i(o, "officeParenType"),
                    "contact", J.s(o, "contact"), "mobile", J.s(o, "mobile"), "peopleNum", J.s(o, "peopleNum"),
                    "buildDayStr", J.s(o, "buildDayStr"), "buildDay", day(J.s(o, "buildDayStr"), "成立时间格式不正确") + " 00:00:00",
                    "groupsRegistered", J.s(o, "groupsRegistered"), "address", st.codeName(75, J.s(o, "groupsRegistered")),
                    "programName", J.s(o, "programName"), "organBrief", J.s(o, "organBrief"),
                    "organAttachList", J.arr(o, "organAttachList"), "villageCode", J.s(u, "villageCode"),
                    "organStatus", 1, "createdDate", Store.now());
            u.add("organ", organ);
            u.addProperty("organId", J.s(u, "id"));
            upgraded(st, u, 3);
            return ok(J.i(u, "auditStatus") == 1 ? "升级成功" : "提交成功，请等待审核", null);
        });

        s.on("/sjt/human/serviceUpgrade", r -> {
            JsonObject f = r.json(), u = byFormId(r, f, 4);
            if (J.s(f, "name").trim().isEmpty() || !J.s(f, "mobile").matches("1\\d{10}")) throw new Req.Fail("1", "请填写姓名和正确的手机号码");
            if (st.codeName(5, J.s(f, "ethnicity")).isEmpty() || st.codeName(4, J.s(f, "nationality")).isEmpty()
                    || st.codeName(2, J.s(f, "politicalStatus")).isEmpty() || st.codeName(3, J.s(f, "serviceArea")).isEmpty()) {
                throw new Req.Fail("1", "请选择民族、国籍、政治面貌和服务领域");
            }
            if (J.s(f, "brief").trim().isEmpty()) throw new Req.Fail("1", "请填写个人简介");
            upgradable(st, u, 4);
            J.copy(f, u, "qq", "ethnicity", "nationality", "politicalStatus", "serviceArea", "brief", "contentAttachList");
            u.addProperty("contactName", J.s(f, "name"));
            if (J.i(u, "authStatus") != 2) u.addProperty("name", J.s(f, "name"));
            upgraded(st, u, 4);
            return ok(J.i(u, "auditStatus") == 1 ? "升级成功" : "提交成功，请等待审核", null);
        });

        s.on("/sjt/attach/create", r -> {
            if (r.files.isEmpty()) throw new Req.Fail("1", "没有收到文件");
            Req.Upload u = r.files.values().iterator().next();
            if (u.bytes.length == 0) throw new Req.Fail("1", "文件为空");
            JsonObject a = st.saveUpload(u);
            JsonObject data = (JsonObject) J.clean(a);
            data.addProperty("id", J.s(a, "id"));
            return ok("上传成功", data);
        });
    }

    /**
     * The user a form is about: the session's user, or the one named by the form's id when that is
     * the session's user or a user registered as this type whose details are still due (the app
     * sends those right after registering, before any login). Without a form id, the session's user.
     */
    private static JsonObject byFormId(Req r, JsonObject f, int type) {
        if (J.i(f, "id") <= 0) return r.user();
        JsonObject u = r.store.must("user", J.s(f, "id"), "用户不存在"), me = r.userOrNull();
        if (me != null && J.s(me, "id").equals(J.s(u, "id"))) return u;
        if (type > 0 && J.i(u, "humanType") == type && J.i(u, "auditStatus") == 0) return u;
        throw new Req.Fail("3", "请先登录");
    }

    /** A user keeps the type chosen at registration; others change type only once their real name is verified. */
    private static void upgradable(Store st, JsonObject u, int type) {
        int now = J.i(u, "humanType");
        if (now == type) return;
        if (now == 3 || now == 4) throw new Req.Fail("1", "您已经是" + st.codeName(1, String.valueOf(now)) + "了，不可升级为其他用户类型");
        if (J.i(u, "authStatus") != 2) throw new Req.Fail("1", "请先进行实名认证");
    }

    private static void upgraded(Store st, JsonObject u, int type) {
        u.addProperty("humanType", type);
        u.addProperty("auditStatus", st.newAuditStatus());
        st.notify(J.i(u, "id"), J.i(u, "auditStatus") == 1 ? "upgradePassed" : "upgradeSubmitted",
                "type", st.codeName(1, String.valueOf(type)));
    }

    static String displayName(JsonObject u) {
        for (String k : new String[]{"name", "nickName", "humanAccountName"}) if (J.has(u, k)) return J.s(u, k);
        return "";
    }

    /** "yyyy-MM-dd" from a date text that starts with it (a time may follow). */
    static String day(String text, String msg) {
        try {
            return LocalDate.parse(text.trim().substring(0, 10)).format(Store.DAY);
        } catch (RuntimeException e) {
            throw new Req.Fail("1", msg);
        }
    }

    /** 18-character ID number: date of birth and check character. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        } catch (RuntimeException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
