/*
 * Holds one player's id, account name, nickname, money and remaining-round value, filled from a
 * fastjson object by getUserinfo.
 */
package com.pelvonor.chat.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class GameBossUserinfoEntry {

    public String uid = "";
    public String nickname = "";
    public String usernum = "";
    public long money = 0;
    public String num = "";

    /**
     * Copies useruin into uid, name into usernum, nick into nickname, money, and leftround into
     * num; absent keys keep the defaults of empty string or 0. Returns null when content is null,
     * or when a read throws JSONException, such as a money value that cannot convert to a long.
     */
    public static GameBossUserinfoEntry getUserinfo(JSONObject content) {
        GameBossUserinfoEntry userinfo = new GameBossUserinfoEntry();

        if (content != null) {
            try {
                if (content.containsKey("useruin")) {
                    userinfo.uid = content.getString("useruin");
                }

                if (content.containsKey("name")) {
                    userinfo.usernum = content.getString("name");
                }

                if (content.containsKey("nick")) {
                    userinfo.nickname = content.getString("nick");
                }

                if (content.containsKey("money")) {
                    userinfo.money = content.getLong("money");
                }

                if (content.containsKey("leftround")) {
                    userinfo.num = content.getString("leftround");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

        return userinfo;
    }
}
