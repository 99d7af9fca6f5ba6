// Part of the stand-in for the app's backend server: home page content, code values, comments, heritage reports and search.
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sjtserver.StubServer.ok;

/** Paths: banners, links, code values, comment lists and comment publishing, heritage reports, search. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    /** Comment publishing paths: path -> {comment type, table of the commented rows}. */
    private static final Object[][] COMMENT_PATHS = {
            {"/sjt/venue/recomment", 1, "venue"}, {"/sjt/venueRoom/recomment", 2, "room"},
            {"/sjt/culturalResources/recomment", 3, "culture"}, {"/sjt/coursesAttach/recomment", 4, "classHour"},
            {"/sjt/gracefulBearing/recomment", 5, "elegant"}, {"/sjt/activity/recomment", 6, "activity"},
            {"/sjt/assemble/comment", 10, "assemble"}};

    static void register(StubServer s) {
        Store st = s.st();
        st.caption("banner", "advetType", 95);
        st.caption("link", "linkType", 96);
        st.caption("comment", "humanId", "user", "objectType", 97);
        st.caption("searchHistory", "searchType", 87);

        s.on("/sjt/comn/codeValue/getCodeValueByTypeId", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.codes(r.i("codeTypeId", -1))) a.add(c.deepCopy());
            return ok("查询成功", a);
        });

        s.on("/sjt/advertisement/getList", r -> s.rows(r, "banner", sorted(s.select("banner", null, b -> J.i(b, "advetType") == 1))));
        s.on("/sjt/advertisement/getCenterPic", r -> {
            List<JsonObject> l = sorted(s.select("banner", null, b -> J.i(b, "advetType") == 2));
            if (l.isEmpty()) throw new Req.Fail("1", "暂无图片");
            return ok("查询成功", st.row("banner", l.get(0)));
        });
        s.on("/sjt/hotLink/appGetList", r -> s.rows(r, "link", sorted(s.select("link", null,
                l -> J.i(l, "linkType") == 1 && J.i(l, "enable") == 1))));

        // comments
        s.on("/sjt/recomment/appGetList", r -> comments(s, r, r.i("objectType", -1), r.s("objectId")));
        s.on("/sjt/assembleComment/appGetList", r -> comments(s, r, 10, r.s("assembleId")));
        for (Object[] p : COMMENT_PATHS) {
            int type = (Integer) p[1];
            String table = (String) p[2];
            s.on((String) p[0], r -> publishComment(st, r, type, table));
        }

        s.on("/sjt/culturalResources/unculturalRelease", r -> {
            JsonObject u = r.user(), f = r.json();
            String title = J.s(f, "title").trim(), brief = J.s(f, "brief").trim(), inheritor = J.s(f, "inheritor").trim();
            if (title.isEmpty() || inheritor.isEmpty()) throw new Req.Fail("1", "请填写名称和传承人");
            if (st.codeName(13, J.s(f, "unculturalType")).isEmpty()) throw new Req.Fail("1", "请选择类别");
            if (brief.length() < 10) throw new Req.Fail("1", "请输入至少10个字简介");
            JsonArray attach = new JsonArray();
            for (JsonObject a : J.objs(J.arr(f, "contentAttachList"))) {
                attach.add(J.obj("attachId", J.i(a, "attachId"), "attachUrl", J.s(a, "attachUrl"), "thumbnailUrl", J.s(a, "thumbnailUrl")));
            }
            JsonObject o = st.insert("culture", J.obj("resourcesType", 3, "title", title, "brief", brief,
                    "content", "<p>" + escape(brief) + "</p>", "inheritor", inheritor, "unculturalType", J.i(f, "unculturalType"),
                    "contentAttachList", attach, "titlePic", attach.size() > 0 ? J.s(attach.get(0).getAsJsonObject(), "attachUrl") : null,
                    "applicantId", J.i(u, "id"), "applicantTime", Store.now(), "auditStatus", st.newAuditStatus(),
                    "openComment", 1, "score", 0, "villageCode", J.s(u, "villageCode"), "releaseTime", Store.now()));
            st.notify(J.i(u, "id"), "fySubmitted", "title", title);
            return ok("上报成功", J.obj("id", J.i(o, "id")));
        });

        // search
        s.on("/sjt/searchHistory/list", r -> {
            int uid = r.uid();
            return s.rows(r, "searchHistory", s.select("searchHistory", "createdDate", h -> J.i(h, "humanId") == uid));
        });
        s.on("/sjt/searchHistory/deleteOwnerAll", r -> {
            int uid = r.uid();
            st.table("searchHistory").removeIf(h -> J.i(h, "humanId") == uid);
            return ok("已清空", null);
        });
        s.on("/sjt/guessSearch/list", r -> {
            // the most searched words first, then the operator's suggestions
            Map<String, JsonObject> words = new LinkedHashMap<>();
            List<JsonObject> tally = new ArrayList<>(st.table("searchTally"));
            tally.sort(Comparator.comparingInt((JsonObject t) -> J.i(t, "count")).reversed());
            for (JsonObject t : tally) words.put(J.s(t, "content"), J.obj("id", J.i(t, "id"), "content", J.s(t, "content"), "searchType", 0));
            for (JsonObject g : st.table("guessSearch")) words.putIfAbsent(J.s(g, "content"), g);
            List<JsonObject> l = new ArrayList<>(words.values());
            if (l.size() > 10) l = l.subList(0, 10);
            return s.rows(r, "guessSearch", l);
        });
        s.on("/sjt/human/searchContent", r -> search(s, r));
    }

    private static List<JsonObject> sorted(List<JsonObject> l) {
        l.sort(Comparator.comparingInt(o -> J.i(o, "sort")));
        return l;
    }

    // ------------------------------------------------------------------ comments

    private static JsonObject comments(StubServer s, Req r, int type, String objectId) {
        return s.rows(r, "comment", s.select("comment", "createdDate",
                c -> J.i(c, "objectType") == type && J.s(c, "objectId").equals(objectId)));
    }

    private static JsonObject publishComment(Store st, Req r, int type, String table) {
        JsonObject u = r.user(), f = r.json();
        String id = J.s(f, type == 10 ? "assembleId" : "objectId");
        JsonObject target = st.find(table, id);
        if (target == null || !Store.approved(target)) throw new Req.Fail("1", "评论的内容不存在");
        if (target.has("openComment") && J.i(target, "openComment") != 1) throw new Req.Fail("1", "评论暂未开启");
        String text = J.s(f, "content").trim();
        if (text.isEmpty()) throw new Req.Fail("1", "请填写评论内容");
        double score = Math.max(0, Math.min(10, J.d(f, "score")));
        JsonArray attach = new JsonArray();
        for (JsonObject a : J.objs(J.arr(f, type == 10 ? "commentAttachList" : "recommentAttachList"))) {
            attach.add(J.obj("attachId", J.i(a, "attachId"), "attachUrl", J.s(a, "attachUrl")));
        }
        st.insert("comment", J.obj("objectType", type, "objectId", J.i(target, "id"), "objectName", J.s(target, "title"),
                "humanId", J.i(u, "id"), "content", text, "score", score, "praise", J.i(f, "praise"), "stars", J.i(f, "stars"),
                "recommentTime", Store.now(), "recommentAttachList", attach, "auditStatus", 1, "releaseStatus", 1,
                "villageCode", J.s(u, "villageCode")));
        target.addProperty("commentCount", J.i(target, "commentCount") + 1);
        if (score > 0) rate(st, target, type);
        st.award(u, "comment");
        return ok("评论成功", null);
    }

    /** A row's score: the operator's starting score (as one rating) averaged with the comments' scores. */
    private static void rate(Store st, JsonObject target, int type) {
        if (!target.has("_seedScore")) target.addProperty("_seedScore", J.d(target, "score"));
        double seed = J.d(target, "_seedScore"), sum = seed > 0 ? seed : 0;
        int n = seed > 0 ? 1 : 0;
        for (JsonObject c : st.table("comment")) {
            if (J.i(c, "objectType") == type && J.s(c, "objectId").equals(J.s(target, "id")) && J.d(c, "score") > 0) {
                sum += J.d(c, "score");
                n++;
            }
        }
        target.addProperty("score", Math.round(sum / n * 10) / 10.0);
    }

    // ------------------------------------------------------------------ search

    /** Where the whole-site search looks: list key, table, search type (the app's routing number). */
    private static final Object[][] SEARCHED = {
            {"activityList", "activity", 2}, {"assembleList", "assemble", 4}, {"booksList", "link", 10},
            {"classroomList", "course", 7}, {"culturalMapList", "culture", 3}, {"dynamicList", "news", 8},
            {"elegantList", "elegant", 5}, {"venueList", "room", 1}, {"vrList", "vr", 9}};

    private static JsonObject search(StubServer s, Req r) {
        Store st = s.st();
        String text = r.s("content").trim();
        JsonObject u = r.userOrNull();
        if (!text.isEmpty()) {
            if (u != null) {
                st.table("searchHistory").removeIf(h -> J.i(h, "humanId") == J.i(u, "id") && J.s(h, "content").equals(text));
                st.insert("searchHistory", J.obj("humanId", J.i(u, "id"), "content", text, "searchType", 0));
            }
            JsonObject t = null;
            for (JsonObject x : st.table("searchTally")) if (J.s(x, "content").equals(text)) t = x;
            if (t == null) t = st.insert("searchTally", J.obj("content", text, "count", 0));
            t.addProperty("count", J.i(t, "count") + 1);
        }
        JsonObject lists = new JsonObject();
        for (Object[] w : SEARCHED) {
            String table = (String) w[1];
            int type = (Integer) w[2];
            JsonArray a = new JsonArray();
            for (JsonObject o : st.table(table)) {
                String title = J.s(o, table.equals("link") ? "linkTitle" : "title");
                boolean fits = table.equals("link") ? J.i(o, "linkType") == 2 : Store.approved(o);
                if (!text.isEmpty() && fits && title.toLowerCase().contains(text.toLowerCase())) {
                    a.add(J.obj("id", J.s(o, "id"), "content", title, "createdDate", J.s(o, "createdDate"),
                            "searchType", type, "searchTypeCaption", st.codeName(87, String.valueOf(type))));
                }
            }
            lists.add((String) w[0], a);
        }
        return ok("查询成功", J.obj("bean", lists, "caption", new JsonObject()));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
