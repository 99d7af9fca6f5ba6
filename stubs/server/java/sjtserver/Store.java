// Part of the stand-in for the app's backend server: the in-memory state, seed loading and the operations several areas share.
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server knows: tables of JSON rows (seed content plus what users submitted),
 * code-value lists, users' sessions, captchas and uploaded files. Keys starting with "_" are
 * internal (passwords, readers) and never sent.
 */
public final class Store {
    /** Seed files read from the class path as /seed/NAME.json. */
    static final String[] SEEDS = {"codes", "home", "activities", "venues", "courses", "culture"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final String base;
    final Random rnd = new SecureRandom();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, JsonArray> codes = new HashMap<>();
    JsonObject settings = new JsonObject();
    JsonObject pages = new JsonObject();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<Integer, Req.Upload> uploads = new HashMap<>();
    private final Map<String, Function<JsonObject, JsonObject>> views = new HashMap<>();
    private final Map<String, Object[]> captionSpecs = new HashMap<>();

    Store(String base) {
        this.base = base;
        for (String name : SEEDS) load(name);
    }

    // ------------------------------------------------------------------ API for tests and routes

    /** The live rows of a table (created empty on first use). */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row of a table whose id reads as the given text, or null. */
    public JsonObject find(String table, String id) {
        if (id == null) return null;
        for (JsonObject o : table(table)) if (J.s(o, "id").equals(id.trim())) return o;
        return null;
    }

    /** The user registered under a login name, or null. */
    public JsonObject user(String loginName) {
        for (JsonObject u : table("user")) if (J.s(u, "humanAccountName").equals(loginName)) return u;
        return null;
    }

    /** The captcha last drawn for a login name; kind is "reg" or "reset". */
    public String captcha(String kind, String loginName) {
        return captchas.get(kind + ":" + loginName);
    }

    /** The bytes stored by /sjt/attach/create under an id, or null. */
    public byte[] upload(int id) {
        Req.Upload u = uploads.get(id);
        return u == null ? null : u.bytes;
    }

    /** The entries of a code-value list. */
    public List<JsonObject> codes(int codeTypeId) {
        JsonArray a = codes.get(String.valueOf(codeTypeId));
        return a == null ? Collections.<JsonObject>emptyList() : J.objs(a);
    }

    // ------------------------------------------------------------------ rows and tables

    /** Adds a row, giving it the next id of its table and a creation time when it has none. */
    JsonObject insert(String table, JsonObject o) {
        if (!J.has(o, "id")) o.addProperty("id", nextId(table));
        if (!J.has(o, "createdDate")) o.addProperty("createdDate", now());
        table(table).add(o);
        return o;
    }

    private int nextId(String table) {
        int id = lastIds.getOrDefault(table, 0);
        for (JsonObject o : table(table)) id = Math.max(id, J.i(o, "id"));
        lastIds.put(table, id + 1);
        return id + 1;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) l.add(o);
        return l;
    }

    JsonObject must(String table, String id, String msg) {
        JsonObject o = find(table, id);
        if (o == null) throw new Req.Fail("1", msg);
        return o;
    }

    /** Rows entered by an operator count as approved; submitted ones once audited (auditStatus 1). */
    static boolean approved(JsonObject o) {
        return !o.has("auditStatus") || J.i(o, "auditStatus") == 1;
    }

    int newAuditStatus() {
        return settings.has("autoApprove") && settings.get("autoApprove").getAsBoolean() ? 1 : 0;
    }

    /** Registers how rows of a table are shown: extra computed fields before they go out. */
    void view(String table, Function<JsonObject, JsonObject> f) {
        views.put(table, f);
    }

    /**
     * Registers a table's caption: pairs of field name and source, where the source is a
     * code-list id (Integer), "user" (the nickname of that user id) or "table:NAME" (the title of
     * that row of NAME).
     */
    void caption(String table, Object... spec) {
        captionSpecs.put(table, spec);
    }

    /** The row as the app reads it: {bean: fields, caption: display texts of coded fields}. */
    JsonObject row(String table, JsonObject o) {
        return J.obj("bean", bean(table, o), "caption", captionOf(table, o));
    }

    JsonObject bean(String table, JsonObject o) {
        JsonObject v = o.deepCopy();
        Function<JsonObject, JsonObject> f = views.get(table);
        if (f != null) v = f.apply(v);
        return (JsonObject) J.clean(v);
    }

    JsonObject captionOf(String table, JsonObject o) {
        JsonObject c = new JsonObject();
        Object[] spec = captionSpecs.get(table);
        if (spec == null) return c;
        JsonObject v = o;
        Function<JsonObject, JsonObject> f = views.get(table);
        if (f != null) v = f.apply(o.deepCopy());
        for (int i = 0; i + 1 < spec.length; i += 2) {
            String field = (String) spec[i], value = J.s(v, field);
            Object src = spec[i + 1];
            String text;
            if (src instanceof Integer) text = codeName((Integer) src, value);
            else if ("user".equals(src)) text = nickname(value);
            else text = J.s(find(((String) src).substring(6), value), "title");
            c.addProperty(field, text);
        }
        return c;
    }

