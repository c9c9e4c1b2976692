// Stand-in for the app's backend (it can't be had here): moments (dynamic/*, comment/create and user/info dynamic_list).
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Moments as the app's parsers read them (model.Dynamic, Comment, Likes_info), all answered flat:
 * dynamic/create, dynamic/view (one moment with a page of comments), dynamic/like, dynamic/delete,
 * comment/create (created_in=dynamic), dynamic/delete-comment, and user/info's dynamic_list (the
 * feed, or one user's moments with uid=). A moment's visibility is its permission[type]: public,
 * private (the author only), protected (the author and the listed uids), disabled (all but the
 * listed uids).
 */
final class DynamicApi {

    /** Feed page size (DynamicListFragment takes a shorter first page as the last). */
    static final int FEED_PAGE = 10;
    /** Comments a page of dynamic/view (DynamicDetailActivity2 takes fewer than 20 as the last). */
    static final int COMMENT_PAGE = 20;
    /** Comments a feed row carries (the feed shows up to six). */
    static final int FEED_COMMENTS = 6;

    static final class Moment {
        final int id;
        final int authorUid;
        final String content;
        final List<String> photos = new ArrayList<>();
        String videoUrl = "";
        String videoCover = "";
        String videoLength = "";
        final long createdAtMs = System.currentTimeMillis();
        String visibility = "public";
        final Set<String> permissionUids = new HashSet<>();
        String commentPermission = "";
        /** uid -> like time (ms), in like order. */
        final Map<Integer, Long> likes = new LinkedHashMap<>();
        /** Oldest first. */
        final List<CommentRec> comments = new ArrayList<>();
        int nextCommentId = 1;

        Moment(int id, int authorUid, String content) {
            this.id = id;
            this.authorUid = authorUid;
            this.content = content;
        }
    }

    static final class CommentRec {
        final int id;
        final int uid;
        final int toUid;
        final String content;
        final long atMs = System.currentTimeMillis();

        CommentRec(int id, int uid, int toUid, String content) {
            this.id = id;
            this.uid = uid;
            this.toUid = toUid;
            this.content = content;
        }
    }

    private final Store store;
    /** Newest last. */
    private final List<Moment> moments = new ArrayList<>();
    private int nextId = 1;

    DynamicApi(Store store) {
        this.store = store;
    }

    void register(Router r, UserApi users) {
        r.add("dynamic/create", Access.USER, this::create);
        r.add("dynamic/view", Access.USER, this::view);
        r.add("dynamic/like", Access.USER, this::like);
        r.add("dynamic/delete", Access.USER, this::delete);
        r.add("comment/create", Access.USER, this::comment);
        r.add("dynamic/delete-comment", Access.USER, this::deleteComment);
        users.addInfoField("dynamic_list", this::feed);
        users.addInfoField("dynamic_count", this::count);
    }

    /**
     * content, photos (uploaded file URLs joined by '|'), or video_url + video_cover +
     * video_length; comment_permission; permission[type] and permission[fav_follow_friend_inviter_list].
     */
    private synchronized JsonObject create(Req req) throws ApiError {
        String content = req.param("content").trim();
        List<String> photos = new ArrayList<>();
        for (String p : req.param("photos").split("\\|")) if (!p.trim().isEmpty()) photos.add(p.trim());
        boolean video = !req.param("video_url").isEmpty() && !req.param("video_cover").isEmpty();
        if (content.isEmpty() && photos.isEmpty() && !video) throw new ApiError("param_err", "content can not be empty");
        String type = req.has("permission[type]") ? req.param("permission[type]") : "public";
        if (!type.matches("public|private|protected|disabled")) throw new ApiError("param_err", "unknown permission type");
        Moment m = new Moment(nextId++, req.user().uid, content);
        m.photos.addAll(photos);
        if (video) {
            m.videoUrl = req.param("video_url");
            m.videoCover = req.param("video_cover");
            m.videoLength = req.param("video_length");
        }
        m.visibility = type;
        for (String u : req.param("permission[fav_follow_friend_inviter_list]").split(",")) {
            if (!u.trim().isEmpty()) m.permissionUids.add(u.trim());
        }
        m.commentPermission = req.param("comment_permission");
        moments.add(m);
        return dynamicJson(m, req.user(), FEED_COMMENTS, 1);
    }

