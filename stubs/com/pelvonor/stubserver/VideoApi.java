// Stand-in for the app's backend (it can't be had here): the me tab's videos (private video album, video verification).
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * Private videos: video/create (cover_filename, filename, length, width, height, all uploaded
 * here first) adds one to the caller's album; user/info video_list lists a user's album (20 a
 * page, newest first). Another user's video costs PRICE coins to watch: video/view answers it
 * locked (no filename, is_seen "0") with the pay dialog's text, video/mai takes the coins or is
 * refused. video/delete removes one of the caller's own; video/like|dislike count once a viewer.
 * Video verification: video-verification/info answers the state ("0" nothing sent, "1" under
 * review); create takes the id video and the show video, each with its cover, and puts them
 * under review; update replaces what it is given and puts them under review again.
 * user/info is_video_verification is "1" once a reviewer passed them (none does here).
 */
final class VideoApi {

    /** Coins another user pays to watch one private video. */
    static final long PRICE = 30;
    private static final int PAGE = 20;

    private final Store store;

    VideoApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        store.infoFields.put("video_list", (me, target, req) -> videoList(me, target, req));
        store.infoFields.put("video_count", (me, target, req) -> new com.google.gson.JsonPrimitive(videos(target).size()));
        r.add("video/create", Access.USER, this::create);
        r.add("video/delete", Access.USER, this::delete);
        r.add("video/view", Access.USER, this::view);
        r.add("video/mai", Access.USER, this::buy);
        r.add("video/like", Access.USER, req -> like(req, "like_count", 1));
        r.add("video/dislike", Access.USER, req -> like(req, "dislike_count", 2));
        r.add("video-verification/info", Access.USER, this::verificationInfo);
        r.add("video-verification/create", Access.USER, req -> verificationSave(req, true));
        r.add("video-verification/update", Access.USER, req -> verificationSave(req, false));
        MeApi.own(store, "is_video_verification", (req, me) -> new com.google.gson.JsonPrimitive(
                "2".equals(verification(me).get("state").getAsString()) ? "1" : "0"));
    }

    private static JsonArray videos(Store.User u) {
        synchronized (u) {
            if (!u.profile.has("videos")) u.profile.add("videos", new JsonArray());
            return u.profile.getAsJsonArray("videos");
        }
    }

    private static boolean open(Store.User me, Store.User owner, JsonObject v) {
        if (me == owner) return true;
        return me.profile.has("videos_bought") && me.profile.getAsJsonArray("videos_bought").contains(v.get("id"));
    }

    /** The video as me may see it: a locked one has no file, only its cover. */
    private static JsonObject videoFor(Store.User me, Store.User owner, JsonObject v) {
        JsonObject o = v.deepCopy();
        boolean open = open(me, owner, v);
        o.addProperty("is_seen", open ? "1" : "0");
        o.addProperty("pay", open && me != owner ? 1 : 0);
        o.addProperty("like", me.profile.has("video_likes") && me.profile.getAsJsonObject("video_likes").has(v.get("id").getAsString())
                ? me.profile.getAsJsonObject("video_likes").get(v.get("id").getAsString()).getAsInt() : 0);
        if (!open) o.addProperty("filename", "");
        return o;
    }

    private JsonElement videoList(Store.User me, Store.User target, Req req) {
        List<JsonObject> all = new ArrayList<>();
        synchronized (target) {
            for (JsonElement e : videos(target)) all.add(0, e.getAsJsonObject());
        }
        int page = Math.max(1, MeApi.parseInt(req.param("page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) out.add(videoFor(me, target, all.get(i)));
        return out;
    }

    private void uploaded(String url) throws ApiError {
        if (url.isEmpty() || store.upload(url.substring(url.lastIndexOf('/') + 1)) == null) {
            throw new ApiError("param_err", "unknown file: " + url);
        }
    }

    private JsonObject create(Req req) throws ApiError {
        Store.User u = req.user();
        uploaded(req.param("filename"));
        uploaded(req.param("cover_filename"));
        synchronized (u) {
            int id = u.profile.has("video_seq") ? u.profile.get("video_seq").getAsInt() + 1 : 1;
            u.profile.addProperty("video_seq", id);
            JsonObject v = new JsonObject();
            v.addProperty("id", u.uid * 1000 + id);
            v.addProperty("uid", u.uid);
            v.addProperty("filename", req.param("filename"));
            v.addProperty("cover_filename", req.param("cover_filename"));
            v.addProperty("length", MeApi.parseInt(req.param("length")));
            v.addProperty("width", req.param("width"));
            v.addProperty("height", req.param("height"));
            v.addProperty("price", PRICE);
            v.addProperty("public_at", System.currentTimeMillis() / 1000);
            v.addProperty("like_count", 0);
            v.addProperty("dislike_count", 0);
            videos(u).add(v);
        }
        return new JsonObject();
    }

    private JsonObject find(String id, Store.User[] owner) throws ApiError {
        for (Store.User u : store.users().values()) {
            synchronized (u) {
                for (JsonElement e : videos(u)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                        owner[0] = u;
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        throw new ApiError("404", "视频不存在");
    }

    private JsonObject delete(Req req) throws ApiError {
        Store.User[] owner = new Store.User[1];
        JsonObject v = find(req.param("id"), owner);
        if (owner[0] != req.user()) throw new ApiError("no_permission", "只能删除自己的视频");
        synchronized (owner[0]) {
            videos(owner[0]).remove(v);
        }
        return new JsonObject();
    }

    private JsonObject view(Req req) throws ApiError {
        Store.User[] owner = new Store.User[1];
        JsonObject v = find(req.param("id"), owner);
        JsonObject o = new JsonObject();
        o.add("video", videoFor(req.user(), owner[0], v));
        if (!open(req.user(), owner[0], v)) {
            JsonObject dialog = new JsonObject();
            dialog.addProperty("title", "观看这个私密视频需要" + v.get("price").getAsLong() + "金币");
            dialog.addProperty("vip_text", "");
            o.add("dialog", dialog);
        }
        return o;
    }

    /** Buys another user's video with coins; without enough coins it is refused and stays locked. */
    private JsonObject buy(Req req) throws ApiError {
        Store.User me = req.user();
        Store.User[] owner = new Store.User[1];
        JsonObject v = find(req.param("id"), owner);
        if (open(me, owner[0], v)) return new JsonObject();
        long price = v.get("price").getAsLong();
        synchronized (WalletApi.class) {
            if (WalletApi.coins(me) < price) throw new ApiError("coins_not_enough", "金币不足，请先充值");
            WalletApi.addCoins(me, -price, "观看私密视频");
        }
        synchronized (me) {
            JsonArray bought = me.profile.has("videos_bought") ? me.profile.getAsJsonArray("videos_bought") : new JsonArray();
            bought.add(v.get("id"));
            me.profile.add("videos_bought", bought);
        }
        return new JsonObject();
    }

    /** A viewer who may watch it likes (1) or dislikes (2) it, once. */
    private JsonObject like(Req req, String counter, int value) throws ApiError {
        Store.User me = req.user();
        Store.User[] owner = new Store.User[1];
        JsonObject v = find(req.param("id"), owner);
        if (!open(me, owner[0], v) || me == owner[0]) throw new ApiError("no_permission", "请先观看视频");
        synchronized (me) {
            JsonObject likes = me.profile.has("video_likes") ? me.profile.getAsJsonObject("video_likes") : new JsonObject();
            if (likes.has(v.get("id").getAsString())) throw new ApiError("liked", "已经评价过了");
            likes.addProperty(v.get("id").getAsString(), value);
            me.profile.add("video_likes", likes);
        }
        synchronized (owner[0]) {
            v.addProperty(counter, v.get(counter).getAsInt() + 1);
        }
        return new JsonObject();
    }

    static final String[] VERIFICATION_FIELDS = {"id_filename", "id_cover_filename", "id_length",
            "show_filename", "show_cover_filename", "show_length"};

    private static JsonObject verification(Store.User u) {
        synchronized (u) {
            if (!u.profile.has("video_verification")) {
                JsonObject v = new JsonObject();
                v.addProperty("state", "0");
                v.addProperty("id_state", "0");
                v.addProperty("show_state", "0");
                for (String f : VERIFICATION_FIELDS) v.addProperty(f, "");
                u.profile.add("video_verification", v);
            }
            return u.profile.getAsJsonObject("video_verification");
        }
    }

    private JsonObject verificationInfo(Req req) {
        JsonObject info = verification(req.user()).deepCopy();
        info.addProperty("id_title", "手持身份证视频");
        info.addProperty("id_intro", "手持身份证，正面对着镜头录制5秒");
        info.addProperty("show_title", "展示视频");
        info.addProperty("show_intro", "录制一段展示自己的视频");
        String state = info.get("state").getAsString();
        info.addProperty("state_text", "0".equals(state) ? "请上传两段视频" : "1".equals(state) ? "审核中，请耐心等待" : "2".equals(state) ? "已通过认证" : "未通过，请重新上传");
        JsonObject o = new JsonObject();
        o.add("info", info);
        return o;
    }

    /**
     * create needs both videos and their covers; update (after a refusal, or to replace the show
     * video once passed) takes what it is given. Either way the videos go under review.
     */
    private JsonObject verificationSave(Req req, boolean create) throws ApiError {
        Store.User u = req.user();
        JsonObject v = verification(u);
        synchronized (u) {
            String state = v.get("state").getAsString();
            if (create ? !"0".equals(state) : "0".equals(state) || "1".equals(state)) {
                throw new ApiError("state_err", "1".equals(state) ? "审核中，请耐心等待" : "请先上传视频");
            }
            for (String f : VERIFICATION_FIELDS) {
                boolean file = f.endsWith("filename");
                if (req.param(f).isEmpty()) {
                    if (create) throw new ApiError("param_err", "请上传两段视频");
                    continue;
                }
                if (file) uploaded(req.param(f));
            }
            for (String f : VERIFICATION_FIELDS) if (!req.param(f).isEmpty()) v.addProperty(f, req.param(f));
            v.addProperty("state", "1");
            v.addProperty("id_state", "1");
            v.addProperty("show_state", "1");
        }
        return new JsonObject();
    }
}
