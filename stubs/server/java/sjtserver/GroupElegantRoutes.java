// Part of the stand-in for the app's backend server: group listings (assemble) and elegant posts (gracefulBearing).
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static sjtserver.StubServer.ok;

/** Paths: /sjt/assemble/... and /sjt/gracefulBearing/... (comments are in {@link HomeRoutes}). */
final class GroupElegantRoutes {
    private GroupElegantRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.st();
        st.caption("assemble", "assembleType", 38, "applicantId", "user", "auditStatus", 81, "supportStatus", 88,
                "supportLevel", 89, "villageCode", 31, "openComment", 99);
        st.caption("elegant", "gracefulType", 18, "applicantId", "user", "auditStatus", 81, "villageCode", 31, "openComment", 99);

        s.on("/sjt/assemble/appGetList", r -> s.rows(r, "assemble", s.select("assemble", "createdDate",
                o -> Store.approved(o) && StubServer.eq(o, "assembleType", r.s("assembleType")))));
        s.on("/sjt/assemble/appGetById", r -> BookNewsCultureRoutes.opened(s, r, "assemble", 4, 7));
        s.on("/sjt/assemble/release", r -> {
            JsonObject u = r.user(), f = r.json();
            int type = J.i(f, "assembleType"), support = J.i(f, "supportStatus"), level = J.i(f, "supportLevel");
            if (st.codeName(38, String.valueOf(type)).isEmpty()) throw new Req.Fail("1", "拼团类型不正确");
            for (String k : type == 0 ? new String[]{"title", "target", "brief", "manager", "telephone", "spareTime", "resource", "speciality"}
                    : new String[]{"title", "target", "brief"}) {
                if (J.s(f, k).trim().isEmpty()) throw new Req.Fail("1", "请填写完整的拼团信息");
            }
            JsonArray attach = attachments(f, "assembleAttachList", type);
            if (type == 0 && attach.size() == 0) throw new Req.Fail("1", "请上传个人作品");
            if (support == 0 && level == 2) throw new Req.Fail("1", "请选择支持级别");
            JsonObject o = new JsonObject();
            J.copy(f, o, "title", "brief", "manager", "speciality", "resource", "target", "expectAddress", "expectTime",
                    "spareTime", "telephone");
            o.addProperty("assembleType", type);
            o.addProperty("supportStatus", support);
            o.addProperty("supportLevel", support == 0 ? level : 2);
            o.add("assembleAttachList", attach);
            released(st, u, "assemble", o);
            return ok("拼团成功", J.obj("id", J.i(o, "id")));
        });
        s.collectable("/sjt/assemble", "assemble", 4);
        s.shareable("/sjt/assemble/share", "assemble");

        s.on("/sjt/gracefulBearing/appGetList", r -> s.rows(r, "elegant", s.select("elegant", "createdDate",
                o -> Store.approved(o) && StubServer.eq(o, "gracefulType", r.s("gracefulType")))));
        s.on("/sjt/gracefulBearing/ownerList", r -> {
            int uid = r.uid();
            // this list counts its pages from 0 (the app asks for 0, then 1, 2, ...)
            r.params.put("page", String.valueOf(r.i("page", 0) + 1));
            return s.rows(r, "elegant", s.select("elegant", "createdDate",
                    o -> J.i(o, "applicantId") == uid && StubServer.eq(o, "gracefulType", r.s("gracefulType"))));
        });
        s.on("/sjt/gracefulBearing/appGetById", r -> BookNewsCultureRoutes.opened(s, r, "elegant", 5, 6));
        s.on("/sjt/gracefulBearing/release", r -> {
            JsonObject u = r.user(), f = r.json();
            int type = J.i(f, "gracefulType");
            String text = J.s(f, "content").trim();
            if (st.codeName(18, String.valueOf(type)).isEmpty()) throw new Req.Fail("1", "风采类型不正确");
            if (text.length() < 10) throw new Req.Fail("1", "内容至少10个字");
            JsonArray attach = attachments(f, "gracefulAttachList", type);
            if (attach.size() == 0) throw new Req.Fail("1", "缺少图片或视频");
            String title = J.s(f, "title").trim();
            JsonObject o = J.obj("title", title.isEmpty() ? text.substring(0, Math.min(10, text.length())) : title,
                    "content", "<p>" + HomeRoutes.escape(text) + "</p>", "gracefulType", type, "gracefulAttachList", attach,
                    "titlePic", J.s(attach.get(0).getAsJsonObject(), "attachUrl"));
            released(st, u, "elegant", o);
            return ok("上传成功", J.obj("id", J.i(o, "id")));
        });
        s.collectable("/sjt/gracefulBearing", "elegant", 5);
        s.shareable("/sjt/gracefulBearing/share", "elegant");
    }

    /** Attachments of a form as {attachId, attachUrl, attachType}; only uploads of this server count. */
    private static JsonArray attachments(JsonObject f, String key, int type) {
        JsonArray a = new JsonArray();
        for (JsonObject x : J.objs(J.arr(f, key))) {
            if (J.s(x, "attachUrl").isEmpty()) continue;
            a.add(J.obj("attachId", J.i(x, "attachId"), "attachUrl", J.s(x, "attachUrl"), "attachType", type, "sort", a.size() + 1));
        }
        return a;
    }

    /** Stores a user's post: applicant, times, audit state, open for comments. */
    private static void released(Store st, JsonObject u, String table, JsonObject o) {
        o.addProperty("applicantId", J.i(u, "id"));
        o.addProperty("applicantTime", Store.now());
        o.addProperty("releaseTime", Store.now());
        o.addProperty("auditStatus", st.newAuditStatus());
        o.addProperty("releaseStatus", 1);
        o.addProperty("openComment", 1);
        o.addProperty("villageCode", J.s(u, "villageCode"));
        st.insert(table, o);
        o.addProperty("shareUrl", st.base + "/sjt/share/share.html?id=" + J.s(o, "id"));
        st.award(u, "release");
        st.notify(J.i(u, "id"), J.i(o, "auditStatus") == 1 ? "released" : "releaseSubmitted", "title", J.s(o, "title"));
    }
}
