// Stand-in for the app's backend (it can't be had here): skin, device reports, tap reports, pop-ups and the asset host's images.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

/** These answers wrap their payload in "data" (SystemSkinData, PopIndexData, PopListData read it there). */
final class SystemApi {

    private static final String CLICK_SALT = "YOUR_CLICK_SALT";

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
        r.add("user/click", Access.PUBLIC, this::click);
        r.add("user/set-device-info", Access.USER, this::setDeviceInfo);
        // Images the app loads from the asset host: plain one-colour placeholders.
        r.addFile("assets/app/bestfriend/gxtc_yx_bg3x.png", png(375, 500, 0xFFE4EC));
        r.addFile("img/diamondranking_banner.png", png(750, 120, 0x6A5ACD));
        r.addFile("img/diamondranking_bottom.png", png(750, 60, 0x483D8B));
        r.addFile("assets/api/pk/sy_pk.png", png(96, 48, 0xE91E63));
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
     * A tap report (BuriedPointHelper): click_id, uuid, did, time and
     * key = md5("YOUR_CLICK_SALT" + click_id + uuid + did + time); kept with the caller's uid when signed in.
     */
    private JsonObject click(Req req) throws ApiError {
        String key = Store.md5(CLICK_SALT + req.param("click_id") + req.param("uuid") + req.param("did") + req.param("time"));
        if (req.param("click_id").isEmpty() || !key.equalsIgnoreCase(req.param("key"))) throw new ApiError("sign_err", "click sign error");
        JsonObject c = new JsonObject();
        for (String k : new String[]{"click_id", "uuid", "did", "time"}) c.addProperty(k, req.param(k));
        if (req.user() != null) c.addProperty("uid", req.user().uid);
        synchronized (store.clicks) {
            store.clicks.add(c);
        }
        return new JsonObject();
    }

    /** The device (OneKeyRechargeDialog, the recharge and VIP pages): the JSON of the x-device-info header, kept as the user's device_info. */
    private JsonObject setDeviceInfo(Req req) throws ApiError {
        try {
            req.user().profile.add("device_info", JsonParser.parseString(req.header("x-device-info")).getAsJsonObject());
        } catch (RuntimeException e) {
            throw new ApiError("param_err", "x-device-info missing");
        }
        return new JsonObject();
    }

    /** A PNG of one colour (a dialog background, a banner and a bottom strip). */
    private static byte[] png(int width, int height, int rgb) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < width * height; i++) img.setRGB(i % width, i / width, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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
