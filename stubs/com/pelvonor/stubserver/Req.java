// Stand-in for the app's backend (it can't be had here): one parsed HTTP request.
package com.pelvonor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app sends its fields in four ways: the query string (ApiUtils URLs, Retrofit GETs, the
 * common fields ParamInjectHelper adds to JSON POSTs), a form body, a JSON body (Retrofit @Body
 * maps) and multipart (upload/file). All of them end in one params map; a body field wins over a
 * query field of the same name.
 */
public final class Req {

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> headers;
    /** Set by the router once uid and token were checked. */
    Store.User user;

    /** target is the raw request target read as ISO-8859-1; raw UTF-8 in it is restored here. */
    Req(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.headers = headers;
        String t = new String(target.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        int q = t.indexOf('?');
        this.path = normalize(q < 0 ? t : t.substring(0, q));
        parseQuery(q < 0 ? null : t.substring(q + 1));
        if (body.length > 0) parseBody(body, header("Content-Type"));
    }

    /**
     * "/api//user/info" and "/api/user/info" both give "user/info". ApiUtils joins the host, which
     * ends in "/", with "/path"; the JDK server refuses a request path that starts with "//", so the
     * host the app is given carries the prefix StubBackend.PREFIX.
     */
    static String normalize(String rawPath) {
        String p = rawPath == null ? "" : rawPath.replaceAll("/+", "/");
        while (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith(StubBackend.PREFIX + "/")) p = p.substring(StubBackend.PREFIX.length() + 1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name) && !params.get(name).isEmpty();
    }

    /** uid of the caller: ApiUtils sends _uid in the query, Requester and Retrofit send a uid header. */
    public String callerUid() {
        String v = param("_uid");
        if (v.isEmpty() || "0".equals(v)) v = nz(header("uid"));
        return v;
    }

    /** token of the caller: the query's token field, else the token header. */
    public String callerToken() {
        String v = param("token");
        if (v.isEmpty()) v = nz(header("token"));
        return v;
    }

    public Store.User user() {
        return user;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private void parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String piece : raw.split("&")) {
            if (piece.isEmpty()) continue;
            int i = piece.indexOf('=');
            String k = i < 0 ? piece : piece.substring(0, i);
            String v = i < 0 ? "" : piece.substring(i + 1);
            params.put(decode(k), decode(v));
        }
    }

    private void parseBody(byte[] body, String contentType) {
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.contains("json") || text.startsWith("{")) {
            try {
                JsonElement el = JsonParser.parseString(text);
                if (el.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                    return;
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: read it as a form below
            }
        }
        parseQuery(text);
    }

    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (name != null) {
                if (filename != null) files.put(name + "#" + files.size() + "#" + filename, content);
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String p = part.trim();
                // Parameter names are case-insensitive (MultipartStringRequest sends "fileName").
                if (p.toLowerCase().startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Files of a multipart field such as "upload_file[]", in the order sent. */
    public List<byte[]> filesOf(String field) {
        List<byte[]> out = new java.util.ArrayList<>();
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            if (e.getKey().startsWith(field + "#")) out.add(e.getValue());
        }
        return out;
    }

    /** Parses a JSON text field (e.g. avatars) sent as a string. */
    public static JsonElement json(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
