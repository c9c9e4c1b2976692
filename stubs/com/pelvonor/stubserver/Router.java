// Stand-in for the app's backend (it can't be had here): path -> handler, with the checks every call passes.
package com.pelvonor.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every answer is a JSON object. Success: {"status":"ok","code":200,"s_t_ms":now, ...fields}
 * (Retrofit's OkMonitorInterceptor blocks anything whose status is not "ok"; Requester's listener
 * and UploadFileUtil want code 200). Failure: {"status":"err","err_code":..,"err_msg":..,"s_t_ms":..}
 * without code, so Requester's listener goes on to its err_code handling and
 * MySingleton.showErrorCode / the heart-beat see err_code.
 */
public final class Router {

    /** Secret of ApiUtils.getSign: _sign = md5(uid + _mtime + KEY + token). */
    static final String SIGN_KEY = "3_3.0-0.zzz!";

    public enum Access { PUBLIC, USER }

    public interface Handler {
        JsonObject handle(Req req) throws ApiError;
    }

    /** A refusal with the app's err_code / err_msg. */
    public static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String errCode;

        public ApiError(String errCode, String errMsg) {
            super(errMsg);
            this.errCode = errCode;
        }
    }

    private static final class Route {
        final Access access;
        final Handler handler;

        Route(Access access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Web pages (agreements) by path: shown in the app's web view, so no common params. */
    private final Map<String, java.util.function.Supplier<String>> pages = new ConcurrentHashMap<>();
    /** Files the server hosts by path (images the app loads from the asset host). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    /** path without leading slash, e.g. "user/info". */
    public void add(String path, Access access, Handler handler) {
        routes.put(path, new Route(access, handler));
    }

    /** The handler path has now, or null; an area that extends another's answer wraps it. */
    Handler handler(String path) {
        Route route = routes.get(path);
        return route == null ? null : route.handler;
    }

    /** path without leading slash or ".html"/".do" ending; the page is HTML, null = not there. */
    public void addPage(String path, java.util.function.Supplier<String> html) {
        pages.put(path, html);
    }

    public void addFile(String path, byte[] content) {
        files.put(path, content);
    }

    HttpFront.Reply handle(Req req) {
        java.util.function.Supplier<String> page = pages.get(req.path.replaceAll("\\.(html|do)$", ""));
        if (page != null) {
            String html = page.get();
            return new HttpFront.Reply(html == null ? 404 : 200, "text/html; charset=utf-8",
                    (html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
        }
        if (files.containsKey(req.path)) return new HttpFront.Reply(200, "image/png", files.get(req.path));
        if (req.path.startsWith("files/")) {
            byte[] file = store.upload(req.path.substring(6));
            return new HttpFront.Reply(file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
        }
        Route route = routes.get(req.path);
        if (route == null) {
            System.err.println("stub server: no such api: " + req.path);
            return json(404, err("not_found", "no such api: " + req.path));
        }
        JsonObject body;
        try {
            check(req, route.access);
            body = route.handler.handle(req);
            if (!body.has("status")) body.addProperty("status", "ok");
            if (!body.has("code")) body.addProperty("code", 200);
            body.addProperty("s_t_ms", System.currentTimeMillis());
        } catch (ApiError e) {
            body = err(e.errCode, e.getMessage());
        }
        return json(200, body);
    }

    private static HttpFront.Reply json(int status, JsonObject body) {
        return new HttpFront.Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Common fields: every stack of the app sends p=android and v (ApiUtils' common block,
     * Requester's global params, ParamInjectHelper's extra params). A _sign, when sent, must be
     * ApiUtils.getSign's md5(uid + _mtime + KEY + token). USER routes need a uid and token of a live
     * session; PUBLIC routes take the session when one is sent and valid.
     */
    private void check(Req req, Access access) throws ApiError {
        if (!"android".equals(req.param("p")) || req.param("v").isEmpty()) {
            throw new ApiError("invalid_request", "missing common params p/v");
        }
        String uid = req.callerUid();
        String token = req.callerToken();
        if (req.has("_sign")) {
            String expect = Store.md5(req.param("_uid") + req.param("_mtime") + SIGN_KEY + req.param("token"));
            if (!expect.equalsIgnoreCase(req.param("_sign"))) throw new ApiError("invalid_request", "sign error");
        }
        req.user = uid.isEmpty() ? null : store.session(uid, token);
        if (access == Access.USER && req.user == null) {
            throw new ApiError("uid_or_token_err", "login expired, please log in again");
        }
    }

    static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "err");
        o.addProperty("err_code", code);
        o.addProperty("err_msg", msg);
        o.addProperty("s_t_ms", System.currentTimeMillis());
        return o;
    }
}