    /** id and page (from 1): the moment with that page of comments, newest first. */
    private synchronized JsonObject view(Req req) throws ApiError {
        Moment m = visible(req);
        int page = page(req);
        return dynamicJson(m, req.user(), COMMENT_PAGE, page);
    }

    /** Likes once; liking again leaves the like as it is. Answers like_at, like_count and likes. */
    private synchronized JsonObject like(Req req) throws ApiError {
        Moment m = visible(req);
        m.likes.putIfAbsent(req.user().uid, System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("like_at", likeAt(m, req.user()));
        o.addProperty("like_count", m.likes.size());
        o.add("likes", likesJson(m));
        return o;
    }

    /** The author deletes a moment. */
    private synchronized JsonObject delete(Req req) throws ApiError {
        Moment m = find(req.param("id"));
        if (m.authorUid != req.user().uid) throw new ApiError("permission_denied", "only the author can delete it");
        moments.remove(m);
        return new JsonObject();
    }

    /** created_in=dynamic, created_in_id, content and to_uid (a reply): the new comment. */
    private synchronized JsonObject comment(Req req) throws ApiError {
        if (!"dynamic".equals(req.param("created_in"))) throw new ApiError("param_err", "unknown created_in");
        Moment m = visibleMoment(req.param("created_in_id"), req.user());
        String content = req.param("content").trim();
        if (content.isEmpty()) throw new ApiError("param_err", "comment can not be empty");
        int toUid = 0;
        if (!req.param("to_uid").isEmpty()) {
            Store.User to = store.user(req.param("to_uid"));
            if (to == null) throw new ApiError("user_not_found", "user not found");
            toUid = to.uid;
        }
        CommentRec c = new CommentRec(m.nextCommentId++, req.user().uid, toUid, content);
        m.comments.add(c);
        return commentJson(c);
    }

    /** id and comment_id: the comment's writer or the moment's author removes it. */
    private synchronized JsonObject deleteComment(Req req) throws ApiError {
        Moment m = find(req.param("id"));
        CommentRec target = null;
        for (CommentRec c : m.comments) if (String.valueOf(c.id).equals(req.param("comment_id"))) target = c;
        if (target == null) throw new ApiError("comment_not_found", "comment not found");
        int me = req.user().uid;
        if (target.uid != me && m.authorUid != me) throw new ApiError("permission_denied", "can't delete this comment");
        m.comments.remove(target);
        return new JsonObject();
    }

    /**
     * user/info dynamic_list: with uid= (not 0) that user's moments, else every moment the caller
     * may see; newest first, FEED_PAGE a page (page from 1). type (the feed tab) does not narrow the
     * list: the server keeps no follow graph.
     */
    private synchronized JsonElement feed(Req req, Store.User me) {
        String uid = req.param("uid");
        List<Moment> list = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0; i--) {
            Moment m = moments.get(i);
            if (!canSee(m, me)) continue;
            if (!uid.isEmpty() && !"0".equals(uid) && !String.valueOf(m.authorUid).equals(uid)) continue;
            list.add(m);
        }
        int page = page(req);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * FEED_PAGE; i < Math.min(list.size(), page * FEED_PAGE); i++) {
            out.add(dynamicJson(list.get(i), me, FEED_COMMENTS, 1));
        }
        return out;
    }

    /** user/info dynamic_count: the moments of uid= (else the caller) that the caller may see. */
    private synchronized JsonElement count(Req req, Store.User me) {
        String uid = req.param("uid");
        String of = uid.isEmpty() || "0".equals(uid) ? String.valueOf(me.uid) : uid;
        int n = 0;
        for (Moment m : moments) if (String.valueOf(m.authorUid).equals(of) && canSee(m, me)) n++;
        return new com.google.gson.JsonPrimitive(n);
    }

    private static int page(Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private Moment find(String id) throws ApiError {
        for (Moment m : moments) if (String.valueOf(m.id).equals(id.trim())) return m;
        throw new ApiError("dynamic_not_found", "this moment has been deleted");
    }

    private Moment visible(Req req) throws ApiError {
        return visibleMoment(req.param("id"), req.user());
    }

    private Moment visibleMoment(String id, Store.User me) throws ApiError {
        Moment m = find(id);
        if (!canSee(m, me)) throw new ApiError("dynamic_not_found", "this moment has been deleted");
        return m;
    }

    private static boolean canSee(Moment m, Store.User me) {
        if (m.authorUid == me.uid) return true;
        String uid = String.valueOf(me.uid);
        switch (m.visibility) {
            case "private":
                return false;
            case "protected":
                return m.permissionUids.contains(uid);
            case "disabled":
                return !m.permissionUids.contains(uid);
            default:
                return true;
        }
    }

    private static long likeAt(Moment m, Store.User me) {
        Long at = m.likes.get(me.uid);
        return at == null ? 0 : at / 1000;
    }

    /** The moment with comments newest first, perPage of them from page. */
    private JsonObject dynamicJson(Moment m, Store.User me, int perPage, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("uid", m.authorUid);
        o.addProperty("content", m.content);
        o.addProperty("public_at", m.createdAtMs / 1000);
        o.addProperty("created_at_text", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.createdAtMs)));
        JsonArray photos = new JsonArray();
        for (String p : m.photos) {
            JsonObject ph = new JsonObject();
            ph.addProperty("type", "image");
            ph.addProperty("filename", p);
            photos.add(ph);
        }
        o.add("photo_list", photos);
        JsonArray videos = new JsonArray();
        if (!m.videoUrl.isEmpty()) {
            JsonObject v = new JsonObject();
            v.addProperty("filename", m.videoUrl);
            v.addProperty("cover", m.videoCover);
            v.addProperty("length", m.videoLength);
            videos.add(v);
            o.addProperty("type", "video");
            o.addProperty("url", m.videoUrl);
            o.addProperty("cover", m.videoCover);
            o.addProperty("length", m.videoLength);
        } else {
            o.addProperty("type", m.photos.isEmpty() ? "text" : "image");
        }
        o.add("video_list", videos);
        o.addProperty("like_count", m.likes.size());
        o.addProperty("like_at", likeAt(m, me));
        o.add("likes", likesJson(m));
        o.addProperty("comment_count", m.comments.size());
        JsonArray comments = new JsonArray();
        int from = (page - 1) * perPage;
        for (int i = m.comments.size() - 1 - from, n = 0; i >= 0 && n < perPage; i--, n++) {
            comments.add(commentJson(m.comments.get(i)));
        }
        o.add("comment_list", comments);
        o.add("created_by_user", userJson(m.authorUid));
        JsonObject permission = new JsonObject();
        permission.addProperty("type", m.visibility);
        o.add("permission", permission);
        o.addProperty("page", page);
        return o;
    }

    private JsonArray likesJson(Moment m) {
        JsonArray likes = new JsonArray();
        for (Integer uid : m.likes.keySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("uid", String.valueOf(uid));
            Store.User u = store.user(uid);
            l.addProperty("avatar", u != null && u.profile.has("avatar") ? u.profile.get("avatar").getAsString() : "");
            likes.add(l);
        }
        return likes;
    }

    private JsonObject commentJson(CommentRec c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("content", c.content);
        o.addProperty("created_at_text", new SimpleDateFormat("MM-dd HH:mm").format(new Date(c.atMs)));
        o.add("created_by_user", userJson(c.uid));
        if (c.toUid != 0) o.add("to_user", userJson(c.toUid));
        return o;
    }

    /** The public card of a user as the moment rows show it. */
    JsonObject userJson(int uid) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        Store.User u = store.user(uid);
        if (u == null) return o;
        for (String k : new String[]{"nickname", "avatar", "gender", "age", "sign", "city"}) {
            if (u.profile.has(k)) o.add(k, u.profile.get(k).deepCopy());
        }
        // The card's place line, as user/info gives it: the profile's distance_text, else "".
        o.addProperty("distance_text", u.profile.has("distance_text") ? u.profile.get("distance_text").getAsString() : "");
        // Greetings are not kept here: every author can be greeted (the row's hello button).
        o.addProperty("is_accost_city", "0");
        return o;
    }
}
