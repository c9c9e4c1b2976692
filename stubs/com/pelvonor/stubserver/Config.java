// Stand-in for the app's backend (it can't be had here): the server-side settings the app reads.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Operator settings kept in memory (a test may change them before the app asks): the captcha
 * switches (user/info show_captcha), the income choices (year_income_arr), the heart-beat
 * timing handed out with heart_beat, the skin (system/skin, SystemSkinModel's shape) and the
 * pops (pop/index, pop/list).
 */
public final class Config {

    /** "1" turns the captcha on for that login way (PreferenceManager showCaptchaPhone/Qq/Wx). */
    public final JsonObject showCaptcha = new JsonObject();
    public final JsonArray yearIncomes = new JsonArray();
    public volatile long heartBeatIntervalMs = 10_000;
    public volatile long heartBeatTimeoutMs = 33_000;
    public final JsonObject skin = new JsonObject();
    /** Gifts of the new-user pop (pop/index first_register); none by default, so no pop. */
    public final JsonArray newUserGifts = new JsonArray();
    /** Pops of pop/list (PopListData.Data objects with name and pop_position); none by default. */
    public final JsonArray pops = new JsonArray();
    /** Image URLs of the default room backgrounds (user/info default_room_background_list); none by default. */
    public final JsonArray roomBackgrounds = new JsonArray();
    /**
     * Downloadable assets of system/online-resource by name (AssetsPreLoader: {"file": url}, and
     * for douyin_beauty also its licence fields); none by default, so the app keeps what it has.
     */
    public final JsonObject onlineAssets = new JsonObject();
    /**
     * Agreement pages by path (the app's web view opens them): the user agreement and privacy
     * policy, and the carriers' one-tap login terms. A missing entry answers 404.
     */
    public final java.util.Map<String, String> pages = new java.util.concurrent.ConcurrentHashMap<>();
    /** Anchor PKs (LivePkApi): seconds a PK runs, its punishment lasts and an application waits for its answer. */
    public volatile int pkSeconds = 300;
    public volatile int pkPunishSeconds = 120;
    public volatile int pkApplySeconds = 10;
    /** The PK season's name, and the PKs an anchor finishes before the advanced (king) PK opens. */
    public volatile String pkSeasonName = "S1";
    public volatile int kingPkNeeded = 10;

    Config() {
        pages.put("user/agreement", page("User agreement", "The terms of using this app."));
        pages.put("user/privacy_agreement", page("Privacy policy", "What this app collects and why."));
        pages.put("user/privacy-agreement", pages.get("user/privacy_agreement"));
        pages.put("authz/resource/html/disclaimer", page("Unicom authentication terms", "Terms of the one-tap login by Unicom."));
        pages.put("resources/html/contract", page("China Mobile authentication terms", "Terms of the one-tap login by China Mobile."));
        pages.put("sdk/agreement/detail", page("Telecom authentication terms", "Terms of the one-tap login by China Telecom."));
        showCaptcha.addProperty("phone", "0");
        showCaptcha.addProperty("qq", "0");
        showCaptcha.addProperty("wx", "0");
        for (String s : new String[]{"5-10w", "10-20w", "20-50w", "50w+"}) yearIncomes.add(s);

        skin.addProperty("version", "1");
        JsonObject startInfo = new JsonObject();
        startInfo.addProperty("default_page", "index");
        JsonObject global = new JsonObject();
        global.add("start_info", startInfo);
        skin.add("global", global);

        JsonObject pages = new JsonObject();
        pages.add("index", page(new String[]{"near", "fresh"}));
        pages.add("moment", page(new String[]{"dynamic"}));
        JsonObject live = page(new String[]{"hot"});
        live.addProperty("is_show", 1);
        pages.add("live", live);
        JsonObject message = new JsonObject();
        message.add("list", new JsonArray());
        pages.add("message", message);
        pages.add("select_gender", store("select_gender", 1));
        pages.add("whetherToCompleteTheInformation", store("whetherToCompleteTheInformation", 1));
        pages.add("live_room_start", page(new String[0]));
        skin.add("pages", pages);
    }

    private static JsonObject page(String[] menus) {
        JsonObject p = new JsonObject();
        p.add("top_bar", new JsonArray());
        JsonArray menu = new JsonArray();
        for (String m : menus) {
            JsonObject o = new JsonObject();
            o.addProperty("pick", m);
            o.addProperty("name", m);
            o.add("style", style(m));
            o.add("index_data", new JsonObject());
            menu.add(o);
        }
        p.add("menu", menu);
        return p;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static JsonObject store(String name, int isShow) {
        JsonObject main = new JsonObject();
        main.addProperty("name", name);
        main.addProperty("is_show", isShow);
        JsonObject o = new JsonObject();
        o.add("main", main);
        return o;
    }

    private static JsonObject style(String label) {
        JsonObject s = new JsonObject();
        s.addProperty("label", label);
        s.addProperty("icon", "");
        s.addProperty("icon_label", "");
        s.addProperty("text_normal_color", "#333333");
        s.addProperty("background_normal_color", "#FFFFFF");
        s.addProperty("background_selected_color", "#FFFFFF");
        s.addProperty("text_selected_color", "#FF4D81");
        return s;
    }
}
