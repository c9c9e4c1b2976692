// Stand-in for the app's backend (it can't be had here): skin, device reports and pop-ups.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

/** These answers wrap their payload in "data" (SystemSkinData, PopIndexData, PopListData read it there). */
final class SystemApi {

    private final Store store;
    private final Config config;

    SystemApi(Store store, Config config) {
        this.store = store;
        this.config = config;
    }

    void register(Router r) {
        r.add("system/skin", Access.PUBLIC, this::skin);
        r.add("client/collect", Access.PUBLIC, this::collect);
        r.add("pop/index", Access.USER, this::popIndex);
        r.add("pop/list", Access.USER, this::popList);
        r.add("pop/notify", Access.USER, this::popNotify);
        r.add("system/online-resource", Access.PUBLIC, this::onlineResource);
        for (String path : config.pages.keySet()) r.addPage(path, () -> config.pages.get(path));
    }

    /** The whole skin, or with _page one page of it (SystemSkinHelper.getSystemSkinByParam). */
    private JsonObject skin(Req req) throws ApiError {
        JsonObject o = new JsonObject();
        if (req.has("_page")) {
            JsonObject pages = config.skin.getAsJsonObject("pages");
            if (!pages.has(req.param("_page"))) throw new ApiError("param_err", "no such page");
            o.add("data", pages.get(req.param("_page")).deepCopy());
        } else {
            o.add("data", config.skin.deepCopy());
        }
        return o;
    }

    /** Device report (BaseSplashActivity.requestRefreshDevice); kept by device_id. */
    private JsonObject collect(Req req) throws ApiError {
        if (!req.has("device_id")) throw new ApiError("param_err", "device_id missing");
        JsonObject d = new JsonObject();
        req.params.forEach(d::addProperty);
        if (req.user() != null) d.addProperty("uid", req.user().uid);
        store.devices.put(req.param("device_id"), d);
        return new JsonObject();
    }

    /**
     * data.first_register: the new-user gift pop, shown to an account still fresh (is_fresh=1)
     * that has not reported it shown (pop/notify name=first_register), when gifts are configured.
     */
    private JsonObject popIndex(Req req) {
        Store.User u = req.user();
        JsonObject data = new JsonObject();
        boolean fresh = u.profile.has("is_fresh") && u.profile.get("is_fresh").getAsInt() == 1;
        if (fresh && !u.notifiedPops.contains("first_register") && config.newUserGifts.size() > 0) {
            JsonObject fr = new JsonObject();
            fr.addProperty("is_show", 1);
            fr.addProperty("auto_hidden", 0);
            fr.addProperty("category", "first_register");
            fr.addProperty("tip", "new user gift");
            fr.add("list", config.newUserGifts.deepCopy());
            data.add("first_register", fr);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The pops configured for this position that the user has not reported shown. */
    private JsonObject popList(Req req) {
        JsonArray out = new JsonArray();
        String position = req.param("position");
        for (JsonElement el : config.pops) {
            JsonObject p = el.getAsJsonObject();
            boolean here = false;
            if (p.has("pop_position")) {
                for (JsonElement pos : p.getAsJsonArray("pop_position")) here |= pos.getAsString().equals(position);
            }
            if (here && !req.user().notifiedPops.contains(p.get("name").getAsString())) out.add(p.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("data", out);
        return o;
    }

    /** asset: the configured assets among the names of asset_type (comma list), by name. */
    private JsonObject onlineResource(Req req) throws ApiError {
        if (!req.has("asset_type")) throw new ApiError("param_err", "asset_type missing");
        JsonObject asset = new JsonObject();
        for (String name : req.param("asset_type").split(",")) {
            String n = name.trim();
            if (config.onlineAssets.has(n)) asset.add(n, config.onlineAssets.get(n).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("asset", asset);
        return o;
    }

    private JsonObject popNotify(Req req) throws ApiError {
        if (!req.has("name")) throw new ApiError("param_err", "name missing");
        req.user().notifiedPops.add(req.param("name"));
        return new JsonObject();
    }
}
