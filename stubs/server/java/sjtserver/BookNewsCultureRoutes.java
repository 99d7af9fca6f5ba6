// Part of the stand-in for the app's backend server: reading (book menu, reading links, book requests), culture news and the culture map.
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static sjtserver.StubServer.ok;

/** Paths: /sjt/hotLink/appGetBookList, /sjt/readLink/..., /sjt/agentBuy/..., /sjt/multiShow/..., /sjt/culturalResources/..., /sjt/organ/hotList. */
final class BookNewsCultureRoutes {
    private BookNewsCultureRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.st();
        st.caption("agentBuy", "applicantId", "user", "auditStatus", 81, "villageCode", 31);
        st.caption("news", "multiType", 17, "villageCode", 31, "applicantId", "user");
        st.caption("culture", "resourcesType", 90, "unculturalType", 13, "unculturalLevel", 91, "protectLevel", 16,
                "villageCode", 31, "auditStatus", 81, "applicantId", "user");
        st.view("culture", o -> {
            if (J.has(o, "openStartTime")) o.addProperty("openTime", J.s(o, "openStartTime") + "-" + J.s(o, "openEndTime"));
            // the detail page's banner falls back to the head picture, taken from the title picture
            if (!o.has("headAttach") && J.has(o, "titlePic")) o.add("headAttach", J.obj("attachUrl", J.s(o, "titlePic")));
            return o;
        });

        // reading
        s.on("/sjt/hotLink/appGetBookList", r -> {
            // menu links; entries of type 3 open the app's own request form, so they go out without a bean
            List<JsonObject> l = s.select("link", null, o -> J.i(o, "linkType") >= 2 && J.i(o, "enable") == 1);
            l.sort(Comparator.comparingInt(o -> J.i(o, "sort")));
            return ok("查询成功", StubServer.page(r, l, o -> J.i(o, "linkType") == 3
                    ? J.obj("caption", st.captionOf("link", o)) : st.row("link", o)));
        });
        s.on("/sjt/readLink/getReadLinkByWeb", r -> {
            List<JsonObject> l = s.select("readLink", "createdDate", o -> J.i(o, "status") == 1);
            return ok("查询成功", StubServer.page(r, l.subList(0, Math.min(10, l.size())), J::clean));
        });
        s.on("/sjt/agentBuy/create", r -> {
            JsonObject u = r.user(), f = r.json();
            for (String k : new String[]{"title", "author", "publishing", "publishTime"}) {
                if (J.s(f, k).trim().isEmpty()) throw new Req.Fail("1", "请填写完整的图书信息");
            }
            String isbn = J.s(f, "ISBN").replaceAll("[- ]", "").toUpperCase();
            if (!isbnValid(isbn)) throw new Req.Fail("1", "ISBN编号格式不正确");
            JsonObject o = st.insert("agentBuy", J.obj("title", J.s(f, "title").trim(), "author", J.s(f, "author").trim(),
                    "publishing", J.s(f, "publishing").trim(), "publishTime", J.s(f, "publishTime").trim(), "ISBN", isbn,
                    "applicantId", J.i(u, "id"), "applicantTime", Store.now(), "auditStatus", st.newAuditStatus(),
                    "villageCode", J.s(u, "villageCode")));
            st.notify(J.i(u, "id"), "bookSubmitted", "title", J.s(o, "title"));
            return ok("提交成功", J.obj("id", J.i(o, "id")));
        });
        s.on("/sjt/agentBuy/appGetById", r -> ok("查询成功",
                st.row("agentBuy", MineRoutes.own(st, "agentBuy", r.uid(), r.s("id"), "applicantId"))));

        // culture news
        s.on("/sjt/multiShow/latestNews", r -> {
            List<JsonObject> l = s.select("news", "releaseTime", Store::approved);
            return s.rows(r, "news", l.subList(0, Math.min(10, l.size())));
        });
        s.on("/sjt/multiShow/appGetList", r -> {
            String from = MineRoutes.paddedDay(r.s("searchBeginTime")), to = MineRoutes.paddedDay(r.s("searchEndTime"));
            return s.rows(r, "news", s.select("news", "releaseTime", o -> Store.approved(o)
                    && StubServer.eq(o, "multiType", r.s("multiType"))
                    && (from.isEmpty() || J.s(o, "releaseTime").compareTo(from) >= 0)
                    && (to.isEmpty() || J.s(o, "releaseTime").compareTo(to + " 23:59:59") <= 0)
                    && (StubServer.like(o, r.s("content")) || J.s(o, "content").contains(r.s("content").trim()))));
        });
        s.on("/sjt/multiShow/appGetById", r -> opened(s, r, "news", 8, 9));
        s.collectable("/sjt/multiShow", "news", 8);
        s.shareable("/sjt/multiShow/share", "news");

