// Part of the stand-in for the app's backend server: the user's own lists (messages, collects, footprints, records, scores), suggestions, version check.
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static sjtserver.StubServer.ok;

/** Paths of the "mine" pages: /sjt/humanMsg/..., /sjt/collection/..., /sjt/footprint/..., /sjt/humanRecord/..., /sjt/integral..., /sjt/suggest/create, /sjt/appVersion/checkVersion. */
final class MineRoutes {
    private MineRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.st();
        st.caption("collect", "objectType", 51);
        st.caption("footprint", "humanId", "user");
        st.caption("record", "objectType", 84, "payStatus", 85, "auditStatus", 81);
        st.caption("score", "ruleType", 86, "awardDeduction", 93, "humanId", "user");
        st.caption("scoreRule", "ruleType", 86, "awardDeduction", 93);

        // messages: the user's own and those sent to everyone; read marks are kept per user
        s.on("/sjt/humanMsg/ownerList", r -> msgs(s, r, null));
        s.on("/sjt/humanMsg/appGetReadList", r -> msgs(s, r, true));
        s.on("/sjt/humanMsg/appGetUnReadList", r -> msgs(s, r, false));
        s.on("/sjt/humanMsg/appGetById", r -> {
            JsonObject m = msg(st, r.uid(), r.s("id"));
            markRead(m, r.uid());
            return ok("查询成功", msgRow(st, m, r.uid()));
        });
        s.on("/sjt/humanMsg/read", r -> {
            markRead(msg(st, r.uid(), r.s("id")), r.uid());
            return ok("已读", null);
        });
        s.on("/sjt/humanMsg/readAll", r -> {
            int uid = r.uid();
            for (JsonObject m : visible(st, uid)) markRead(m, uid);
            return ok("全部已读", null);
        });
        s.on("/sjt/humanMsg/appGetUnReadCount", r -> {
            int uid = r.uid(), n = 0;
            for (JsonObject m : visible(st, uid)) if (!isRead(m, uid)) n++;
            return ok("查询成功", J.obj("bean", J.obj("unReadCount", String.valueOf(n))));
        });

        // collects
        s.on("/sjt/collection/ownerCollectList", r -> {
            int uid = r.uid();
            return s.rows(r, "collect", s.select("collect", "createdDate",
                    c -> J.i(c, "humanId") == uid && StubServer.eq(c, "objectType", r.s("objectType"))));
        });
        s.on("/sjt/collection/deleteOwnerCollection", r -> {
            st.removeCollect(own(st, "collect", r.uid(), r.s("id"), "humanId"));
            return ok("已取消收藏", null);
        });

        // footprints of one day, "specifyDay" as Y-M-D without zero padding
        s.on("/sjt/footprint/ownerFootList", r -> {
            int uid = r.uid();
            String day = paddedDay(r.s("specifyDay"));
            return s.rows(r, "footprint", s.select("footprint", "createdDate",
                    f -> J.i(f, "humanId") == uid && J.s(f, "footDay").equals(day)));
        });
        s.on("/sjt/footprint/deleteOwnerFoot", r -> {
            st.table("footprint").remove(own(st, "footprint", r.uid(), r.s("id"), "humanId"));
            return ok("删除成功", null);
        });

