// Stand-in for the app's backend (it can't be had here): customer-service tickets (work orders).
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * ticket/create (title, photos "a,b,", video_url, video_cover, video_length, contact_content)
 * opens a ticket; ticket/reply id=.. adds a message to it; ticket/list gives the caller's tickets,
 * newest first; ticket/view id=.. gives its messages in order. Lists are "list", 20 a page, each
 * entry in WorkOrder's shape (id, uid, title, content, admin_id, created_at_text, state_text,
 * photo_list [{filename}], video_list [{url, cover, length}]). Nobody answers here: a ticket stays
 * waiting (待处理).
 */
final class TicketApi {

    private static final int PAGE = 20;

    /** A ticket: its owner and its messages, the first being the question. */
    private static final class Ticket {
        final int id;
        final int uid;
        final List<JsonObject> messages = new ArrayList<>();

        Ticket(int id, int uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    private final List<Ticket> tickets = new ArrayList<>();

    void register(Router r) {
        r.add("ticket/create", Access.USER, this::create);
        r.add("ticket/reply", Access.USER, this::reply);
        r.add("ticket/list", Access.USER, this::list);
        r.add("ticket/view", Access.USER, this::view);
    }

    private JsonObject message(Ticket t, Req req) throws ApiError {
        boolean hasMedia = req.has("photos") || req.has("video_url");
        if (!req.has("title") && !hasMedia) throw new ApiError("param_err", "请描述您的问题");
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(t.id));
        m.addProperty("uid", String.valueOf(req.user().uid));
        m.addProperty("title", req.param("title"));
        m.addProperty("content", req.param("title"));
        m.addProperty("admin_id", "0");
        m.addProperty("created_at_text", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.addProperty("state_text", "待处理");
        m.addProperty("contact_content", req.param("contact_content"));
        JsonArray photos = new JsonArray();
        for (String p : req.param("photos").split(",")) {
            if (p.trim().isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("filename", p.trim());
            photos.add(o);
        }
        m.add("photo_list", photos);
        JsonArray videos = new JsonArray();
        if (req.has("video_url")) {
            JsonObject v = new JsonObject();
            v.addProperty("url", req.param("video_url"));
            v.addProperty("cover", req.param("video_cover"));
            v.addProperty("length", req.param("video_length"));
            videos.add(v);
        }
        m.add("video_list", videos);
        return m;
    }

    private synchronized JsonObject create(Req req) throws ApiError {
        Ticket t = new Ticket(tickets.size() + 1, req.user().uid);
        t.messages.add(message(t, req));
        tickets.add(t);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(t.id));
        return o;
    }

    private Ticket own(Req req) throws ApiError {
        int id = MeApi.parseInt(req.param("id"));
        if (id < 1 || id > tickets.size() || tickets.get(id - 1).uid != req.user().uid) {
            throw new ApiError("param_err", "no such ticket");
        }
        return tickets.get(id - 1);
    }

    private synchronized JsonObject reply(Req req) throws ApiError {
        Ticket t = own(req);
        t.messages.add(message(t, req));
        return new JsonObject();
    }

    private static JsonObject page(Req req, List<JsonObject> rows) {
        int page = Math.max(1, MeApi.parseInt(req.param("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) list.add(rows.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private synchronized JsonObject list(Req req) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (tickets.get(i).uid == req.user().uid) mine.add(tickets.get(i).messages.get(0));
        }
        return page(req, mine);
    }

    private synchronized JsonObject view(Req req) throws ApiError {
        return page(req, own(req).messages);
    }
}
