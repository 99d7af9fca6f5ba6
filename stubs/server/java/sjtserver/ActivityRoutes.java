// Part of the stand-in for the app's backend server: activities, their sessions, sign-up orders and contacts.
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sjtserver.StubServer.ok;

/** Paths: /sjt/activity/..., /sjt/activityTime/appGetList, /sjt/activityOrder/..., /sjt/contact/... */
final class ActivityRoutes {
    private ActivityRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.st();
        st.caption("activity", "activityType", 56, "processStatus", 60, "objectType", 58, "appointType", 59, "freeStatus", 98);
        st.caption("activityOrder", "orderStatus", 85, "activityId", "table:activity", "humanId", "user");
        st.caption("contact", "sex", 28, "humanType", 63, "jobType", 64, "educationType", 65, "areaCode", 31, "cardType", 82,
                "humanId", "user");
        // tickets are the sum over the sessions (remaining: of those not begun yet); the process status
        // follows from the dates and tickets: 3 ended, 2 sign-up over (no ticket left), 1 signing up
        st.view("activity", o -> {
            int total = 0, remain = 0;
            List<JsonObject> times = sessions(st, J.s(o, "id"));
            for (JsonObject t : times) {
                total += J.i(t, "ticketTotal");
                if (!"该场次已开始".equals(closedReason(t))) remain += J.i(t, "ticketRemain");
            }
            if (!times.isEmpty()) {
                o.addProperty("ticketTotal", total);
                o.addProperty("ticketRemain", remain);
            }
            o.addProperty("processStatus", J.s(o, "dateEnd").compareTo(Store.now()) < 0 ? 3 : J.i(o, "ticketRemain") <= 0 ? 2 : 1);
            return o;
        });

        s.on("/sjt/activity/appGetList", r -> {
            List<JsonObject> l = new ArrayList<>();
            String from = r.s("dateBeginStr").trim(), to = r.s("dateEndStr").trim();
            for (JsonObject o : st.table("activity")) {
                JsonObject v = st.bean("activity", o);
                if (any(v, "appointType", r.s("appointTypeList")) && any(v, "objectType", r.s("objectTypeList"))
                        && any(v, "activityType", r.s("activityType")) && any(v, "processStatus", r.s("processStatus"))
                        && (from.isEmpty() || J.s(v, "dateEnd").compareTo(from) >= 0)
                        && (to.isEmpty() || J.s(v, "dateBegin").compareTo(to + " 23:59:59") <= 0)
                        && StubServer.like(v, r.s("content"))) l.add(o);
            }
            l.sort(Comparator.comparingInt((JsonObject o) -> J.i(st.bean("activity", o), "processStatus"))
                    .thenComparing(o -> J.s(o, "dateBegin")));
            return s.rows(r, "activity", l);
        });
        s.on("/sjt/activity/appGetHotList", r -> {
            List<JsonObject> l = s.select("activity", null, o -> J.i(st.bean("activity", o), "processStatus") != 3);
            l.sort(Comparator.comparingInt((JsonObject o) -> J.i(o, "previewNum") + 3 * J.i(o, "collectCount")).reversed());
            return s.rows(r, "activity", l.subList(0, Math.min(10, l.size())));
        });
        s.on("/sjt/activity/appGetById", r -> BookNewsCultureRoutes.opened(s, r, "activity", 10, 2));
        s.collectable("/sjt/activity", "activity", 10);