    String codeName(int codeTypeId, String value) {
        for (JsonObject c : codes(codeTypeId)) if (J.s(c, "codeValue").equals(value)) return J.s(c, "nameCn");
        return "";
    }

    /** The name shown for a user id: nickname, else login name; the operator's name for id 0. */
    String nickname(String userId) {
        JsonObject u = find("user", userId);
        if (u == null) return J.s(settings, "operatorName");
        return J.has(u, "nickName") ? J.s(u, "nickName") : J.s(u, "humanAccountName");
    }

    /** The first picture of a row: its title picture or the first of its attachment lists. */
    static String picOf(JsonObject o) {
        for (String k : new String[]{"titlePic", "titleUrl", "attachUrl"}) if (J.has(o, k)) return J.s(o, k);
        for (String k : new String[]{"headAttachList", "gracefulAttachList", "assembleAttachList", "contentAttachList"}) {
            JsonArray a = J.arr(o, k);
            if (a.size() > 0 && a.get(0).isJsonObject()) return J.s(a.get(0).getAsJsonObject(), "attachUrl");
        }
        return J.s(J.o(o, "headAttach"), "attachUrl");
    }

    /** Sorts rows newest first by a time field ("yyyy-MM-dd HH:mm:ss" sorts as text), then by id. */
    static List<JsonObject> newest(List<JsonObject> l, String field) {
        List<JsonObject> c = new ArrayList<>(l);
        c.sort(Comparator.comparing((JsonObject o) -> J.s(o, field)).thenComparingInt(o -> J.i(o, "id")).reversed());
        return c;
    }

    // ------------------------------------------------------------------ users, sessions, captchas, files

    String login(JsonObject user) {
        StringBuilder sid = new StringBuilder();
        for (int i = 0; i < 32; i++) sid.append(Integer.toHexString(rnd.nextInt(16)));
        sessions.put(sid.toString(), J.i(user, "id"));
        return sid.toString();
    }

    JsonObject sessionUser(String sid) {
        Integer id = sid == null ? null : sessions.get(sid);
        return id == null ? null : find("user", String.valueOf(id));
    }

    void logout(String sid) {
        if (sid != null) sessions.remove(sid);
    }

    /** Draws a new 4-digit captcha for a login name and remembers it. */
    byte[] newCaptcha(String kind, String loginName) {
        String code = String.format("%04d", rnd.nextInt(10000));
        captchas.put(kind + ":" + loginName, code);
        return Pics.captcha(code, rnd);
    }

    /** Checks a captcha; each one can be tried once. */
    boolean checkCaptcha(String kind, String loginName, String code) {
        String want = captchas.remove(kind + ":" + loginName);
        return want != null && want.equalsIgnoreCase(code == null ? "" : code.trim());
    }

    JsonObject saveUpload(Req.Upload u) {
        String name = u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject a = insert("attach", J.obj("attachName", u.name, "fileType", u.type.startsWith("video") ? 1 : 0,
                "attachDesc", u.type));
        int id = J.i(a, "id");
        uploads.put(id, u);
        String rel = "/sjt/attach/file/" + id + "/" + name;
        a.addProperty("relativePath", rel);
        a.addProperty("attachUrl", base + rel);
        a.addProperty("thumbnailUrl", base + rel);
        return a;
    }

    Req.Upload uploadEntry(int id) {
        return uploads.get(id);
    }

    // ------------------------------------------------------------------ shared per-user records

    boolean isCollected(JsonObject user, int type, String objectId) {
        return user != null && findCollect(J.i(user, "id"), type, objectId) != null;
    }

    private JsonObject findCollect(int uid, int type, String objectId) {
        for (JsonObject c : table("collect")) {
            if (J.i(c, "humanId") == uid && J.i(c, "objectType") == type && J.s(c, "objectId").equals(objectId)) return c;
        }
        return null;
    }

    /** Stores a collect of a row by a user; parentId names the row's parent (a course for a class hour). */
    void collect(JsonObject user, String table, int type, JsonObject target, String name, String parentId) {
        int uid = J.i(user, "id");
        String oid = J.s(target, "id");
        if (findCollect(uid, type, oid) != null) throw new Req.Fail("1", "已收藏");
        insert("collect", J.obj("_table", table, "humanId", uid, "objectType", type, "objectId", J.i(target, "id"),
                "parentId", parentId.isEmpty() ? 0 : Integer.parseInt(parentId), "objectName", name,
                "objectPic", picOf(target), "objectBrief", J.s(target, "brief"), "collectDay", today()));
        target.addProperty("collectCount", J.i(target, "collectCount") + 1);
    }

    void uncollect(JsonObject user, int type, JsonObject target) {
        JsonObject c = findCollect(J.i(user, "id"), type, J.s(target, "id"));
        if (c == null) throw new Req.Fail("1", "尚未收藏");
        removeCollect(c);
    }

