// Stand-in for the app's backend (it can't be had here): drift bottles (bottle/*).
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bottles thrown into one shared sea. bottle/send throws one; bottle/find fishes up a random
 * bottle of someone else (held by the finder until thrown back with bottle/throw or answered with
 * bottle/reply, and never found again by the one who threw it back). An empty sea is no error:
 * the answer carries err_code no_bottle with code 200, as BottleFragment reads it (its "aquatic"
 * catch). bottle/list pages the caller's own bottles (data, 20 a page); bottle/delete and
 * bottle/clear remove them.
 */
final class BottleApi {

    static final int LIST_PAGE = 20;
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Bottle {
        final int id;
        final int ownerUid;
        final String content;
        final long createdAtMs = System.currentTimeMillis();
        /** uid of the user holding it now, 0 while it floats. */
        int heldBy;
        boolean answered;
        final Set<Integer> thrownBackBy = new HashSet<>();

        Bottle(int id, int ownerUid, String content) {
            this.id = id;
            this.ownerUid = ownerUid;
            this.content = content;
        }
    }

    private final Store store;
    private final List<Bottle> bottles = new ArrayList<>();
    private int nextId = 1;

    BottleApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("bottle/send", Access.USER, this::send);
        r.add("bottle/find", Access.USER, this::find);
        r.add("bottle/throw", Access.USER, this::throwBack);
        r.add("bottle/reply", Access.USER, this::reply);
        r.add("bottle/list", Access.USER, this::list);
        r.add("bottle/delete", Access.USER, this::delete);
        r.add("bottle/clear", Access.USER, this::clear);
    }

    private synchronized JsonObject send(Req req) throws ApiError {
        String content = req.param("content").trim();
        if (content.isEmpty()) throw new ApiError("param_err", "write something first");
        Bottle b = new Bottle(nextId++, req.user().uid, content);
        bottles.add(b);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(b.id));
        return o;
    }

    private synchronized JsonObject find(Req req) {
        int me = req.user().uid;
        List<Bottle> sea = new ArrayList<>();
        for (Bottle b : bottles) {
            if (b.ownerUid != me && b.heldBy == 0 && !b.answered && !b.thrownBackBy.contains(me)) sea.add(b);
        }
        JsonObject o = new JsonObject();
        if (sea.isEmpty()) {
            o.addProperty("err_code", "no_bottle");
            o.addProperty("err_msg", "没有捞到瓶子，换个时间再来吧");
            return o;
        }
        Bottle b = sea.get(RANDOM.nextInt(sea.size()));
        b.heldBy = me;
        o.addProperty("id", String.valueOf(b.id));
        o.addProperty("content", b.content);
        JsonObject user = new JsonObject();
        user.addProperty("id", b.ownerUid);
        Store.User owner = store.user(b.ownerUid);
        if (owner != null) {
            for (String k : new String[]{"nickname", "avatar", "gender", "age"}) {
                if (owner.profile.has(k)) user.add(k, owner.profile.get(k).deepCopy());
            }
            user.addProperty("is_online", owner.lastHeartBeatMs > 0 && !"1".equals(owner.leaveApp) ? "1" : "0");
        }
        o.add("user", user);
        return o;
    }

    private Bottle held(Req req) throws ApiError {
        for (Bottle b : bottles) {
            if (String.valueOf(b.id).equals(req.param("id").trim()) && b.heldBy == req.user().uid) return b;
        }
        throw new ApiError("bottle_not_found", "this bottle is gone");
    }

    /** Back into the sea; the thrower won't find it again. */
    private synchronized JsonObject throwBack(Req req) throws ApiError {
        Bottle b = held(req);
        b.heldBy = 0;
        b.thrownBackBy.add(req.user().uid);
        return new JsonObject();
    }

    /** Answered: it leaves the sea; the answer names the owner to chat with. */
    private synchronized JsonObject reply(Req req) throws ApiError {
        Bottle b = held(req);
        b.answered = true;
        JsonObject o = new JsonObject();
        o.addProperty("uid", b.ownerUid);
        return o;
    }

    private synchronized JsonObject list(Req req) {
        int me = req.user().uid;
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException ignored) {
        }
        List<Bottle> mine = new ArrayList<>();
        for (int i = bottles.size() - 1; i >= 0; i--) if (bottles.get(i).ownerUid == me) mine.add(bottles.get(i));
        JsonArray data = new JsonArray();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = (page - 1) * LIST_PAGE; i < Math.min(mine.size(), page * LIST_PAGE); i++) {
            Bottle b = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("content", b.content);
            o.addProperty("created_at_text", fmt.format(new Date(b.createdAtMs)));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private synchronized JsonObject delete(Req req) throws ApiError {
        int me = req.user().uid;
        boolean removed = bottles.removeIf(b -> b.ownerUid == me && String.valueOf(b.id).equals(req.param("id").trim()));
        if (!removed) throw new ApiError("bottle_not_found", "this bottle is gone");
        return new JsonObject();
    }

    private synchronized JsonObject clear(Req req) {
        int me = req.user().uid;
        bottles.removeIf(b -> b.ownerUid == me);
        return new JsonObject();
    }
}
