// Part of the stand-in for the app's backend server: HTTP server start/stop, routing by path, answers and shared route builders.
package sjtserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * A small replacement for the app's HTTP backend. Answers the /sjt/... paths the app calls with
 * {"code":"0"|other,"msg":..,"data":..}, from state kept in {@link Store}. Binds 127.0.0.1 only.
 */
public final class StubServer {
    /** A route: turns a request into an envelope (JsonObject) or a raw {@link Ans}. */
    interface Handler {
        Object on(Req r) throws Exception;
    }

    /** A raw answer: status, content type and bytes. */
    static final class Ans {
        final int status;
        final String type;
        final byte[] body;

        Ans(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final String JSON = "application/json;charset=UTF-8";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        AccountRoutes.register(this);
        MineRoutes.register(this);
        HomeRoutes.register(this);
        BookNewsCultureRoutes.register(this);
        ActivityRoutes.register(this);
        VenueCourseRoutes.register(this);
        GroupElegantRoutes.register(this);
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sjt-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    /** Base URL without a trailing slash, e.g. "http://127.0.0.1:8080" (the app's paths start with "/"). */
    public String url() {
        return store.base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The state, for tests to look at what was stored. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Port from args[0], else the system property sjt.port, else 8080. */
    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("sjt.port", "8080"));
        StubServer s = start(port);
        System.out.println(s.url());
    }

    // ------------------------------------------------------------------ routing

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Ans a;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body,
                    ex.getRequestHeaders().getFirst("Cookie"), store);
            synchronized (store) {
                a = answer(r);
            }
        } catch (Throwable e) {
            a = json(500, J.obj("code", "500", "msg", "服务器错误：" + e));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
    }

    private Ans answer(Req r) throws Exception {
        Handler h = routes.get(r.path);
        if (h == null) h = staticContent(r.path);
        if (h == null) return json(404, J.obj("code", "404", "msg", "没有这个接口：" + r.path));
        try {
            Object res = h.on(r);
            return res instanceof Ans ? (Ans) res : json(200, (JsonObject) res);
        } catch (Req.Fail f) {
            return json(200, J.obj("code", f.code, "msg", f.getMessage(), "data", f.data));
        }
    }

    /** Pictures (/sjt/pic/NAME), uploaded files (/sjt/attach/file/ID/NAME) and pages (/sjt/html/NAME.html, /sjt/share/NAME.html). */
    private Handler staticContent(String path) {
        if (path.startsWith("/sjt/pic/code-")) {
            String digits = path.substring(14).replaceAll("\\D", "");
            return r -> new Ans(200, "image/png", Pics.code(digits));
        }
        if (path.startsWith("/sjt/pic/")) return r -> new Ans(200, "image/png", Pics.placeholder(path.substring(9)));
        if (path.startsWith("/sjt/attach/file/")) {
            return r -> {
                String[] parts = path.substring(17).split("/");
                Req.Upload u = store.uploadEntry(Integer.parseInt(parts[0].replaceAll("\\D", "0")));
                if (u == null) return new Ans(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return new Ans(200, u.type, u.bytes);
            };
        }
        if ((path.startsWith("/sjt/html/") || path.startsWith("/sjt/share/")) && path.endsWith(".html")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
            if (!store.pages.has(name)) return null;
            return r -> new Ans(200, "text/html;charset=UTF-8",
                    ("<html><head><meta charset=\"utf-8\"><title>" + J.s(J.o(store.pages, name), "title") + "</title></head><body>"
                            + J.s(J.o(store.pages, name), "body") + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Ans json(int status, JsonObject o) {
        return new Ans(status, JSON, J.json(o).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ answers

    /** Success envelope {"code":"0","msg":msg,"data":data}; null data is left out. */
    static JsonObject ok(String msg, Object data) {
        return J.obj("code", "0", "msg", msg, "data", data);
    }

    /** Paging: {"total":N,"rows":[..]} of the page asked for ("page" from 1, "pageSize"; without pageSize all rows). */
    static JsonObject page(Req r, List<JsonObject> all, Function<JsonObject, JsonElement> map) {
        int size = r.i("pageSize", 0), page = Math.max(1, r.i("page", 1));
        int from = size <= 0 ? 0 : Math.min(all.size(), (page - 1) * size);
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        JsonArray rows = new JsonArray();
        for (JsonObject o : all.subList(from, to)) rows.add(map.apply(o));
        return J.obj("total", all.size(), "rows", rows);
    }

    /** A page of a table's rows as {bean, caption}. */
    JsonObject rows(Req r, String table, List<JsonObject> all) {
        return ok("查询成功", page(r, all, o -> store.row(table, o)));
    }

    /** One row as {bean, caption} with bean.isCollect for the session's user. */
    JsonObject detail(Req r, String table, JsonObject o, int collectType) {
        JsonObject row = store.row(table, o);
        row.getAsJsonObject("bean").addProperty("isCollect", store.isCollected(r.userOrNull(), collectType, J.s(o, "id")));
        return ok("查询成功", row);
    }

    /** Filter: keeps a row when the value is empty (no filter) or equals the row's field. */
    static boolean eq(JsonObject o, String field, String value) {
        return value == null || value.isEmpty() || J.s(o, field).equals(value);
    }

    /** Filter: keeps a row when the text is empty or occurs in its title (case ignored). */
    static boolean like(JsonObject o, String text) {
        return text == null || text.trim().isEmpty() || J.s(o, "title").toLowerCase().contains(text.trim().toLowerCase());
    }

    // ------------------------------------------------------------------ shared route builders

    /** PREFIX/collect and PREFIX/unCollect (form "id") for rows of a table, stored under a collect type. */
    void collectable(String prefix, String table, int type) {
        on(prefix + "/collect", r -> {
            JsonObject u = r.user();
            JsonObject o = store.must(table, r.s("id"), "内容不存在");
            store.collect(u, table, type, o, J.s(o, "title"), "");
            return ok("收藏成功", null);
        });
        on(prefix + "/unCollect", r -> {
            JsonObject u = r.user();
            store.uncollect(u, type, store.must(table, r.s("id"), "内容不存在"));
            return ok("已取消收藏", null);
        });
    }

    /** PATH?id= counts a share of a row. */
    void shareable(String path, String table) {
        on(path, r -> {
            JsonObject o = store.must(table, r.s("id"), "内容不存在");
            o.addProperty("shareCount", J.i(o, "shareCount") + 1);
            return ok("分享成功", null);
        });
    }

    /** Rows of a table that pass a filter, sorted newest first by a field. */
    List<JsonObject> select(String table, String sortField, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>(store.where(table, p));
        return sortField == null ? l : Store.newest(l, sortField);
    }

    Store st() {
        return store;
    }
}
