/*
 * Builds a chat-room gift message from a JSON payload and renders it as one styled line of text.
 * The first constructor parses a single gift from gift_log, coin_log and user objects. The second
 * parses a group or all-mic gift from gift_log, room, user and a group array. Each fills a
 * GiftModel and, when the signed-in user sent the gift, copies levels and coins onto that user.
 * The overridden getters read from the GiftModel. getSpannableString concatenates placeholder
 * tokens, names and gift text, then covers each token with an image span by moving a running
 * offset in the same order the tokens were joined.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.model.DoodleData;
import com.pelvonor.chat.model.Group;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.room.manager.RoomController;

/**
 * Gift message entity; the sender-facing getters all delegate to giftModel, so they depend on a
 * constructor having reached its assignment of giftModel.
 */
public class GiftChatEntity extends  CommonChatEntity {

    /**
     * Coin value read from the payload: coin_log.to_uid_has_coins in the single-gift constructor,
     * user.coins in the group constructor; stays -1 when the key is absent or parsing stops before
     * it.
     */
    private long to_uid_has_coins =-1;

    /**
     * Sender rich level copied from user.rich_level; getRich_level returns this copy, 0 when the
     * key was absent.
     */
    private int richLevel = 0;

    /**
     * 全麦礼物
     */
    private boolean isAllMic;

