// Stand-in for the app's backend (it can't be had here): ratings of customer-service replies.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * user/info staff_ser_star_content_list gives the phrases a rating may pick, by star level
 * (StaffSerStarContentListModel: star_1 .. star_5, each [{id, content}]). staff/grade
 * (chat_text_id, star 1..5, content_ids "a,b" of that level's phrases, content) stores the
 * caller's rating of one reply; a reply is rated once, and the answer carries the stored rating as
 * grade.
 */
final class StaffApi {

    /** Phrases by star level 1..5 (a test may change them before the app asks). */
    final JsonObject starContents = new JsonObject();
    /** Ratings by "uid|chat_text_id", in the order given. */
    private final Map<String, JsonObject> grades = new LinkedHashMap<>();

    StaffApi(Store store) {
        String[][] phrases = {
                {"答非所问", "回复太慢", "态度不好"},
                {"没有解决问题", "回复太慢"},
                {"问题部分解决", "回复一般"},
                {"问题已解决", "回复及时"},
                {"问题已解决", "回复及时", "态度很好"},
        };
        int id = 1;
        for (int star = 1; star <= phrases.length; star++) {
            JsonArray list = new JsonArray();
            for (String p : phrases[star - 1]) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(id++));
                o.addProperty("content", p);
                list.add(o);
            }
            starContents.add("star_" + star, list);
        }
        store.infoFields.put("staff_ser_star_content_list", (me, target, req) -> starContents.deepCopy());
    }

    void register(Router r) {
        r.add("staff/grade", Access.USER, this::grade);
    }

    private synchronized JsonObject grade(Req req) throws ApiError {
        String chatTextId = req.param("chat_text_id").trim();
        if (chatTextId.isEmpty()) throw new ApiError("param_err", "no such reply");
        int star = MeApi.parseInt(req.param("star"));
        if (star < 1 || star > 5) throw new ApiError("param_err", "choose 1 to 5 stars");
        JsonArray level = starContents.getAsJsonArray("star_" + star);
        JsonArray picked = new JsonArray();
        for (String id : req.param("content_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject phrase = null;
            for (int i = 0; level != null && i < level.size(); i++) {
                JsonObject o = level.get(i).getAsJsonObject();
                if (id.trim().equals(o.get("id").getAsString())) phrase = o;
            }
            if (phrase == null) throw new ApiError("param_err", "no such phrase for " + star + " stars");
            picked.add(phrase.deepCopy());
        }
        String key = req.user().uid + "|" + chatTextId;
        if (grades.containsKey(key)) throw new ApiError("graded", "you have rated this reply");
        JsonObject g = new JsonObject();
        g.addProperty("chat_text_id", chatTextId);
        g.addProperty("star", star);
        g.add("contents", picked);
        g.addProperty("content", req.param("content"));
        grades.put(key, g);
        JsonObject o = new JsonObject();
        o.add("grade", g.deepCopy());
        return o;
    }
}
