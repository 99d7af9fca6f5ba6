// Part of the stand-in for the app's backend server: venues, activity rooms with their time slots and bookings, VR venues, online courses.
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static sjtserver.StubServer.ok;

/** Paths: /sjt/venue/..., /sjt/venueOnline/..., /sjt/venueRoom/..., /sjt/roomAppoint/..., /sjt/vr/..., /sjt/courses/..., /sjt/coursesAttach/... */
final class VenueCourseRoutes {
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");

    private VenueCourseRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.st();
        st.caption("room", "venueId", "table:venue", "appointStatus", 54);
        st.caption("venueOnline", "venueId", "table:venue");
        st.caption("roomAppoint", "orderStatus", 85, "roomId", "table:room");
        st.caption("course", "courseType", 37, "applicantId", "user");
        st.caption("classHour", "coursesId", "table:course");
        st.view("room", o -> {
            for (JsonElement e : J.arr(o, "roomFuncList")) {
                JsonObject f = e.getAsJsonObject();
                f.addProperty("funcTypeName", st.codeName(48, J.s(f, "funcType")));
                f.addProperty("roomId", J.i(o, "id"));
            }
            return o;
        });
        st.view("venue", o -> {
            JsonArray rooms = new JsonArray(), online = new JsonArray();
            int people = 0, area = 0;
            for (JsonObject r : st.where("room", x -> J.s(x, "venueId").equals(J.s(o, "id")))) {
                rooms.add(st.bean("room", r));
                people += J.i(r, "people");
                area += J.i(r, "areal");
            }
            for (JsonObject a : st.where("venueOnline", x -> J.s(x, "venueId").equals(J.s(o, "id")))) online.add(J.clean(a));
            o.add("venueRoomList", rooms);
            o.add("venueOnlineList", online);
            o.addProperty("roomTotal", rooms.size());
            o.addProperty("onlineTotal", online.size());
            o.addProperty("peopleTotal", people);
            o.addProperty("areaTotal", area);
            return o;
        });
        st.view("roomAppoint", o -> {
            o.addProperty("orderStatusCaption", st.codeName(85, J.s(o, "orderStatus")));
            return o;
        });
        st.view("course", o -> {
            o.addProperty("classHour", classHours(st, J.s(o, "id")).size());
            return o;
        });

        // venues
        s.on("/sjt/venue/appGetList", r -> s.rows(r, "venue", s.select("venue", null, o -> StubServer.like(o, r.s("title"))
                && (r.s("content").trim().isEmpty() || (J.s(o, "address") + J.s(o, "brief")).contains(r.s("content").trim())))));
        s.on("/sjt/venue/hotList", r -> s.rows(r, "venue", hot(st.table("venue"), 5)));
        s.on("/sjt/venue/appGetById", r -> {
            JsonObject o = st.find("venue", r.s("id"));
            // the app reads data.bean before it looks at the code, so a failure still carries an empty bean
            if (o == null) throw new Req.Fail("1", "场馆不存在", J.obj("bean", new JsonObject()));
            o.addProperty("previewNum", J.i(o, "previewNum") + 1);
            return s.detail(r, "venue", o, 1);
        });
        s.collectable("/sjt/venue", "venue", 1);
        s.on("/sjt/venueOnline/appGetList", r -> s.rows(r, "venueOnline", s.select("venueOnline", null,
                o -> StubServer.eq(o, "venueId", r.s("venueId")))));
        s.on("/sjt/venueOnline/appGetById", r -> ok("查询成功", st.row("venueOnline", st.must("venueOnline", r.s("id"), "活动不存在"))));

        // rooms
        s.on("/sjt/venueRoom/hotList", r -> s.rows(r, "room", hot(st.table("room"), 6)));
        s.on("/sjt/venueRoom/appGetList", r -> {
            String func = r.s("funcType"), way = r.s("appointStatus");
            return s.rows(r, "room", s.select("room", null, o -> StubServer.eq(o, "venueId", r.s("venueId"))
                    && StubServer.like(o, r.s("content")) && ("0".equals(way) || StubServer.eq(o, "appointStatus", way))
                    && (func.isEmpty() || hasFunc(o, func))));
        });
        s.on("/sjt/venueRoom/appGetById", r -> {
            JsonObject res = BookNewsCultureRoutes.opened(s, r, "room", 2, 1);
            JsonObject room = st.find("room", r.s("id"));
            res.getAsJsonObject("data").getAsJsonObject("bean").add("roomTimeGroup",
                    J.obj("roomId", J.i(room, "id"), "appointTimeList", timeGroup(st, room)));
            return res;
        });
        s.collectable("/sjt/venueRoom", "room", 2);