        // culture map: 1 facilities, 2 relics (by protection level), 3 intangible heritage
        s.on("/sjt/culturalResources/outsideList", r -> s.rows(r, "culture", culture(s, 1, null, false)));
        s.on("/sjt/culturalResources/relicList", r -> s.rows(r, "culture", culture(s, 2, r.s("protectLevel"), false)));
        s.on("/sjt/culturalResources/unculturalList", r -> s.rows(r, "culture", culture(s, 3, null, false)));
        s.on("/sjt/culturalResources/outsideHotList", r -> s.rows(r, "culture", culture(s, 1, null, true)));
        s.on("/sjt/culturalResources/relicHotList", r -> s.rows(r, "culture", culture(s, 2, null, true)));
        s.on("/sjt/culturalResources/unculturalHotList", r -> s.rows(r, "culture", culture(s, 3, null, true)));
        s.on("/sjt/culturalResources/appGetById", r -> opened(s, r, "culture", 3, 2 + J.i(st.find("culture", r.s("id")), "resourcesType")));
        s.collectable("/sjt/culturalResources", "culture", 3);
        s.shareable("/sjt/culturalResources/share", "culture");

        s.on("/sjt/organ/hotList", r -> {
            JsonArray rows = new JsonArray();
            int index = 0;
            // the seeded teams of the month first, then the approved groups' own teams
            for (JsonObject organ : st.table("organ")) {
                rows.add(J.obj("index", ++index, "bean", J.clean(organ), "caption", J.obj("organType", st.codeName(74, J.s(organ, "organType")),
                        "officeType", J.s(organ, "officeTypeName"), "villageCode", st.codeName(31, J.s(organ, "villageCode")))));
            }
            for (JsonObject u : st.table("user")) {
                if (J.i(u, "humanType") != 3 || J.i(u, "auditStatus") != 1 || !u.has("organ")) continue;
                JsonObject organ = (JsonObject) J.clean(J.o(u, "organ"));
                rows.add(J.obj("index", ++index, "bean", organ, "caption", J.obj("organType", st.codeName(74, J.s(organ, "organType")),
                        "officeType", J.s(organ, "officeTypeName"), "ownerId", st.nickname(J.s(u, "id")),
                        "villageCode", st.codeName(31, J.s(organ, "villageCode")))));
            }
            return ok("查询成功", J.obj("total", rows.size(), "rows", rows));
        });
    }

    /** Approved culture rows of a kind; the hot lists order by views and collects. */
    private static List<JsonObject> culture(StubServer s, int type, String protectLevel, boolean hot) {
        List<JsonObject> l = s.select("culture", "createdDate", o -> Store.approved(o) && J.i(o, "resourcesType") == type
                && StubServer.eq(o, "protectLevel", protectLevel));
        if (hot) l.sort(Comparator.comparingInt((JsonObject o) -> J.i(o, "previewNum") + J.i(o, "collectCount")).reversed());
        return l;
    }

    /**
     * A detail opened (by anyone once approved, by its author always): counts the view, notes the
     * footprint, answers the row with isCollect.
     */
    static JsonObject opened(StubServer s, Req r, String table, int collectType, int footType) {
        JsonObject o = s.st().find(table, r.s("id")), u = r.userOrNull();
        if (o == null || !(Store.approved(o) || u != null && J.i(o, "applicantId") == J.i(u, "id"))) {
            throw new Req.Fail("1", "内容不存在");
        }
        o.addProperty("previewNum", J.i(o, "previewNum") + 1);
        s.st().footprint(u, footType, o);
        return s.detail(r, table, o, collectType);
    }

    /** ISBN-10 or ISBN-13 with a valid check digit. */
    static boolean isbnValid(String s) {
        if (s.matches("\\d{9}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 10; i++) sum += (10 - i) * (s.charAt(i) == 'X' ? 10 : s.charAt(i) - '0');
            return sum % 11 == 0;
        }
        if (s.matches("\\d{13}")) {
            int sum = 0;
            for (int i = 0; i < 13; i++) sum += (s.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
            return sum % 10 == 0;
        }
        return false;
    }
}
