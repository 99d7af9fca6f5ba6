// Part of the stand-in for the app's backend server: one parsed request (query, form and multipart fields, session).
package sjtserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request: fields from the query and the body merged (body wins), uploaded files, and the session. */
public final class Req {
    /** An uploaded file part. */
    public static final class Upload {
        public final String field, name, type;
        public final byte[] bytes;

        Upload(String field, String name, String type, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Ends a handler with a non-success answer {code, msg[, data]}. */
    public static final class Fail extends RuntimeException {
        final String code;
        final Object data;

        public Fail(String code, String msg) {
            this(code, msg, null);
        }

        public Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public final String method, path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final String sessionId;
    final Store store;

    Req(String method, String path, String query, String contentType, byte[] body, String cookie, Store store) {
        this.method = method;
        this.path = path;
        this.store = store;
        parseForm(query, params);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (ct.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        }
        this.sessionId = cookieValue(cookie, "JSESSIONID");
    }

    /** Field text, "" when absent. */
    public String s(String k) {
        String v = params.get(k);
        return v == null ? "" : v;
    }

    public boolean has(String k) {
        return params.containsKey(k);
    }

    public int i(String k, int def) {
        try {
            return Integer.parseInt(s(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON document in the "jsonStr" field (empty object when absent or malformed). */
    public JsonObject json() {
        return J.parse(s("jsonStr"));
    }

    /** The session's user, or null. */
    public JsonObject userOrNull() {
        return store.sessionUser(sessionId);
    }

    /** The session's user; answers code "3" (the app's "please log in") when there is none. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Fail("3", "请先登录");
        return u;
    }

    public int uid() {
        return J.i(user(), "id");
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String cookieValue(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        }
        return null;
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2); // CRLF before the next delimiter
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headEnd + 4, dataEnd - headEnd - 4);
            String field = headerParam(head, "name"), file = headerParam(head, "filename"), type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (file != null) files.put(field == null ? "file" + files.size() : field, new Upload(field, file, type, data.toByteArray()));
            else if (field != null) params.put(field, new String(data.toByteArray(), StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String headerParam(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
