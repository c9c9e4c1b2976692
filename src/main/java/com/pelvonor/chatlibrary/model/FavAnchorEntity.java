/*
 * Holds a room event of type "fav_remote", parsed from a flat JSON object with uid, nickname,
 * avatar and is_fav keys. It calls the no-argument parent constructor, so none of the parent's
 * "user" parsing runs and jsonData stays null.
 */
package com.pelvonor.chatlibrary.model;

import org.json.JSONObject;

public class FavAnchorEntity extends CommonChatEntity {

    private int isFav = 0;
    private String nickname = "";

    /**
     * Each key is read only if present; a parse failure is printed and leaves the defaults, is_fav
     * 0 and an empty nickname. The nickname goes to this class's own field, not to the parent's
     * sender name.
     */
    public FavAnchorEntity(UIType ui_type, String roomId, String data) {
        this.ui_type = ui_type;
        this.room_id = roomId;
        setType("fav_remote");
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("uid")) {
                setUid(jsonObject.optLong("uid", 0));
            }

            if (jsonObject.has("nickname")) {
                setNickname(jsonObject.optString("nickname"));
            }

            if (jsonObject.has("avatar")) {
                setAvatar(jsonObject.optString("avatar"));
            }
            if (jsonObject.has("is_fav")) {
                setIsFav(jsonObject.optInt("is_fav", 0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
