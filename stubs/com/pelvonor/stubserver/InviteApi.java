// Stand-in for the app's backend (it can't be had here): inviting friends (the inviter code a user binds).
package com.pelvonor.stubserver;

import com.google.gson.JsonObject;

/**
 * user/info user_setting: the settings the user saved (user/set key/value), with show_inviter 1
 * while no inviter is bound, so the me tab offers to enter an invite code (MeFragment); binding
 * itself is user/set key=inviter (UserApi), once, to another existing user.
 */
final class InviteApi {

    private final Store store;

    InviteApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        MeApi.own(store, "user_setting", (req, u) -> {
            JsonObject s = u.profile.has("user_setting") ? u.profile.getAsJsonObject("user_setting").deepCopy() : new JsonObject();
            s.addProperty("show_inviter", u.inviter.isEmpty() ? 1 : 0);
            return s;
        });
    }
}