        // sessions, grouped by day: the app parses this shape by hand
        s.on("/sjt/activityTime/appGetList", r -> {
            st.must("activity", r.s("activityId"), "活动不存在");
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject t : sessions(st, r.s("activityId"))) {
                String why = closedReason(t);
                JsonObject slot = (JsonObject) J.clean(t);
                slot.remove("createdDate");
                slot.addProperty("appointEnable", why == null ? "1" : "0");
                slot.addProperty("appointEnableName", why == null ? "可预约" : why);
                slot.addProperty("cancelEnable", "1");
                slot.addProperty("cancelName", "可取消");
                days.computeIfAbsent(J.s(t, "appointDay"), k -> new JsonArray()).add(slot);
            }
            return ok("查询成功", J.obj("bean", J.obj("appointTimeList", days)));
        });

        s.on("/sjt/activityPrompt/getAppointPromt", r -> {
            JsonObject act = st.must("activity", r.s("activityId"), "活动不存在");
            return ok("查询成功", J.obj("bean", J.obj("id", J.s(act, "id"), "promptType", 1, "content", J.s(act, "remark"),
                    "telephone", J.s(act, "telephone")), "caption", J.obj("promptType", "报名须知")));
        });
        s.on("/sjt/activityPrompt/getValidePromt", r -> ok("查询成功", J.obj("bean", J.obj("promptType", 2,
                "content", J.s(st.settings, "ticketRule"), "telephone", J.s(st.settings, "hotline")), "caption", J.obj("promptType", "验票规则"))));

        s.on("/sjt/activityOrder/create", r -> {
            JsonObject u = r.user(), f = r.json();
            JsonObject act = st.must("activity", J.s(f, "activityId"), "活动不存在");
            JsonObject t = st.find("activityTime", J.s(J.o(f, "activityTime"), "id"));
            if (t == null || !J.s(t, "activityId").equals(J.s(act, "id"))) throw new Req.Fail("1", "请选择活动场次时间");
            String why = closedReason(t);
            if (why != null) throw new Req.Fail("1", why);
            int uid = J.i(u, "id");
            for (JsonObject o : st.table("activityOrder")) {
                if (J.i(o, "humanId") == uid && J.s(o, "timeId").equals(J.s(t, "id")) && J.i(o, "orderStatus") != 2) {
                    throw new Req.Fail("1", "您已报名该场次");
                }
            }
            int cost = J.i(act, "integral");
            if (cost > 0 && st.totalScore(uid) < cost) throw new Req.Fail("1", "积分不足，报名需要" + cost + "积分");
            t.addProperty("ticketRemain", J.i(t, "ticketRemain") - 1);
            if (cost > 0) st.addScore(uid, 0, "活动报名：" + J.s(act, "title"), cost, 1);
            String code = ticketCode(st);
            JsonObject slot = (JsonObject) J.clean(t);
            JsonObject o = st.insert("activityOrder", J.obj("humanId", uid, "activityId", J.i(act, "id"), "timeId", J.s(t, "id"),
                    "title", J.s(act, "title"), "activityPicUrl", J.s(act, "titleUrl"), "address", J.s(act, "address"),
                    "activityAddress", J.s(act, "address"), "activityTime", slot,
                    "appointTime", J.s(t, "appointDay") + " " + J.s(t, "timeBegin") + "-" + J.s(t, "timeEnd"),
                    "remark", J.s(act, "remark"), "qrCode", code, "qrCodeUrl", st.base + "/sjt/pic/code-" + code + ".png",
                    "ticketNo", code, "orderStatus", 0, "ticketCount", 1, "integral", String.valueOf(cost),
                    "contactName", AccountRoutes.displayName(u), "serviceHotTel", J.s(st.settings, "hotline"),
                    "cancelOrderHint", J.s(st.settings, "cancelOrderHint"), "telephone", J.s(act, "telephone")));
            return ok("报名成功，请确认订单", st.row("activityOrder", o));
        });
        s.on("/sjt/activityOrder/confirmSubmit", r -> {
            JsonObject o = MineRoutes.own(st, "activityOrder", r.uid(), r.s("id"), "humanId");
            if (J.i(o, "orderStatus") != 0) throw new Req.Fail("1", "订单已确认");
            o.addProperty("orderStatus", 1);
            st.notify(r.uid(), "actOrder", "title", J.s(o, "title"), "time", J.s(o, "appointTime"), "code", J.s(o, "qrCode"));
            return ok("订单已确认", null);
        });
        s.on("/sjt/activityOrder/getById", r -> ok("查询成功",
                st.row("activityOrder", MineRoutes.own(st, "activityOrder", r.uid(), r.s("id"), "humanId"))));

        s.on("/sjt/contact/create", r -> {
            JsonObject u = r.user(), f = r.json();
            if (J.s(f, "name").trim().isEmpty()) throw new Req.Fail("1", "请填写姓名");
            if (!J.s(f, "mobile").matches("1\\d{10}")) throw new Req.Fail("1", "手机号码格式不正确");
            JsonObject c = new JsonObject();
            J.copy(f, c, "name", "areaCode", "mobile", "address", "cardId", "cardType", "sex", "jobType", "humanType",
                    "educationType", "birthdayStr", "email", "postcode", "cardAttachList");
            if (J.has(c, "birthdayStr")) c.addProperty("birthday", AccountRoutes.day(J.s(c, "birthdayStr"), "生日格式不正确") + " 00:00:00");
            c.addProperty("humanId", J.i(u, "id"));
            st.insert("contact", c);
            return ok("添加成功", null);
        });
        s.on("/sjt/contact/ownerContactList", r -> {
            int uid = r.uid();
            return s.rows(r, "contact", s.select("contact", "createdDate", c -> J.i(c, "humanId") == uid));
        });
        s.on("/sjt/contact/getById", r -> ok("查询成功",
                st.row("contact", MineRoutes.own(st, "contact", r.uid(), r.s("id"), "humanId"))));
    }

    /** Filter where "0" or "" means all. */
    private static boolean any(JsonObject o, String field, String value) {
        return "0".equals(value) || StubServer.eq(o, field, value);
    }

    static List<JsonObject> sessions(Store st, String activityId) {
        List<JsonObject> l = st.where("activityTime", t -> J.s(t, "activityId").equals(activityId));
        l.sort(Comparator.comparing(t -> J.s(t, "appointDay") + J.s(t, "timeBegin")));
        return l;
    }

    /** Why a session cannot be booked (past or full), or null. */
    private static String closedReason(JsonObject t) {
        if ((J.s(t, "appointDay") + " " + J.s(t, "timeBegin")).compareTo(Store.now().substring(0, 16)) < 0) return "该场次已开始";
        if (J.i(t, "ticketRemain") <= 0) return "该场次已约满";
        return null;
    }

    /** A new 8-digit ticket code not used yet. */
    static String ticketCode(Store st) {
        while (true) {
            String c = String.format("%08d", st.rnd.nextInt(100000000));
            boolean used = false;
            for (String t : new String[]{"activityOrder", "roomAppoint"}) {
                for (JsonObject o : st.table(t)) used |= J.s(o, "qrCode").equals(c);
            }
            if (!used) return c;
        }
    }
}
