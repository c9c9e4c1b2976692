/*
 * Builds the firework gift reward announcement from a JSON push and shows the current user's own
 * share. The constructor reads a list of special awards (uid and coins), a list of common winner
 * uids with a shared coin amount, and the triggering user. getAward looks up the logged-in user's
 * id, first among the special awards and then in the common list. getSpannableString puts that
 * amount into a system-message sentence and colours and shadows only the sender's name.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物奖励
 */

public class RoomFireworkEntity extends CommonChatEntity{

    /**
     * Stays null until at least one special entry is parsed. getAward null-checks it.
     */
    private List<SpecailAward> special;
    private List<Integer> common_uid;
    private long common_coin; //普通奖

    private String textColor;

    public RoomFireworkEntity(CommonChatEntity.UIType uiType, String room_id, String json){
        ui_type = uiType;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_FIREWORK_DATA.getKey());

        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                }
            }
            textColor = jsonObject.getString("font_color");
            // The common list, the common coin amount and the user are only read when "special" is
            // present. Without it, getAward returns 0 and the sender name stays unset.
            if(jsonObject.get("special")!=null) {
                JSONArray jsonArray = jsonObject.getJSONArray("special");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    SpecailAward bean = new SpecailAward();
                    bean.setUid(item.getLong("uid"));
                    // A missing "uid" or "coins" returns null, which throws when unboxed to long.
                    // Parsing then stops, leaving the earlier entries in the list.
                    bean.setCoins(item.getLong("coins"));
                    if (special == null) {
                        special = new ArrayList<>();
                    }
                    special.add(bean);
                }

                common_uid = JSONArray.parseArray(jsonObject.getString("common_uid"), Integer.class);
                // A missing common_coin throws on unboxing in the same way, so the user block
                // below is skipped.
                common_coin = jsonObject.getLong("common_coin");


                // The user id here comes from the key "uid", not "id" as in the other room
                // messages.
                if(jsonObject.get("user")!=null){
                    JSONObject uJson = jsonObject.getJSONObject("user");
                    if(uJson.get("nickname")!=null) {
                        setSenderName(uJson.getString("nickname"));
                    }
                    if(uJson.get("uid") !=null) {
                        setUid(uJson.getLong("uid"));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {

        String name = getSenderName();
        String preStr =context.getString(R.string.system_msg)+"：";
        String fire_work_text=context.getString(R.string.fire_work_text);
        String text_you_get=context.getString(R.string.text_you_get);
        String room_chouti_get=context.getString(R.string.reward_coin);
        String message =preStr+name+fire_work_text+","+text_you_get+getAward()+room_chouti_get;
        SpannableString styledText = new SpannableString(message);

        // The name span starts right after the prefix. For example, a 4-character prefix and a
        // 5-character name colour indexes 4 to 9.
        int start = 0 + preStr.length();
        // name.length() needs a non-null sender name. The concatenation above would only print
        // "null", but this line would throw.
        int end = start + name.length();


        styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_name_color_sys)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
        shadowColorSpan.setShadowLayer(2.0F, 0.0F, 2.0F, context.getResources().getColor(R.color.room_msg_name_color_sys_shadow));
        styledText.setSpan(shadowColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder();
        spanStrBuilder.append(styledText);
        return spanStrBuilder;
    }

    /**
     * Returns the coins of the first special entry matching the logged-in user, otherwise
     * common_coin if the user is in the common list, otherwise 0. For example, special [{uid 7,
     * coins 500}], common [7, 9] and common_coin 50 give 500 for user 7, 50 for user 9 and 0 for
     * user 3.
     */
    public long getAward() {
        long award = 0;
        if(special!=null) {
            for (int i = 0; i < special.size(); i++) {
                SpecailAward bean = special.get(i);
                if (bean.getUid() == PreferenceManager.getInstance().getUserId()) {
                    award = bean.getCoins();
                    return award;
                }
            }
        }
        if(common_uid!=null) {
            for (int j = 0; j < common_uid.size(); j++) {
                // Each common entry is unboxed from Integer before it is compared with the current
                // user id.
                int uid = common_uid.get(j);
                if (uid == PreferenceManager.getInstance().getUserId()) {
                    award = common_coin;
                    return award;
                }
            }
        }
            return award;

    }

    /**
     * Gives the font_color value, or the fixed fallback when font_color is empty. The name colour
     * in getSpannableString comes from resources instead.
     */
    @Override
    public int getAnnTextColor() {
        if (TextUtils.isEmpty(textColor)) {
            return Color.parseColor("#81E6E0");
        }
        return Color.parseColor(textColor);
    }

    /**
     * Pairs a winner's uid with the coins that winner gets. It is filled only by the constructor
     * loop.
     */
    class SpecailAward {
        long coins;
        long uid;
        public long getCoins() {
            return coins;
        }

        public void setCoins(long coins) {
            this.coins = coins;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

    }
}