        // records: what the user applied for, filtered by the tab's status value ("payStatus")
        s.on("/sjt/humanRecord/applicationRecord", r -> records(s, r, false));
        s.on("/sjt/humanRecord/myRoomRecord", r -> records(s, r, true));
        s.on("/sjt/assemble/ownerList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : records(st, r.uid())) if (J.i(o, "objectType") == 4) l.add(o);
            return s.rows(r, "record", l);
        });

        // scores
        s.on("/sjt/integral/ownerTotal", r -> {
            int uid = r.uid();
            return ok("查询成功", J.obj("bean", J.obj("totalScore", String.valueOf(st.totalScore(uid)), "humanId", String.valueOf(uid)),
                    "caption", new JsonObject()));
        });
        s.on("/sjt/integral/owner", r -> {
            int uid = r.uid();
            return s.rows(r, "score", s.select("score", "genTime", o -> J.i(o, "humanId") == uid));
        });
        s.on("/sjt/integralRule/list", r -> s.rows(r, "scoreRule", st.table("scoreRule")));

        s.on("/sjt/suggest/create", r -> {
            String text = J.s(r.json(), "content").trim();
            if (text.isEmpty()) throw new Req.Fail("1", "请填写意见内容");
            JsonObject u = r.userOrNull();
            st.insert("suggest", J.obj("content", text, "humanId", u == null ? 0 : J.i(u, "id")));
            return ok("提交成功", null);
        });

        s.on("/sjt/appVersion/checkVersion", r -> {
            JsonObject latest = null;
            for (JsonObject v : st.table("appVersion")) {
                if (StubServer.eq(v, "appType", r.s("appType"))
                        && (latest == null || compareVersions(J.s(v, "versionString"), J.s(latest, "versionString")) > 0)) latest = v;
            }
            if (latest == null || compareVersions(J.s(latest, "versionString"), r.s("versionString")) <= 0) {
                return ok("当前已是最新版本", null);
            }
            return ok("发现新版本" + J.s(latest, "versionString"), J.clean(latest));
        });
    }

    // ------------------------------------------------------------------ messages

    private static List<JsonObject> visible(Store st, int uid) {
        return Store.newest(st.where("msg", m -> J.i(m, "receiverId") == uid || J.i(m, "receiverId") == 0), "releaseTime");
    }

    private static JsonObject msgs(StubServer s, Req r, Boolean read) {
        int uid = r.uid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : visible(s.st(), uid)) if (read == null || read == isRead(m, uid)) l.add(m);
        return ok("查询成功", StubServer.page(r, l, m -> msgRow(s.st(), m, uid)));
    }

    private static JsonObject msg(Store st, int uid, String id) {
        for (JsonObject m : visible(st, uid)) if (J.s(m, "id").equals(id)) return m;
        throw new Req.Fail("1", "消息不存在");
    }

    /** A message row; readStatus is left out while the user has not read it. */
    private static JsonElement msgRow(Store st, JsonObject m, int uid) {
        JsonObject row = st.row("msg", m);
        if (isRead(m, uid)) row.getAsJsonObject("bean").addProperty("readStatus", 1);
        return row;
    }

    private static boolean isRead(JsonObject m, int uid) {
        for (JsonElement e : J.arr(m, "_readers")) if (e.getAsInt() == uid) return true;
        return false;
    }

    private static void markRead(JsonObject m, int uid) {
        if (isRead(m, uid)) return;
        JsonArray readers = J.arr(m, "_readers");
        readers.add(uid);
        m.add("_readers", readers);
    }

    // ------------------------------------------------------------------ records

    private static JsonObject records(StubServer s, Req r, boolean venueOnly) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : records(s.st(), r.uid())) {
            if ((!venueOnly || J.i(o, "objectType") <= 2) && StubServer.eq(o, "payStatus", r.s("payStatus"))) {
                // the venue records open an activity order's activity, the apply records the order itself
                if (venueOnly && J.i(o, "objectType") == 2) o.addProperty("objectId", J.i(o, "_activityId"));
                l.add(o);
            }
        }
        return s.rows(r, "record", l);
    }

    /** The user's submissions as records: 1 room booking, 2 activity order, 3 heritage report, 4 group listing, 5 elegant post, 6 book request. */
    static List<JsonObject> records(Store st, int uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.where("roomAppoint", x -> J.i(x, "humanId") == uid)) {
            l.add(record(o, uid, 1, J.s(o, "title"), J.s(o, "address"), J.i(o, "orderStatus"), J.i(o, "orderStatus"), J.s(o, "appointDay")));
        }
        for (JsonObject o : st.where("activityOrder", x -> J.i(x, "humanId") == uid)) {
            JsonObject rec = record(o, uid, 2, J.s(o, "title"), J.s(o, "address"), J.i(o, "orderStatus"), 1, J.s(o, "appointTime"));
            rec.addProperty("_activityId", J.i(o, "activityId"));
            l.add(rec);
        }
        String[][] releases = {{"culture", "3"}, {"assemble", "4"}, {"elegant", "5"}, {"agentBuy", "6"}};
        for (String[] t : releases) {
            for (JsonObject o : st.where(t[0], x -> J.i(x, "applicantId") == uid)) {
                l.add(record(o, uid, Integer.parseInt(t[1]), J.s(o, "title"), J.s(o, "address"), J.i(o, "auditStatus"),
                        J.i(o, "auditStatus"), J.s(o, "applicantTime")));
            }
        }
        List<JsonObject> sorted = Store.newest(l, "createdDate");
        for (int i = 0; i < sorted.size(); i++) sorted.get(i).addProperty("id", i + 1);
        return sorted;
    }

    private static JsonObject record(JsonObject o, int uid, int type, String title, String address, int payStatus, int auditStatus, String time) {
        return J.obj("objectType", type, "objectId", J.i(o, "id"), "title", title, "address", address,
                "payStatus", payStatus, "auditStatus", auditStatus, "applicantId", uid,
                "applicantTime", time, "appointTime", time, "createdDate", J.s(o, "createdDate"), "mobile", J.s(o, "mobile"));
    }

    // ------------------------------------------------------------------ helpers

    /** A row of the user's own (owner field = user id), or a failure. */
    static JsonObject own(Store st, String table, int uid, String id, String ownerField) {
        JsonObject o = st.find(table, id);
        if (o == null || J.i(o, ownerField) != uid) throw new Req.Fail("1", "记录不存在");
        return o;
    }

    /** "2019-3-7" -> "2019-03-07" (anything unparsable stays as it is). */
    static String paddedDay(String text) {
        String[] p = text.trim().split("-");
        if (p.length != 3) return text;
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** Compares dotted version texts number by number ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