    /**
     * Parses a single-gift payload with type ROOM_GIFT_MSG and isAllMic false, so
     * getSpannableString never takes its all-mic branch for this entity. Any exception is caught
     * at the end and only printed, leaving whatever had been set so far.
     */
    public GiftChatEntity(UIType type, String room_id,String data) {
        this.ui_type = type;
        this.isAllMic=false;
        this.room_id=room_id;
        setType(MsgTypeEnum.ROOM_GIFT_MSG.getKey());
        try {

            JSONObject jsonObject = JSONObject.parseObject(data);
            // formatted_content is applied only when the key exists, and a failure there is
            // swallowed by its own catch so the rest of the payload still parses.
            if (jsonObject.containsKey("formatted_content")){
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable e) {
                    // formatted content is optional; ignore failures
                }
            }
            // gift_log and coin_log are dereferenced below without null checks, so a payload
            // lacking either jumps to the outer catch; user is checked before use.
            JSONObject gift_log=jsonObject.getJSONObject("gift_log");
            JSONObject coin_log=jsonObject.getJSONObject("coin_log");
            JSONObject user=jsonObject.getJSONObject("user");

            GiftModel giftModel=new GiftModel();
            giftModel.setType(0);
            giftModel.setRoomid(gift_log.getLong("roomid"));
            // combo, combo_number and combo_change_number become combo, seq and number;
            // getSpannableString shows seq when combo is 1 and number otherwise.
            giftModel.setCombo(gift_log.getInteger("combo"));
            giftModel.setSeq(gift_log.getInteger("combo_number"));
            giftModel.setNumber(gift_log.getInteger("combo_change_number"));
            giftModel.setGift_id(gift_log.getInteger("gift_id"));
            giftModel.setGift_name(gift_log.getString("name"));
            giftModel.setGift_img(gift_log.getString("filename"));
            giftModel.setGift_price(gift_log.getString("price"));
            giftModel.setTo_uid(gift_log.getLong("to_uid"));
            giftModel.setId(gift_log.getLong("id"));
            giftModel.setFrom_uid(gift_log.getLong("created_by"));
            giftModel.setFrom_avatar(gift_log.getString("user_avatar"));
            giftModel.setTo_avatar(gift_log.getString("to_user_avatar"));
            giftModel.setFrom_nickname(gift_log.getString("user_nickname"));
            giftModel.setTo_nickname(gift_log.getString("to_nickname"));
            giftModel.setCreated_at(gift_log.getLong("created_at"));
            giftModel.setLuxury(gift_log.getInteger("luxury"));
            giftModel.setVideo_effect(gift_log.getInteger("video_effect"));
            giftModel.setCombo_new(gift_log.getString("combo_new"));
            giftModel.setIs_group(gift_log.getString("is_group"));
            giftModel.setLike_Count(gift_log.getString("like_count"));
            giftModel.setEffect_pic(gift_log.getString("effect_pic"));
            giftModel.setEffect_audio(gift_log.getString("effect_audio"));
            giftModel.setEffect_length(gift_log.getLong("effect_length"));
            giftModel.setVideo_effect_540p(gift_log.getString("video_effect_540p"));
            giftModel.setVideo_effect_1080p(gift_log.getString("video_effect_1080p"));
            // Room rank texts come from coin_log here, while the group constructor reads them from
            // the room object.
            giftModel.setRoom_rank(coin_log.getString("room_rank"));
            giftModel.setRoom_exp_text(coin_log.getString("room_exp_text"));


            // Levels from the user object are set first; the gift_log user_live_level and
            // user_wealth_level checks further down run later and overwrite them when those keys
            // exist.
            if (user!=null){
                if (user.get("live_level")!=null){
                    giftModel.setUser_live_level(user.getIntValue("live_level"));
                }
                if (user.get("rich_level")!=null){
                    // The null check above guards the unboxing of getInteger into the int field.
                    richLevel=user.getInteger("rich_level");
                    setRich_level(user.getInteger("rich_level"));
                }
                if (user.get("wealth_level")!=null){
                    giftModel.setUser_wealth_level(user.getIntValue("wealth_level"));
                }

            }

            // Both coin_log reads are guarded, so missing keys leave the model's room money and
            // to_uid_has_coins at their defaults.
            if (coin_log.get("to_uid_income")!=null){
                giftModel.setRoom_money(coin_log.getLongValue("to_uid_income"));
            }
            if (coin_log.get("to_uid_has_coins")!=null){
                to_uid_has_coins=coin_log.getLongValue("to_uid_has_coins");
            }

            if (gift_log.get("effect")!=null){
                giftModel.setEffect(gift_log.getString("effect"));
            }

            if (gift_log.get("user_gender")!=null){
                giftModel.setUser_gender(gift_log.getIntValue("user_gender"));
            }

            if (gift_log.get("user_vip_data")!=null){
                // getString turns the nested value into JSON text, which parseObject then maps
                // into Vip_data; the ward data below is handled the same way.
                giftModel.setUser_vip_data(JSONObject.parseObject(gift_log.getString("user_vip_data"),Vip_data.class));
            }

            if (gift_log.get("user_ward_data")!=null){
                giftModel.setUser_ward_data(JSONObject.parseObject(gift_log.getString("user_ward_data"),Ward_data.class));
            }

            if (gift_log.get("is_stealth")!=null){
                setIs_stealth(gift_log.getString("is_stealth"));
            }

            // Club name and level are read from the top-level object with no presence check;
            // getIntValue yields 0 when club_level is missing.
            setClub_name(jsonObject.getString("club_name"));
            setClub_level(jsonObject.getIntValue("club_level"));

            // Runs after the user block, so gift_log's value wins when both the user object and
            // gift_log carry a live level.
            if (gift_log.get("user_live_level")!=null){
                giftModel.setUser_live_level(gift_log.getIntValue("user_live_level"));
            }

            if (gift_log.get("user_wealth_level")!=null){
                giftModel.setUser_wealth_level(gift_log.getIntValue("user_wealth_level"));
            }

            if (gift_log.get("user_wealth_next_level")!=null){
                giftModel.setUser_wealth_next_level(gift_log.getIntValue("user_wealth_next_level"));
            }

            if (gift_log.get("user_wealth_level_percent")!=null){
                giftModel.setUser_wealth_level_percent(gift_log.getString("user_wealth_level_percent"));
            }
            if (gift_log.get("to_user_live_level")!=null){
                giftModel.setTo_user_live_level(gift_log.getIntValue("to_user_live_level"));
            }

            if (gift_log.get("to_user_live_next_level")!=null){
                giftModel.setTo_user_live_next_level(gift_log.getIntValue("to_user_live_next_level"));
            }

            if (gift_log.get("to_user_live_level_percent")!=null){
                giftModel.setTo_user_live_level_percent(gift_log.getString("to_user_live_level_percent"));
            }
            // When the sender id equals the stored user id, the signed-in user's wealth level is
            // overwritten with whatever the model holds after the reads above; live level and
            // coins are copied only when their keys are present.
            if (giftModel.getFrom_uid()==PreferenceManager.getInstance().getUserId()){
                UserHelper.getInstance().getUser().setWealth_level(giftModel.getUser_wealth_level());
                if (gift_log.get("user_live_level")!=null){
                    UserHelper.getInstance().getUser().setLive_level(giftModel.getUser_live_level());
                }
                if (coin_log.get("has_coins")!=null){
                    UserHelper.getInstance().getUser().setCoins(coin_log.getLong("has_coins"));
                }
            }


            if (gift_log.get("msg_show")!=null){
                giftModel.setMsg_show(gift_log.getString("msg_show"));
            }
            if (gift_log.get("pack")!=null){
                giftModel.setPack(gift_log.getString("pack"));
            }

            // The ball fields use getIntValue and getString, so missing keys give 0 or null rather
            // than throwing.
            giftModel.setBall_type(gift_log.getIntValue("ball_type"));
            giftModel.setBall_percent(gift_log.getIntValue("ball_percent"));
            giftModel.setBall_dragon_img(gift_log.getString("ball_dragon_img"));
            giftModel.setBall_wave_img(gift_log.getString("ball_wave_img"));
            giftModel.setSkill_content(gift_log.getString("skill_content"));
            if (gift_log.get("doodle")!=null) {
                // Parses the whole gift_log text into DoodleData and keeps only its doodle part,
                // so the doodle key is read through that class's mapping.
                giftModel.setDoodle(JSONObject.parseObject(gift_log.toString(), DoodleData.class).getDoodle());
            }

            if (gift_log.get("pk_lucky_text")!=null){
                giftModel.setPk_lucky_text(gift_log.getString("pk_lucky_text"));
            }

            // The model is stored only after every read above succeeded; an earlier exception
            // leaves giftModel unset and also skips updated_at.
            this.giftModel=giftModel;

            if (coin_log.get("updated_at")!=null){
                setUpdated_at(coin_log.getLongValue("updated_at"));
            }

        } catch (Exception e) {
            // Parse errors are only printed; the constructor still returns an entity.
            e.printStackTrace();
        }
    }

    /**
     * Parses a group gift payload with type ROOM_GROUP_GIFT_MSG; isAllMic comes from the caller
     * and selects the all-mic rendering branch. Room id, like count, rank texts and msg_show come
     * from the room object instead of gift_log.
     */
    public GiftChatEntity(UIType type, String room_id,String data,boolean isAllMic) {
        this.ui_type = type;
        this.isAllMic=isAllMic;
        this.room_id=room_id;
        setType(MsgTypeEnum.ROOM_GROUP_GIFT_MSG.getKey());
        try {

            JSONObject jsonObject = JSONObject.parseObject(data);
            JSONObject gift_log=jsonObject.getJSONObject("gift_log");
            JSONObject room=jsonObject.getJSONObject("room");
            JSONObject user=jsonObject.getJSONObject("user");

            GiftModel giftModel=new GiftModel();
            giftModel.setType(0);
            // room is dereferenced here, so a payload without it jumps to the catch and nothing
            // below is set.
            giftModel.setRoomid(room.getLong("id"));
            giftModel.setCombo(gift_log.getInteger("combo"));
            giftModel.setSeq(gift_log.getInteger("combo_number"));
            giftModel.setNumber(gift_log.getInteger("number"));
            giftModel.setGift_id(gift_log.getInteger("gift_id"));
            giftModel.setCombo_new(gift_log.getString("combo_new"));
            giftModel.setIs_group(gift_log.getString("is_group"));
            giftModel.setGift_name(gift_log.getString("name"));
            giftModel.setGift_img(gift_log.getString("filename"));


            // The group array is turned back into text and parsed into a list of Group; the
            // all-mic rendering joins each Group nickname from this list.
            giftModel.setGroup(JSON.parseArray(jsonObject.getJSONArray("group").toString(), Group.class));
            giftModel.setFrom_uid(user.getLong("id"));
            giftModel.setFrom_nickname(user.getString("nickname"));
            giftModel.setTo_nickname(gift_log.getString("nickname"));
            giftModel.setLike_Count(room.getString("like_count"));
            giftModel.setRoom_rank(room.getString("room_rank"));
            giftModel.setRoom_exp_text(room.getString("room_exp_text"));
            giftModel.setEffect_pic(gift_log.getString("effect_pic"));
            giftModel.setVideo_effect_1080p(gift_log.getString("video_effect_1080p"));
            giftModel.setVideo_effect_540p(gift_log.getString("video_effect_540p"));

            if (user!=null){
                if (user.get("coins")!=null){
                    // Here to_uid_has_coins comes from user.coins, unlike the coin_log field used
                    // by the single-gift constructor.
                    to_uid_has_coins=user.getLongValue("coins");
                }
                if (user.get("gender")!=null){
                    giftModel.setUser_gender(user.getIntValue("gender"));
                }
                if (user.get("vip_data")!=null){
                    giftModel.setUser_vip_data(JSONObject.parseObject(user.getString("vip_data"),Vip_data.class));
                }
                giftModel.setFrom_avatar(user.getString("avatar"));
                if (user.get("live_level")!=null){
                    giftModel.setUser_live_level(user.getIntValue("live_level"));
                }
                if (user.get("rich_level")!=null){
                    richLevel=user.getInteger("rich_level");
                    setRich_level(user.getInteger("rich_level"));
                }
                if (user.get("wealth_level")!=null){
                    giftModel.setUser_wealth_level(user.getIntValue("wealth_level"));
                }
                // Sender identity is compared against UserHelper's user uid here, whereas the
                // single-gift constructor compares against PreferenceManager's stored id.
                if (giftModel.getFrom_uid()== UserHelper.getInstance().getUser().getUid()){
                    UserHelper.getInstance().getUser().setWealth_level(giftModel.getUser_wealth_level());
                    if (user.get("live_level")!=null){
                        UserHelper.getInstance().getUser().setLive_level(giftModel.getUser_live_level());
                    }

                    if (user.get("coins")!=null){
                        UserHelper.getInstance().getUser().setCoins(user.getLongValue("coins"));
                    }

                }

            }

            if (room.get("msg_show")!=null){
                giftModel.setMsg_show(room.getString("msg_show"));
            }

            // These gift_log wealth reads run after the user block, so they replace the model's
            // wealth level, but the signed-in user's cached wealth level was already copied above
            // from the earlier value.
            if (gift_log.get("user_wealth_level")!=null){
                giftModel.setUser_wealth_level(gift_log.getIntValue("user_wealth_level"));
            }

            if (gift_log.get("user_wealth_next_level")!=null){
                giftModel.setUser_wealth_next_level(gift_log.getIntValue("user_wealth_next_level"));
            }

            if (gift_log.get("user_wealth_level_percent")!=null){
                giftModel.setUser_wealth_level_percent(gift_log.getString("user_wealth_level_percent"));
            }

            this.giftModel=giftModel;

            // Timestamp comes from gift_log.at here, versus coin_log.updated_at in the single-gift
            // constructor.
            if (gift_log.get("at")!=null){
                setUpdated_at(gift_log.getLong("at"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Returns null when parsing failed before giftModel was assigned.
     */
    public GiftModel getGiftModel() {
        return giftModel;
    }

    private GiftModel giftModel;

    @Override
    public long getUid() {
        // Like the other overrides below, this dereferences giftModel and so needs a constructor
        // to have set it.
        return giftModel.getFrom_uid();
    }

    @Override
    public String getSenderName() {
        return giftModel.getFrom_nickname();
    }

    @Override
    public String getContent() {

        // Joins text_send_to, recipient nickname, count, unit_a and gift name with no separators;
        // for a count of 3 the count appears as "3" directly between the nickname and the unit_a
        // text.
        return MyApplication.getInstance().getString(R.string.text_send_to)
                +giftModel.getTo_nickname()
                +giftModel.getNumber()
                + MyApplication.getInstance().getString(R.string.unit_a)
                +giftModel.getGift_name();
    }

    @Override
    public int getTextColor() {
        // Returns a colour resource id, not a resolved colour value.
        return R.color.room_msg_gift_text_color;
    }

    @Override
    public int getWealth_level() {
        return giftModel.getUser_wealth_level();
    }

    @Override
    public int getLive_level() {
        return giftModel.getUser_live_level();
    }

    @Override
    public int getGender() {
        return giftModel.getUser_gender();
    }

    @Override
    public Vip_data getVip_data() {
        return giftModel.getUser_vip_data();
    }

    @Override
    public Ward_data getWard_data() {
        return giftModel.getUser_ward_data();
    }

    @Override
    public int getRich_level() {

        // Returns the field copied in the constructor rather than reading back the value given to
        // setRich_level.
        return richLevel;
    }

    /**
     * Builds the display line in one of three branches. Each branch concatenates placeholder
     * tokens, then walks a running offset in the same order and sets an image span over exactly
     * each token's length; reordering the concatenation without reordering the span steps shifts
     * every later span. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    @Override
    public SpannableStringBuilder getSpannableString(Context context) {


        // Token texts are placeholders hidden under image spans; only their lengths matter,
        // because they decide the span ranges.
        String pk="";
        String richTxt="rich";
        String wardTxt="ward";
        String level="lv";
        String vipTxt="vip";
        String stealthTxt="stealth";
        String genderTxt="gender";
        String fansClubTxt="fansClub";

        String senderName="";
        String inviteStr="";
        String gift_txt="";


        SpannableString spannableString=null;



        // First branch: the recipient uid equals the room id, so the text uses send_to_zhubo with
        // the gift name and count and shows no recipient nickname.
        if (getRoomId()==giftModel.getTo_uid()){
            // combo 1 shows seq, otherwise number; e.g. combo 1, seq 7, number 2 gives "7", while
            // combo 0 with the same values gives "2".
            String str_combo=""+(getGiftModel().getCombo()==1?giftModel.getSeq():giftModel.getNumber());

            String role = "";
            // Role strings are joined with no separator so each one can later get its own span of
            // exactly its length.
            if (!getRole().isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String r : getRole()) {
                    stringBuilder.append(r);
                }
                role = stringBuilder.toString();
            }
            String role_ext = "";
            if (!getRole_ext().isEmpty()) {
                StringBuilder stringBuilder_ext = new StringBuilder();
                for (RoleExt r : getRole_ext()) {
                    stringBuilder_ext.append(r.getType());
                }
                role_ext = stringBuilder_ext.toString();
            }
            // A token is emptied when its flag is off, so it takes no room in the text and its
            // span step below is skipped by the same flag.
            if (isShowVipLevel()) vipTxt = "vip";
            else vipTxt = "";
            if (isShowStealth()) stealthTxt = "stealth";
            else stealthTxt = "";
            if (isShowWardLevel()) wardTxt = "ward";
            else wardTxt = "";
            if (isShowGender()) genderTxt = "gender";
            else genderTxt = "";
            if (isShowFansClub()) fansClubTxt = "fansClub";
            else fansClubTxt = "";
            if (isShowRichLevel()) richTxt = "rich";
            else richTxt = "";
            senderName=getSenderNameLeftEmpty()+getSenderName()+" ";
            gift_txt=context.getString(R.string.send_to_zhubo)+giftModel.getGift_name()+"x"+str_combo;
            if(isPk()) pk="pk";
            else pk = "";
            // Worked example: with rich, vip and gender shown and no pk, ward or roles, the text
            // starts "richlvvipgender", giving rich 0-4, lv 4-6, vip 6-9, gender 9-15, then the
            // sender name from 15.
            String msg = richTxt + pk + wardTxt + level + role + role_ext + vipTxt + stealthTxt + genderTxt + fansClubTxt + senderName + gift_txt;
            spannableString = new SpannableString(msg);

            int startSpanStart = 0;
            if (isShowRichLevel()) {
                startSpanStart = startSpanStart + richTxt.length();
                // The offset starts at 0, and each enabled token advances it by its own length.
                spannableString.setSpan(getRichImgSpan(), 0, startSpanStart, 33);
            }
            if (isPk()) {
                boolean belongToDiFang = true;
                // belongToDiFang is true only when in a room, getRoomId() is non-zero, room_id is
                // non-empty and differs from getRoomId() as text; e.g. 1001 against "1002" picks
                // pk_difang, 1001 against "1001" picks pk_wofang.
                if (RoomController.getInstance().isRoomIn() && getRoomId() != 0 && !TextUtils.isEmpty(getRoom_id()) && !TextUtils.equals(String.valueOf(getRoomId()), getRoom_id())) {
                    belongToDiFang = true;
                } else {
                    belongToDiFang = false;
                }
                int end_pk = pk.length() + startSpanStart;
                spannableString.setSpan(getPkDiFangImgSpan(context, belongToDiFang ? R.drawable.pk_difang : R.drawable.pk_wofang), startSpanStart, end_pk, 33);
                startSpanStart = end_pk;
            }
            if (isShowWardLevel()) {
                int end_fl = wardTxt.length() + startSpanStart;
                spannableString.setSpan(getWardLevelImgSpan(context), startSpanStart, end_fl, 33);
                startSpanStart = end_fl;
            }
            // The lv token is always in the text and is two characters, which is what the fixed +2
            // here relies on.
            int end_level = startSpanStart + 2;
            spannableString.setSpan(getLevelImgSpan(context), startSpanStart, end_level, 33);
            startSpanStart = end_level;
            // Roles advance the offset by each string's length, in the same order they were joined
            // above.
            if (!getRole().isEmpty()) {
                for (String r : getRole()) {
                    int end = startSpanStart + r.length();
                    spannableString.setSpan(getRoleImgSpan(context, r), startSpanStart, end, 33);
                    startSpanStart = end;
                }
            }
            // Each role extension's span uses its type string as the placeholder length and draws
            // its text and colour.
            if (!getRole_ext().isEmpty()) {
                for (RoleExt r : getRole_ext()) {
                    int end = startSpanStart + r.getType().length();
                    spannableString.setSpan(getRoleExtImgSpan(context, r.getType(), r.getText(), r.getColor()), startSpanStart, end, 33);
                    startSpanStart = end;
                }
            }
            if (isShowVipLevel()) {
                int end_vip = vipTxt.length() + startSpanStart;
                spannableString.setSpan(getVipLevelImgSpan(context), startSpanStart, end_vip, 33);
                startSpanStart = end_vip;
            }
            if (isShowStealth()) {
                int end_stealth = stealthTxt.length() + startSpanStart;
                spannableString.setSpan(getStealthImgSpan(context), startSpanStart, end_stealth, 33);
                startSpanStart = end_stealth;
            }
            if (isShowGender()) {
                int end_gender = genderTxt.length() + startSpanStart;
                spannableString.setSpan(getGenderImgSpan(context), startSpanStart, end_gender, 33);
                startSpanStart = end_gender;
            }
            if (isShowFansClub()) {
                int end_fansClub = fansClubTxt.length() + startSpanStart;
                spannableString.setSpan(getFansClubImgSpan(context), startSpanStart, end_fansClub, 33);
                startSpanStart = end_fansClub;
            }
            int end_sndName = senderName.length() + startSpanStart;
            // The sender name, including the left prefix and trailing space, gets the name colour
            // plus the optional name shadow.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), startSpanStart, end_sndName, 33);
            ShadowColorSpan shadowColorSpan = getNameShadowColorSpan(context);
            if (shadowColorSpan != null) {
                spannableString.setSpan(shadowColorSpan, startSpanStart, end_sndName, 33);
            }
            startSpanStart = end_sndName;
            // gift_txt gets only the content shadow, which is null and skipped when the ward level
            // is shown.
            int end_gift_txt = gift_txt.length() + startSpanStart;
            ShadowColorSpan shadowColorSpan_content = getContentShadowColorSpan(context);
            if (shadowColorSpan_content != null) {
                spannableString.setSpan(shadowColorSpan_content, startSpanStart, end_gift_txt, 33);
            }
        } else if (isAllMic){
            String str_combo=""+(getGiftModel().getCombo()==1?giftModel.getSeq():giftModel.getNumber());


            String role = "";
            if (!getRole().isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String r : getRole()) {
                    stringBuilder.append(r);
                }
                role = stringBuilder.toString();
            }
            String role_ext = "";
            if (!getRole_ext().isEmpty()) {
                StringBuilder stringBuilder_ext = new StringBuilder();
                for (RoleExt r : getRole_ext()) {
                    stringBuilder_ext.append(r.getType());
                }
                role_ext = stringBuilder_ext.toString();
            }
            if (isShowVipLevel())vipTxt="vip"; else vipTxt = "";
            if (isShowStealth())stealthTxt="stealth"; else stealthTxt = "";
            if (isShowWardLevel())wardTxt="ward"; else wardTxt = "";
            if (isShowGender())genderTxt = "gender"; else  genderTxt = "";
            if (isShowFansClub())fansClubTxt = "fansClub"; else fansClubTxt = "";
            // richTxt still holds its initial "rich" here and is only cleared when hidden,
            // matching the first branch in effect.
            if (!isShowRichLevel()) richTxt = "";
            String room_member_nickname = getSenderNameLeftEmpty() + getSenderName() + " ";
            String noble=context.getString(R.string.text_send_to)+" ";
            StringBuilder group_nickname=new StringBuilder();
            // Joins nicknames with commas and none after the last; e.g. A, B, C gives "A,B,C", and
            // an empty group gives an empty string.
            for (int i=0;i<giftModel.getGroup().size();i++){
                group_nickname.append(giftModel.getGroup().get(i).getNickname());
                if (i!=giftModel.getGroup().size()-1){
                    group_nickname.append(",");
                }
            }
            // noble, the nicknames and the gift name are joined directly; the only space is the
            // one after text_send_to.
            String gift_message=noble+group_nickname+giftModel.getGift_name()+"x"+str_combo;
            if(isPk())pk="pk";else pk = "";
            String wholeRoomTxt = richTxt + pk + wardTxt + level + role + role_ext + vipTxt + stealthTxt + genderTxt + fansClubTxt + room_member_nickname + gift_message;
            spannableString = new SpannableString(wholeRoomTxt);


            int startSpanStart_ALL_MIC = 0;
            if (isShowRichLevel()) {
                startSpanStart_ALL_MIC = startSpanStart_ALL_MIC + richTxt.length();
                spannableString.setSpan(getRichImgSpan(), 0, startSpanStart_ALL_MIC, 33);
            }
            if (isPk()) {
                boolean belongToDiFang = true;
                if (RoomController.getInstance().isRoomIn() && getRoomId() != 0 && !TextUtils.isEmpty(getRoom_id()) && !TextUtils.equals(String.valueOf(getRoomId()), getRoom_id())) {
                    belongToDiFang = true;
                } else {
                    belongToDiFang = false;
                }
                int end_pk = pk.length() + startSpanStart_ALL_MIC;
                spannableString.setSpan(getPkDiFangImgSpan(context, belongToDiFang ? R.drawable.pk_difang : R.drawable.pk_wofang), startSpanStart_ALL_MIC, end_pk, 33);
                startSpanStart_ALL_MIC = end_pk;
            }
            if (isShowWardLevel()) {
                int end_fl = wardTxt.length() + startSpanStart_ALL_MIC;
                spannableString.setSpan(getWardLevelImgSpan(context), startSpanStart_ALL_MIC, end_fl, 33);
                startSpanStart_ALL_MIC = end_fl;
            }
            int end_level = startSpanStart_ALL_MIC + 2;
            spannableString.setSpan(getLevelImgSpan(context), startSpanStart_ALL_MIC, end_level, 33);
            startSpanStart_ALL_MIC = end_level;
            if (!getRole().isEmpty()) {
                for (String r : getRole()) {
                    int end = startSpanStart_ALL_MIC + r.length();
                    spannableString.setSpan(getRoleImgSpan(context, r), startSpanStart_ALL_MIC, end, 33);
                    startSpanStart_ALL_MIC = end;
                }
            }
            if (!getRole_ext().isEmpty()) {
                for (RoleExt r : getRole_ext()) {
                    int end = startSpanStart_ALL_MIC + r.getType().length();
                    spannableString.setSpan(getRoleExtImgSpan(context, r.getType(), r.getText(), r.getColor()), startSpanStart_ALL_MIC, end, 33);
                    startSpanStart_ALL_MIC = end;
                }
            }
            if (isShowVipLevel()) {
                int end_vip = vipTxt.length() + startSpanStart_ALL_MIC;
                spannableString.setSpan(getVipLevelImgSpan(context), startSpanStart_ALL_MIC, end_vip, 33);
                startSpanStart_ALL_MIC = end_vip;
            }
            if (isShowStealth()) {
                int end_stealth = stealthTxt.length() + startSpanStart_ALL_MIC;
                spannableString.setSpan(getStealthImgSpan(context), startSpanStart_ALL_MIC, end_stealth, 33);
                startSpanStart_ALL_MIC = end_stealth;
            }
            if (isShowGender()) {
                int end_gender = genderTxt.length() + startSpanStart_ALL_MIC;
                spannableString.setSpan(getGenderImgSpan(context), startSpanStart_ALL_MIC, end_gender, 33);
                startSpanStart_ALL_MIC = end_gender;
            }
            if (isShowFansClub()) {
                int end_fansClub = fansClubTxt.length() + startSpanStart_ALL_MIC;
                spannableString.setSpan(getFansClubImgSpan(context), startSpanStart_ALL_MIC, end_fansClub, 33);
                startSpanStart_ALL_MIC = end_fansClub;
            }
            int end_sndName = room_member_nickname.length() + startSpanStart_ALL_MIC;
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), startSpanStart_ALL_MIC, end_sndName, 33);
            ShadowColorSpan shadowColorSpan = getNameShadowColorSpan(context);
            if (shadowColorSpan != null) {
                spannableString.setSpan(shadowColorSpan, startSpanStart_ALL_MIC, end_sndName, 33);
            }
            startSpanStart_ALL_MIC = end_sndName;
            // Steps over noble without styling; end_room_member_nickname holds the offset just
            // after noble, which is where the group nicknames begin.
            int end_room_member_nickname = noble.length() + startSpanStart_ALL_MIC;
            startSpanStart_ALL_MIC = end_room_member_nickname;
            int end_group_nickname = group_nickname.length() + startSpanStart_ALL_MIC;
            // Group nicknames get the same name colour and shadow as the sender; gift_message
            // after them gets no content shadow in this branch.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), startSpanStart_ALL_MIC, end_group_nickname, 33);
            ShadowColorSpan shadowColorSpan_group = getNameShadowColorSpan(context);
            if (shadowColorSpan_group != null) {
                spannableString.setSpan(shadowColorSpan_group, startSpanStart_ALL_MIC, end_group_nickname, 33);
            }
        }else{
            // Default branch: the pack value decides between a send wording with the recipient and
            // a buy wording without one.
            String str_combo=""+(getGiftModel().getCombo()==1?giftModel.getSeq():giftModel.getNumber());

            String role = "";
            if (!getRole().isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String r : getRole()) {
                    stringBuilder.append(r);
                }
                role = stringBuilder.toString();
            }
            String role_ext = "";
            if (!getRole_ext().isEmpty()) {
                StringBuilder stringBuilder_ext = new StringBuilder();
                for (RoleExt r : getRole_ext()) {
                    stringBuilder_ext.append(r.getType());
                }
                role_ext = stringBuilder_ext.toString();
            }
            if (isShowVipLevel())vipTxt="vip"; else vipTxt = "";
            if (isShowStealth())stealthTxt="stealth"; else stealthTxt = "";
            if (isShowWardLevel())wardTxt="ward"; else wardTxt = "";
            if (isShowGender())genderTxt = "gender"; else genderTxt = "";
            if (isShowFansClub())fansClubTxt = "fansClub"; else fansClubTxt = "";
            senderName=getSenderNameLeftEmpty()+getSenderName()+" ";
            if (!isShowRichLevel()) richTxt = "";
            // pack "0" gives text_send_to plus the recipient nickname; any other value, null
            // included, gives app_buy and an empty inviteStr.
            gift_txt=("0".equalsIgnoreCase(giftModel.getPack())?(context.getString(R.string.text_send_to)):(context.getString(R.string.app_buy)))+" ";
            inviteStr = "0".equalsIgnoreCase(giftModel.getPack())?(giftModel.getTo_nickname()+" "):"";
            String gift_name_txt = giftModel.getGift_name()+"x"+str_combo;
            if(isPk())pk="pk";
            else pk = "";
            String msg = richTxt + pk + wardTxt + level + role + role_ext + vipTxt + stealthTxt + genderTxt + fansClubTxt + senderName + gift_txt + inviteStr + gift_name_txt;
            spannableString = new SpannableString(msg);
            int startSpanStart = 0;
            if (isShowRichLevel()){
                startSpanStart = startSpanStart + richTxt.length();
                spannableString.setSpan(getRichImgSpan(), 0, startSpanStart, 33);
            }
            if (isPk()) {
                boolean belongToDiFang = true;
                if (RoomController.getInstance().isRoomIn() && getRoomId() != 0 && !TextUtils.isEmpty(getRoom_id()) && !TextUtils.equals(String.valueOf(getRoomId()), getRoom_id())) {
                    belongToDiFang = true;
                } else {
                    belongToDiFang = false;
                }
                int end_pk = pk.length() + startSpanStart;
                spannableString.setSpan(getPkDiFangImgSpan(context, belongToDiFang ? R.drawable.pk_difang : R.drawable.pk_wofang), startSpanStart, end_pk, 33);
                startSpanStart = end_pk;
            }
            if (isShowWardLevel()) {
                int end_fl = wardTxt.length() + startSpanStart;
                spannableString.setSpan(getWardLevelImgSpan(context), startSpanStart, end_fl, 33);
                startSpanStart = end_fl;
            }
            int end_level = startSpanStart + 2;
            spannableString.setSpan(getLevelImgSpan(context), startSpanStart, end_level, 33);
            startSpanStart = end_level;
            if (!getRole().isEmpty()) {
                for (String r : getRole()) {
                    int end = startSpanStart + r.length();
                    spannableString.setSpan(getRoleImgSpan(context, r), startSpanStart, end, 33);
                    startSpanStart = end;
                }
            }
            if (!getRole_ext().isEmpty()) {
                for (RoleExt r : getRole_ext()) {
                    int end = startSpanStart + r.getType().length();
                    spannableString.setSpan(getRoleExtImgSpan(context, r.getType(), r.getText(), r.getColor()), startSpanStart, end, 33);
                    startSpanStart = end;
                }
            }
            if (isShowVipLevel()) {
                int end_vip = vipTxt.length() + startSpanStart;
                spannableString.setSpan(getVipLevelImgSpan(context), startSpanStart, end_vip, 33);
                startSpanStart = end_vip;
            }
            if (isShowStealth()) {
                int end_stealth = stealthTxt.length() + startSpanStart;
                spannableString.setSpan(getStealthImgSpan(context), startSpanStart, end_stealth, 33);
                startSpanStart = end_stealth;
            }
            if (isShowGender()) {
                int end_gender = genderTxt.length() + startSpanStart;
                spannableString.setSpan(getGenderImgSpan(context), startSpanStart, end_gender, 33);
                startSpanStart = end_gender;
            }
            if (isShowFansClub()) {
                int end_fansClub = fansClubTxt.length() + startSpanStart;
                spannableString.setSpan(getFansClubImgSpan(context), startSpanStart, end_fansClub, 33);
                startSpanStart = end_fansClub;
            }
            int end_senderName = senderName.length() + startSpanStart;
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), startSpanStart, end_senderName, 33);
            ShadowColorSpan shadowColorSpan = getNameShadowColorSpan(context);
            if (shadowColorSpan != null) {
                spannableString.setSpan(shadowColorSpan, startSpanStart, end_senderName, 33);
            }
            startSpanStart = end_senderName;
            // gift_txt is skipped with no span, so it keeps the view's default text styling.
            int end_gift_txt = startSpanStart + gift_txt.length();
            startSpanStart = end_gift_txt;
            int end_inviteStr = inviteStr.length() + startSpanStart;
            // When pack is not "0", inviteStr is empty and this colour span covers zero
            // characters.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_text_nickname_new)), startSpanStart, end_inviteStr, 33);
            startSpanStart = end_inviteStr;
            int end_gift = gift_name_txt.length() + startSpanStart;
            // Gift name and count get only the content shadow, which is absent when the ward level
            // is shown.
            ShadowColorSpan shadowColorSpan_content = getContentShadowColorSpan(context);
            if (shadowColorSpan_content != null) {
                spannableString.setSpan(shadowColorSpan_content, startSpanStart, end_gift, 33);
            }
        }

        // Wraps the finished SpannableString, spans included, in a SpannableStringBuilder.
        return new SpannableStringBuilder(spannableString);
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context context) {
        // No content shadow when the ward level is shown; otherwise each call builds a new span
        // with arguments 2, 0, 2 and the gift text shadow colour.
        if (isShowWardLevel()){
            return null;
        }else {
            ShadowColorSpan shadowColorSpan=new ShadowColorSpan();
            shadowColorSpan.setShadowLayer(2, 0, 2,context.getResources().getColor(R.color.room_msg_gift_text_shadow_color));
            return  shadowColorSpan;
        }

    }

    /**
     * -1 means the constructor found no coin value for this message.
     */
    public long getTo_uid_has_coins() {
        return to_uid_has_coins;
    }
}
