// Stand-in for the app's backend (it can't be had here): user search (search/index, search/clear).
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * search/index answers flat, as ListAdapter.SearchListModel reads it: near (the users found, 10 a
 * page, a shorter page is the last) and search_history (the caller's past keywords, newest first).
 * keywords matches a uid exactly or a nickname in part (case ignored); empty keywords find nobody
 * and only give the history. search/clear forgets the history. user/info is_online tells whether
 * the caller, or the user of uid=, is online; detail_weight, detail_height, city, constellation,
 * distance_text, last_online_at_text and remark_name give the profile's value or "".
 */
final class DiscoveryApi {

    static final int SEARCH_PAGE = 10;
    private static final int HISTORY_MAX = 20;

    private final Store store;
    private final Config config;
    /** uid -> past keywords, newest first. */
    private final Map<Integer, List<String>> history = new ConcurrentHashMap<>();

    DiscoveryApi(Store store, Config config) {
        this.store = store;
        this.config = config;
    }

    void register(Router r, UserApi users) {
        r.add("search/index", Access.USER, this::search);
        r.add("search/clear", Access.USER, this::clear);
        // Profile details a homepage reads as text (HomePageUserInfoFragment): the stored value,
        // else "" as the server keeps an unset detail; the height may be kept as height.
        for (String f : new String[]{"detail_weight", "detail_height", "city", "constellation", "distance_text",
                "last_online_at_text", "remark_name"}) {
            store.infoFields.put(f, (me, target, req) -> {
                String k = !target.profile.has(f) && "detail_height".equals(f) ? "height" : f;
                return target.profile.has(k) ? target.profile.get(k).deepCopy() : new com.google.gson.JsonPrimitive("");
            });
        }
        // The PK level's stars (a number as text; the homepage shows the level from one star).
        store.infoFields.put("pk_level_star", (me, target, req) ->
                target.profile.has("pk_level_star") ? target.profile.get("pk_level_star").deepCopy() : new com.google.gson.JsonPrimitive("0"));
        // No greeting is kept here, so every user can be greeted (the homepage's hello button).
        store.infoFields.put("is_accost_city", (me, target, req) -> new com.google.gson.JsonPrimitive("0"));
        users.addInfoField("is_online", (req, me) -> {
            Store.User u = req.param("uid").isEmpty() || "0".equals(req.param("uid")) ? me : store.user(req.param("uid"));
            return new com.google.gson.JsonPrimitive(u != null && isOnline(u) ? "1" : "0");
        });
    }

    private JsonObject search(Req req) {
        Store.User me = req.user();
        String keywords = req.param("keywords").trim();
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException ignored) {
        }
        List<String> past = history.computeIfAbsent(me.uid, k -> new ArrayList<>());
        List<Store.User> found = new ArrayList<>();
        if (!keywords.isEmpty()) {
            synchronized (past) {
                past.remove(keywords);
                past.add(0, keywords);
                while (past.size() > HISTORY_MAX) past.remove(past.size() - 1);
            }
            String k = keywords.toLowerCase(Locale.ROOT);
            for (Store.User u : store.users().values()) {
                if (u == me) continue;
                String nick = u.profile.has("nickname") ? u.profile.get("nickname").getAsString() : "";
                if (String.valueOf(u.uid).equals(keywords) || nick.toLowerCase(Locale.ROOT).contains(k)) found.add(u);
            }
        }
        JsonArray near = new JsonArray();
        for (int i = (page - 1) * SEARCH_PAGE; i < Math.min(found.size(), page * SEARCH_PAGE); i++) {
            near.add(card(found.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("near", near);
        JsonArray h = new JsonArray();
        synchronized (past) {
            for (String s : past) h.add(s);
        }
        o.add("search_history", h);
        return o;
    }

    private JsonObject clear(Req req) {
        history.remove(req.user().uid);
        return new JsonObject();
    }

    /** A heart-beat within two intervals and not reported as left, as UserApi counts it. */
    private boolean isOnline(Store.User u) {
        return System.currentTimeMillis() - u.lastHeartBeatMs < 2 * config.heartBeatIntervalMs && !"1".equals(u.leaveApp);
    }

    /** One result row (ListAdapter.SearchListModel.Bean). */
    private JsonObject card(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        for (String k : new String[]{"nickname", "avatar", "gender", "age", "job", "sign", "city", "constellation"}) {
            if (u.profile.has(k)) o.add(k, u.profile.get(k).deepCopy());
        }
        o.addProperty("is_online", isOnline(u) ? "1" : "0");
        o.addProperty("in_room", "0");
        o.addProperty("is_in_live", "0");
        o.addProperty("is_accost_city", "0");
        return o;
    }
}
