/*
 * Player record built from a fastjson object by getUserinfo, which returns null for null input and
 * otherwise fills only the fields whose keys exist.
 */
package com.pelvonor.chat.model;

import com.alibaba.fastjson.JSONObject;

public class GameUserinfoEntry {

    public int uid = 0;
    public String nickname = "";
    public long money = 0L;
    public long last_score_money = 0l;

    public static GameUserinfoEntry getUserinfo(JSONObject content) {
        GameUserinfoEntry userinfo = new GameUserinfoEntry();

        if (content != null) {
            // The id comes from the first key present among uin, useruin, logoutuin and loginuin,
            // so an object with useruin 7 and loginuin 9 yields uid 7.
            if (content.containsKey("uin")) {//用户信息
                userinfo.uid = content.getInteger("uin");
            } else if (content.containsKey("useruin")) {
                userinfo.uid = content.getInteger("useruin");
            } else if (content.containsKey("logoutuin")) {
                userinfo.uid = content.getInteger("logoutuin");
            } else if (content.containsKey("loginuin")) {
                userinfo.uid = content.getInteger("loginuin");
            }

            if (content.containsKey("nick")) {
                userinfo.nickname = content.getString("nick");
            }

            // leftmoney maps to money and lastscore to last_score_money; no JSONException is
            // caught here, so a bad value propagates to the caller.
            if (content.containsKey("leftmoney")) {
                userinfo.money = content.getLong("leftmoney");
            }

            if (content.containsKey("lastscore")) {
                userinfo.last_score_money = content.getLong("lastscore");
            }
        } else {
            return null;
        }

        return userinfo;
    }
}