        s.on("/sjt/roomAppoint/appoint", r -> {
            JsonObject u = r.user(), f = r.json();
            if (J.i(u, "humanType") != 3 || J.i(u, "authStatus") != 2 || J.i(u, "auditStatus") != 1) {
                throw new Req.Fail("1", "预约场馆需要升级为文化团体");
            }
            if (J.s(f, "contact").trim().isEmpty() || J.s(f, "purpose").trim().isEmpty()) throw new Req.Fail("1", "请填写联系人和用途");
            if (!J.s(f, "mobile").matches("1\\d{10}")) throw new Req.Fail("1", "联系人手机号码格式不正确");
            JsonObject room = st.must("room", J.s(f, "roomId"), "活动室不存在");
            List<String> ids = new ArrayList<>();
            for (String k : new String[]{"timeId", "time2Id"}) if (J.has(f, k)) ids.add(J.s(f, k));
            if (ids.isEmpty()) throw new Req.Fail("1", "请选择预约时间段");
            String day = null;
            JsonArray hours = new JsonArray();
            for (String id : ids) {
                String[] p = id.split("_");
                if (p.length != 3 || !p[0].equals(J.s(room, "id")) || !p[1].matches("\\d{8}") || !p[2].matches("\\d{1,2}")) {
                    throw new Req.Fail("1", "预约时间段不存在");
                }
                if (day != null && !day.equals(p[1])) throw new Req.Fail("1", "一个订单只能选择一个日期下的时间段");
                day = p[1];
                int h = Integer.parseInt(p[2]);
                if (hours.size() > 0 && Math.abs(hours.get(0).getAsInt() - h) != 1) throw new Req.Fail("1", "只能预约连续的时间段");
                JsonObject slot = slot(st, room, dayOf(day), h);
                if (J.i(slot, "appointStatus") != 1) throw new Req.Fail("1", J.s(slot, "appointStatusCaption") + "：" + J.s(slot, "timeBegin"));
                hours.add(h);
            }
            int first = Math.min(hours.get(0).getAsInt(), hours.get(hours.size() - 1).getAsInt());
            String d = dayOf(day).format(Store.DAY);
            String code = ActivityRoutes.ticketCode(st);
            JsonObject o = st.insert("roomAppoint", J.obj("humanId", J.i(u, "id"), "roomId", J.s(room, "id"),
                    "title", J.s(room, "title"), "titleThumb", Store.picOf(room), "address", J.s(room, "address"), "day", d,
                    "hours", hours, "appointDay", String.format("%s %02d:00-%02d:00", d, first, first + hours.size()),
                    "contact", J.s(f, "contact"), "contactName", J.s(f, "contact"), "contactMobile", J.s(f, "mobile"),
                    "mobile", J.s(f, "mobile"), "purpose", J.s(f, "purpose"), "remark", J.s(f, "remark"),
                    "ownerName", J.has(f, "organName") ? J.s(f, "organName") : J.s(u, "humanAccountName"), "ownerMobile", J.s(u, "mobile"),
                    "qrCode", code, "number", code, "qrCodeUrl", st.base + "/sjt/pic/code-" + code + ".png",
                    "orderStatus", st.newAuditStatus(), "cancelStatus", 0, "addTime", Store.now(),
                    "cancelCaptoin", J.s(st.settings, "cancelRoomHint"), "serviceHotTel", J.s(st.settings, "hotline")));
            st.notify(J.i(u, "id"), "roomAppoint", "title", J.s(o, "title"), "time", J.s(o, "appointDay"));
            return ok(J.i(o, "orderStatus") == 1 ? "预约成功" : "预约已提交，请等待审核", null);
        });
        s.on("/sjt/roomTime/appGetList", r -> ok("查询成功", J.obj("bean",
                J.obj("appointTimeList", timeGroup(st, st.must("room", r.s("roomId"), "活动室不存在"))))));
        s.on("/sjt/roomAppoint/getById", r -> ok("查询成功",
                st.row("roomAppoint", MineRoutes.own(st, "roomAppoint", r.uid(), r.s("id"), "humanId"))));

        // VR venues
        s.on("/sjt/vr/appGetList", r -> s.rows(r, "vr", s.select("vr", "releaseTime", o -> true)));
        s.on("/sjt/vr/getById", r -> ok("查询成功", st.row("vr", st.must("vr", r.s("id"), "场馆不存在"))));

