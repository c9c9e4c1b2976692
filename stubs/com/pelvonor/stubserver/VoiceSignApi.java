// Stand-in for the app's backend (it can't be had here): the voice signature (user/*-voice-sign, user/voice-text).
package com.pelvonor.stubserver;

import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.security.SecureRandom;

/**
 * user/voice-text gives a sentence to read aloud (data.text); user/edit-voice-sign stores path (a
 * file this server handed out, kept relative to the file host as the app joins it to that host)
 * and duration as the profile's voice_sign with status 1 (checking;
 * the user's own homepage shows it with a checking hint); approve (StubBackend.approveVoiceSign,
 * the reviewer's part) makes it 2, shown to everyone; user/delete-voice-sign removes it.
 */
final class VoiceSignApi {

    static final int CHECKING = 1;
    static final int APPROVED = 2;
    private static final String[] SENTENCES = {
            "今天的风很温柔，想和你分享一首歌。",
            "如果你也喜欢看星星，我们可以一起聊聊。",
            "听见我的声音了吗？希望它能让你开心一点。"
    };
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    VoiceSignApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("user/voice-text", Access.USER, this::voiceText);
        r.add("user/edit-voice-sign", Access.USER, this::edit);
        r.add("user/delete-voice-sign", Access.USER, this::delete);
        // user/info voice_sign: the stored one, else an empty one (status 0: none recorded).
        store.infoFields.put("voice_sign", (me, target, req) -> {
            if (target.profile.has("voice_sign")) return target.profile.get("voice_sign").deepCopy();
            JsonObject none = new JsonObject();
            none.addProperty("status", 0);
            none.addProperty("duration", 0);
            none.addProperty("path", "");
            return none;
        });
    }

    private JsonObject voiceText(Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("text", SENTENCES[RANDOM.nextInt(SENTENCES.length)]);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private JsonObject edit(Req req) throws ApiError {
        String path = req.param("path");
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (path.isEmpty() || store.upload(file) == null) {
            throw new ApiError("param_err", "upload the recording first");
        }
        int duration;
        try {
            duration = Integer.parseInt(req.param("duration").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("param_err", "duration missing");
        }
        if (duration <= 0) throw new ApiError("param_err", "duration missing");
        JsonObject sign = new JsonObject();
        sign.addProperty("status", CHECKING);
        sign.addProperty("duration", duration);
        sign.addProperty("path", "files/" + file);
        req.user().profile.add("voice_sign", sign);
        return new JsonObject();
    }

    private JsonObject delete(Req req) {
        req.user().profile.remove("voice_sign");
        return new JsonObject();
    }

    /** The review passes: the voice signature is shown on the user's homepage to everyone. */
    static boolean approve(Store.User u) {
        if (u == null || !u.profile.has("voice_sign")) return false;
        u.profile.getAsJsonObject("voice_sign").addProperty("status", APPROVED);
        return true;
    }
}