    void removeCollect(JsonObject c) {
        table("collect").remove(c);
        JsonObject target = find(J.s(c, "_table"), J.s(c, "objectId"));
        if (target != null) target.addProperty("collectCount", Math.max(0, J.i(target, "collectCount") - 1));
    }

    /** Notes that a logged-in user opened a detail page (one entry per object and day). */
    void footprint(JsonObject user, int type, JsonObject target) {
        if (user == null || target == null) return;
        int uid = J.i(user, "id");
        String day = today();
        for (JsonObject f : table("footprint")) {
            if (J.i(f, "humanId") == uid && J.i(f, "objectType") == type && J.s(f, "objectId").equals(J.s(target, "id"))
                    && J.s(f, "footDay").equals(day)) {
                f.addProperty("createdDate", now());
                return;
            }
        }
        insert("footprint", J.obj("humanId", uid, "humanAccountName", J.s(user, "humanAccountName"),
                "objectType", type, "objectId", J.i(target, "id"), "objectName", J.s(target, "title"),
                "objectPic", picOf(target), "footDay", day));
    }

    /** Sends a message to one user (0 = everyone) from the template named in settings.msgs. */
    void notify(int userId, String template, String... vars) {
        String text = J.s(J.o(settings, "msgs"), template);
        for (int i = 0; i + 1 < vars.length; i += 2) text = text.replace("{" + vars[i] + "}", vars[i + 1]);
        insert("msg", J.obj("receiverId", userId, "senderId", 0, "msgTitle", J.s(J.o(settings, "msgTitles"), template),
                "content", text, "releaseTime", now(), "releaseStatus", 1, "isAll", userId == 0 ? 1 : 0,
                "_readers", new JsonArray()));
    }

    /** Adds the score of the rule for an event; "login" counts once a day. */
    void award(JsonObject user, String event) {
        for (JsonObject rule : table("scoreRule")) {
            if (!J.s(rule, "event").equals(event)) continue;
            int uid = J.i(user, "id");
            if ("login".equals(event)) {
                for (JsonObject s : table("score")) {
                    if (J.i(s, "humanId") == uid && J.i(s, "ruleType") == J.i(rule, "ruleType")
                            && J.s(s, "genTime").startsWith(today())) return;
                }
            }
            addScore(uid, J.i(rule, "ruleType"), codeName(86, J.s(rule, "ruleType")), J.d(rule, "score"),
                    J.i(rule, "awardDeduction"));
        }
    }

    void addScore(int uid, int ruleType, String name, double score, int awardDeduction) {
        insert("score", J.obj("humanId", uid, "ruleType", ruleType, "scoreName", name, "score", score,
                "awardDeduction", awardDeduction, "genTime", now()));
    }

    /** Awards minus deductions. */
    int totalScore(int uid) {
        double t = 0;
        for (JsonObject s : table("score")) {
            if (J.i(s, "humanId") == uid) t += J.i(s, "awardDeduction") == 0 ? J.d(s, "score") : -J.d(s, "score");
        }
        return (int) Math.round(t);
    }

    // ------------------------------------------------------------------ time and seed

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    private void load(String name) {
        InputStream in = Store.class.getResourceAsStream("/seed/" + name + ".json");
        if (in == null) throw new IllegalStateException("seed /seed/" + name + ".json not on the class path");
        String text;
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        text = text.replace("${base}", base);
        Matcher m = Pattern.compile("\\$\\{day([+-]\\d+)?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int n = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
            m.appendReplacement(sb, LocalDate.now().plusDays(n).format(DAY));
        }
        m.appendTail(sb);
        JsonObject seed;
        try {
            seed = J.parseAny(sb.toString()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalStateException("seed /seed/" + name + ".json is not a JSON object: " + e.getMessage(), e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            String k = e.getKey();
            if (k.equals("codes")) {
                for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) loadCodes(c.getKey(), c.getValue().getAsJsonArray());
            } else if (k.equals("settings") || k.equals("pages")) {
                JsonObject into = k.equals("settings") ? settings : pages;
                for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) into.add(s.getKey(), s.getValue());
            } else {
                for (JsonObject o : J.objs(e.getValue().getAsJsonArray())) insert(k, o);
            }
        }
    }

    /** Code lists are seeded compactly as [codeValue, nameCn] pairs. */
    private void loadCodes(String typeId, JsonArray pairs) {
        JsonArray list = new JsonArray();
        int order = 0;
        for (JsonElement p : pairs) {
            JsonArray pair = p.getAsJsonArray();
            order++;
            list.add(J.obj("id", Integer.parseInt(typeId) * 100 + order, "codeTypeId", Integer.parseInt(typeId),
                    "codeValue", J.text(pair.get(0)), "nameCn", J.text(pair.get(1)), "orderNum", order, "validSign", 1));
        }
        codes.put(typeId, list);
    }
}