        // online courses and their class hours
        s.on("/sjt/courses/appGetList", r -> {
            String from = MineRoutes.paddedDay(r.s("startDate")), to = MineRoutes.paddedDay(r.s("endDate"));
            return s.rows(r, "course", s.select("course", "releaseTime", o -> Store.approved(o)
                    && StubServer.like(o, r.s("title")) && StubServer.eq(o, "courseType", r.s("courseType"))
                    && (from.isEmpty() || J.s(o, "releaseTime").compareTo(from) >= 0)
                    && (to.isEmpty() || J.s(o, "releaseTime").compareTo(to + " 23:59:59") <= 0)));
        });
        s.on("/sjt/courses/appGetById", r -> BookNewsCultureRoutes.opened(s, r, "course", 0, 8));
        s.on("/sjt/coursesAttach/appGetList", r -> {
            JsonObject u = r.userOrNull();
            return ok("查询成功", StubServer.page(r, classHours(st, r.s("coursesId")), o -> hourRow(st, u, o)));
        });
        s.on("/sjt/coursesAttach/appGetGuessList", r -> {
            JsonObject u = r.userOrNull();
            return ok("查询成功", StubServer.page(r, hot(st.table("classHour"), 6), o -> hourRow(st, u, o)));
        });
        s.on("/sjt/coursesAttach/appGetById", r -> {
            JsonObject h = st.must("classHour", r.s("id"), "课时不存在");
            h.addProperty("previewNum", J.i(h, "previewNum") + 1);
            JsonObject c = st.find("course", J.s(h, "coursesId"));
            if (c != null) c.addProperty("previewNum", String.valueOf(J.i(c, "previewNum") + 1));
            return ok("查询成功", hourRow(st, r.userOrNull(), h));
        });
        s.on("/sjt/coursesAttach/collect", r -> {
            JsonObject u = r.user(), h = st.must("classHour", r.s("id"), "课时不存在");
            JsonObject c = st.find("course", J.s(h, "coursesId"));
            st.collect(u, "classHour", 7, h, J.s(c, "title") + " " + J.s(h, "classHourTitle"), J.s(h, "coursesId"));
            return ok("收藏成功", null);
        });
        s.on("/sjt/coursesAttach/unCollect", r -> {
            st.uncollect(r.user(), 7, st.must("classHour", r.s("id"), "课时不存在"));
            return ok("已取消收藏", null);
        });
        s.shareable("/sjt/coursesAttach/share", "classHour");
    }

    private static LocalDate dayOf(String compact) {
        try {
            return LocalDate.parse(compact, COMPACT);
        } catch (RuntimeException e) {
            throw new Req.Fail("1", "预约时间段不存在");
        }
    }

    private static List<JsonObject> hot(List<JsonObject> all, int n) {
        List<JsonObject> l = new ArrayList<>(all);
        l.sort(Comparator.comparingInt((JsonObject o) -> J.i(o, "previewNum") + 3 * J.i(o, "collectCount")).reversed());
        return l.subList(0, Math.min(n, l.size()));
    }

    private static boolean hasFunc(JsonObject room, String func) {
        for (JsonElement e : J.arr(room, "roomFuncList")) if (J.s(e.getAsJsonObject(), "funcType").equals(func)) return true;
        return false;
    }

    private static List<JsonObject> classHours(Store st, String courseId) {
        List<JsonObject> l = st.where("classHour", h -> J.s(h, "coursesId").equals(courseId));
        l.sort(Comparator.comparingInt(h -> J.i(h, "sort")));
        return l;
    }

    private static JsonObject hourRow(Store st, JsonObject user, JsonObject h) {
        JsonObject row = st.row("classHour", h);
        row.getAsJsonObject("bean").addProperty("isCollect", st.isCollected(user, 7, J.s(h, "id")));
        return row;
    }

    /** The room's slots for the next 7 days, by day: 1 free, 2 booked, 0 closed (past, outside opening hours, closed weekday). */
    private static JsonObject timeGroup(Store st, JsonObject room) {
        JsonObject days = new JsonObject();
        for (int i = 0; i < 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            JsonArray slots = new JsonArray();
            // 13 hourly rows from the same first hour for every room, so the rows line up with the app's time labels
            for (int h = J.i(st.settings, "slotFirstHour"); slots.size() < 13; h++) slots.add(slot(st, room, d, h));
            days.add(d.format(Store.DAY), slots);
        }
        return days;
    }

    private static JsonObject slot(Store st, JsonObject room, LocalDate d, int h) {
        String roomId = J.s(room, "id");
        int status = 1;
        boolean closedDay = false;
        for (JsonElement w : J.arr(room, "closedWeekdays")) closedDay |= w.getAsInt() == d.getDayOfWeek().getValue();
        if (h < J.i(room, "startHour") || h >= J.i(room, "endHour") || closedDay
                || d.atTime(h, 0).isBefore(LocalDateTime.now())) status = 0;
        else {
            for (JsonObject a : st.table("roomAppoint")) {
                if (!J.s(a, "roomId").equals(roomId) || J.i(a, "orderStatus") == 2 || !J.s(a, "day").equals(d.format(Store.DAY))) continue;
                for (JsonElement x : J.arr(a, "hours")) if (x.getAsInt() == h) status = 2;
            }
        }
        return J.obj("id", roomId + "_" + d.format(COMPACT) + "_" + String.format("%02d", h), "roomId", roomId,
                "timeBegin", String.format("%02d:00", h), "timeEnd", String.format("%02d:00", h + 1), "appointStatus", status,
                "appointDay", d.format(Store.DAY) + " 00:00:00", "week", d.getDayOfWeek().getValue(), "startHour", h,
                "appointDayStr", d.format(DateTimeFormatter.ofPattern("MM/dd")), "appointStatusCaption", st.codeName(94, String.valueOf(status)));
    }
}
