/*
 * Turns a gift event delivered as JSON into a chat-room message entity, and builds the styled,
 * badge-decorated line that shows it in the chat list. The constructor reads the "gift_log",
 * "coin_log" and "user" objects into a GiftModel and a few entity fields. The getters then read
 * that model for sender, level and content data. getSpannableString builds a string of placeholder
 * tokens and attaches spans over exactly those character ranges. Its offsets must follow the same
 * token order as the concatenation.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.example.chatlibrary.R;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.modules.chatroom.model.RoleExt;
import com.pelvonor.chat.refactor.util.JSONUtil;

import org.json.JSONObject;

public class GiftChatEntity extends CommonChatEntity {
    /**
     * Filled only after every model field has been read in the constructor, so a parse failure
     * leaves it null and every delegating getter below would then throw.
     */
    private GiftModel giftModel;
    /**
     * Stays -1 unless "coin_log" carries "to_uid_has_coins", so callers can tell a missing value
     * from a real zero balance.
     */
    private long to_uid_has_coins = -1;
    /**
     * Selects the multi-receiver layout in getSpannableString; the constructor sets it to false
     * and nothing else in this class assigns it.
     */
    private boolean isAllMic;

    /**
     * Parses the raw event text; room_id and ui_type are stored before parsing, so they survive
     * even when the JSON is malformed.
     */
    public GiftChatEntity(UIType ui_type, String room_id, String entity) {
        this.ui_type = ui_type;
        this.isAllMic = false;
        this.room_id = room_id;
        setType("gift_log");
        try {
            final JSONObject mainObject =  new JSONObject(entity);
            // getJSONObject throws when any of these three objects is missing, which jumps
            // straight to the catch and skips the whole model.
            JSONObject jsonObject = mainObject.getJSONObject("gift_log");
            JSONObject jsonObjectCoinLog = mainObject.getJSONObject("coin_log");
            JSONObject jsonObjectUser = mainObject.getJSONObject("user");
            GiftModel model = new GiftModel();
            model.setType(0);
            model.setRoomid(jsonObject.getLong("roomid"));
            // "combo" acts as a flag, while "combo_number" and "combo_change_number" feed seq and
            // number; getSpannableString picks one of the two counts by that flag.
            model.setCombo(jsonObject.optInt("combo"));
            model.setSeq(jsonObject.optInt("combo_number"));
            model.setNumber(jsonObject.optInt("combo_change_number"));
            model.setGift_id(jsonObject.optInt("gift_id"));
            model.setGift_name(jsonObject.optString("name"));
            model.setGift_img(jsonObject.optString("filename"));
            model.setGift_price(jsonObject.optString("price"));

            // These getLong reads (roomid, to_uid, id, created_by, created_at, effect_length) are
            // required: a missing or non-numeric value throws, unlike the opt* reads that fall
            // back to 0 or an empty string.
            model.setTo_uid(jsonObject.getLong("to_uid"));
            model.setId(jsonObject.getLong("id"));

            model.setFrom_uid(jsonObject.getLong("created_by"));
            model.setFrom_avatar(jsonObject.optString("user_avatar"));
            model.setTo_avatar(jsonObject.optString("to_user_avatar"));
            model.setFrom_nickname(jsonObject.optString("user_nickname"));
            model.setTo_nickname(jsonObject.optString("to_nickname"));

            model.setCreated_at(jsonObject.getLong("created_at"));
            model.setLuxury(jsonObject.optInt("luxury"));
            model.setVideo_effect(jsonObject.optInt("video_effect"));
            model.setCombo_new(jsonObject.optString("combo_new"));
            model.setIs_group(jsonObject.optString("is_group"));
            model.setLike_Count(jsonObject.optString("like_count"));

            model.setEffect_pic(jsonObject.optString("effect_pic"));
            model.setEffect_audio(jsonObject.optString("effect_audio"));
            model.setEffect_length(jsonObject.getLong("effect_length"));
            model.setVideo_effect_540p(jsonObject.optString("video_effect_540p"));
            model.setVideo_effect_1080p(jsonObject.optString("video_effect_1080p"));

            // Rank and experience text come from "coin_log", not "gift_log".
            model.setRoom_rank(jsonObjectCoinLog.optString("room_rank"));
            model.setRoom_exp_text(jsonObjectCoinLog.optString("room_exp_text"));

            // Sender levels from the "user" object are written first; the matching "gift_log" keys
            // further down overwrite live and wealth level when present, so gift_log wins.
            if (jsonObjectUser != null) {
                // opt returns null only for an absent key; a JSON null value is JSONObject.NULL
                // and still passes this check, then optInt yields 0.
                if (jsonObjectUser.opt("live_level") != null) {
                    model.setUser_live_level(jsonObjectUser.optInt("live_level"));
                }
                if (jsonObjectUser.opt("rich_level") != null) {
                    // Rich level goes onto the entity itself, not the model.
                    setRich_level (jsonObjectUser.optInt("rich_level"));
                }
                if (jsonObjectUser.opt("wealth_level") != null) {
                    model.setUser_wealth_level(jsonObjectUser.optInt("wealth_level"));
                }
            }

            // Room money is only set when the key exists, so an absent income leaves the model's
            // own default in place.
            if (jsonObjectCoinLog.opt("to_uid_income") != null) {
                model.setRoom_money(jsonObjectCoinLog.getLong("to_uid_income"));
            }

            if (jsonObjectCoinLog.opt("to_uid_has_coins") != null) {
                to_uid_has_coins = jsonObjectCoinLog.getLong("to_uid_has_coins");
            }

            if (jsonObject.opt("effect") != null) {
                model.setEffect(jsonObject.optString("effect"));
            }

            if (jsonObject.opt("user_gender") != null) {
                model.setUser_gender(jsonObject.optInt("user_gender"));
            }

            if (jsonObject.opt("user_vip_data") != null) {
                // The VIP and ward objects are read as strings and converted to typed objects
                // through JSONUtil.
                model.setUser_vip_data(JSONUtil.fromJSON(jsonObject.optString("user_vip_data"), Vip_data.class));
            }

            if (jsonObject.opt("user_ward_data") != null) {
                model.setUser_ward_data(JSONUtil.fromJSON(jsonObject.optString("user_ward_data"), Ward_data.class));
            }

            if (jsonObject.opt("is_stealth") != null) {
                // Stealth is stored on the entity, not the model, so the badge logic in
                // getSpannableString can see it through isShowStealth.
                setIs_stealth(jsonObject.optString("is_stealth"));
            }

            // Club name and level come from the top-level object, beside gift_log, and default to
            // empty string and 0.
            setClub_name(mainObject.optString("club_name"));
            setClub_level(mainObject.optInt("club_level"));

            // Overrides any live level taken from the "user" object above.
            if (jsonObject.opt("user_live_level") != null) {
                model.setUser_live_level(jsonObject.optInt("user_live_level"));
            }

            if (jsonObject.opt("user_wealth_level") != null) {
                model.setUser_wealth_level(jsonObject.optInt("user_wealth_level"));
            }

            if (jsonObject.opt("user_wealth_next_level") != null) {
                model.setUser_wealth_next_level(jsonObject.optInt("user_wealth_next_level"));
            }

            if (jsonObject.opt("user_wealth_level_percent") != null) {
                model.setUser_wealth_level_percent(jsonObject.optString("user_wealth_level_percent"));
            }

            if (jsonObject.opt("to_user_live_level") != null) {
                model.setTo_user_live_level(jsonObject.optInt("to_user_live_level"));
            }

            if (jsonObject.opt("to_user_live_next_level") != null) {
                model.setTo_user_live_next_level(jsonObject.optInt("to_user_live_next_level"));
            }

            if (jsonObject.opt("to_user_live_level_percent") != null) {
                model.setTo_user_live_level_percent(jsonObject.optString("to_user_live_level_percent"));
            }

            if (jsonObject.opt("msg_show") != null) {
                model.setMsg_show(jsonObject.optString("msg_show"));
            }

            if (jsonObject.opt("pack") != null) {
                model.setPack(jsonObject.optString("pack"));
            }

            // The ball and skill fields are read without presence checks, so absent keys give 0 or
            // an empty string.
            model.setBall_type(jsonObject.optInt("ball_type"));

            model.setBall_percent(jsonObject.optInt("ball_percent"));

            model.setBall_dragon_img(jsonObject.optString("ball_dragon_img"));

            model.setBall_wave_img(jsonObject.optString("ball_wave_img"));

            model.setSkill_content(jsonObject.optString("skill_content"));

            if (jsonObject.opt("pk_lucky_text") != null) {
                model.setPk_lucky_text(jsonObject.optString("pk_lucky_text"));
            }

            // Assigned only after all model reads succeed; an exception earlier leaves giftModel
            // null.
            giftModel = model;

            // Read after the model is stored, so a failure here keeps the model but loses the
            // update time.
            if (jsonObjectCoinLog.opt("updated_at") != null) {
                setUpdated_at(jsonObjectCoinLog.getLong("updated_at"));
            }
        } catch (Exception e) {
            // Every parse error ends here and is only printed, so the constructor never throws;
            // callers get a half-filled entity instead.
            e.printStackTrace();
        }
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    @Override
    public long getUid() {
        // The sender is the "created_by" user of the gift log.
        return giftModel.getFrom_uid();
    }

    @Override
    public String getSenderName() {
        return giftModel.getFrom_nickname();
    }


    @Override
    public String getContent() {
        // Plain text with no spans; for example a receiver nickname "X", number 3 and gift "Rose"
        // give "送给X3个Rose". It uses number, never seq, so it can differ from the styled count.
        return "送给" + giftModel.getTo_nickname() + giftModel.getNumber() + "个" + giftModel.getGift_name();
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
    public SpannableStringBuilder getSpannableString(Context context) {
        SpannableString spannableString;
        // True when this room's id equals the receiver uid. That branch omits the receiver's
        // nickname and names the anchor instead.
        boolean sendThisRoom = getRoomId() == giftModel.getTo_uid();
        int number = giftModel.getNumber();
        // With combo == 1 the running combo count (seq) is shown, otherwise the count changed by
        // this event (number); e.g. combo 1, seq 5, number 1 shows "x5".
        String combo = getGiftModel().getCombo() == 1 ? giftModel.getSeq() + "" : number + "";

        // Each token is a placeholder whose characters are later covered by an image span; only
        // the token's length matters for offsets. A hidden badge's token is set to "" so it takes
        // no room.
        String gift_img_header = "rich";
        String fans_club_level = "fansClub";
        String gender = "gender";
        String ward_level = "ward";
        String stealth = "stealth";
        String vip_level = "vip";

        // Anchor-gift layout: badges, sender name, then "送给主播" plus gift name and count.
        if (sendThisRoom) {
            StringBuilder str = new StringBuilder();
            // Role strings and role_ext types are joined in list order; the span loops below walk
            // the same lists in the same order, so each role's span lands on its own characters.
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    str.append(role);
                }
            }

            StringBuilder str_ext = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt role_ext : getRole_ext()) {
                    str_ext.append(role_ext.getType());
                }
            }

            // Blanking hidden tokens keeps the text and the offset steps in step, since each
            // offset step below runs only under the same isShow check.
            if (!isShowVipLevel()) vip_level = "";
            if (!isShowStealth()) stealth = "";
            if (!isShowWardLevel()) ward_level = "";
            if (!isShowGender()) gender = "";
            if (!isShowFansClub()) fans_club_level = "";
            if (!isShowRichLevel()) gift_img_header = "";

            // The sender tag includes a trailing space and gets the name color and shadow spans.
            final String room_send_tag = getSenderNameLeftEmpty() + getSenderName() + " ";
            String room_receive_tag = "送给主播" + giftModel.getGift_name() + "x" + combo;

            // The "pk" token gets no span; an offset step below skips its characters. Any new
            // token added here must also get a matching offset step.
            String sb_text = gift_img_header + (isPk() ? "pk" : "") + ward_level + "lv"
                    + str + str_ext + vip_level + stealth + gender + fans_club_level
                    + room_send_tag + room_receive_tag;
            spannableString = new SpannableString(sb_text);

            // Running offset into sb_text. Example with rich and ward shown and pk off: "rich"
            // covers 0..4, "ward" 4..8, "lv" 8..10, then roles start at 10.
            int text_width = 0;
            if (isShowRichLevel()) {
                int richWidth = gift_img_header.length();
                spannableString.setSpan(getRichImgSpan(), text_width, text_width + richWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += richWidth;
            }
            // Skips the two "pk" characters, which get no span here.
            if (isPk()) text_width += 2;
            if (isShowWardLevel()) {
                int wardLevelWidth = ward_level.length();
                spannableString.setSpan(getWardLevelImgSpan(context), text_width, text_width + wardLevelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += wardLevelWidth;
            }

            // The "lv" token is always present, so the level span is set unconditionally over its
            // 2 characters.
            int levelWidth = 2;
            spannableString.setSpan(getLevelImgSpan(context), text_width, text_width + levelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_width += levelWidth;

            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    int roleWidth = role.length();
                    spannableString.setSpan(getRoleImgSpan(context, role), text_width, text_width + roleWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_width += roleWidth;
                }
            }

            if (!getRole_ext().isEmpty()) {
                for (RoleExt role_ext : getRole_ext()) {
                    int roleExtWidth = role_ext.getType().length();
                    spannableString.setSpan(getRoleExtImgSpan(context, role_ext.getType(), role_ext.getText(), role_ext.getColor()), text_width, text_width + roleExtWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_width += roleExtWidth;
                }
            }

            if (isShowVipLevel()) {
                int vip_level_width = vip_level.length();
                spannableString.setSpan(getVipLevelImgSpan(context), text_width, text_width + vip_level_width, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += vip_level_width;
            }


            if (isShowStealth()) {
                int stealthWidth = stealth.length();
                spannableString.setSpan(getStealthImgSpan(context), text_width, text_width + stealthWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += stealthWidth;
            }

            if (isShowGender()) {
                int sexWidth = gender.length();
                spannableString.setSpan(getGenderImgSpan(context), text_width, text_width + sexWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += sexWidth;
            }

            if (isShowFansClub()) {
                int fan_levelWidth = fans_club_level.length();
                spannableString.setSpan(getFansClubImgSpan(context), text_width, text_width + fan_levelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += fan_levelWidth;
            }

            // The sender name gets a foreground color from getNameColor and, when available, a
            // shadow span over the same range.
            int senderWidth = room_send_tag.length();
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), text_width, text_width + senderWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isShowWardLevel();
            ShadowColorSpan nameSpan = getNameShadowColorSpan(context);
            if (nameSpan != null)
                spannableString.setSpan(nameSpan, text_width, text_width + senderWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // After this, text_width points at the start of room_receive_tag.
            text_width += senderWidth;

            int room_receive_tagWidth = room_receive_tag.length();
            // The shadow covers the whole "送给主播…" tail; it is skipped when
            // getContentShadowColorSpan returns null, i.e. when the ward badge is shown.
            ShadowColorSpan shadowColorSpan = getContentShadowColorSpan(context);
            if (shadowColorSpan != null) {
                spannableString.setSpan(shadowColorSpan, text_width, text_width + room_receive_tagWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (isAllMic) {
            StringBuilder str = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    str.append(role);
                }
            }

            StringBuilder str_ext = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt role_ext : getRole_ext()) {
                    str_ext.append(role_ext.getType());
                }
            }

            if (!isShowVipLevel()) vip_level = "";
            if (!isShowStealth()) stealth = "";
            if (!isShowWardLevel()) ward_level = "";
            if (!isShowGender()) gender = "";
            if (!isShowFansClub()) fans_club_level = "";
            if (!isShowRichLevel()) gift_img_header = "";
            final String room_send_tag = getSenderNameLeftEmpty() + getSenderName() + " ";

            StringBuilder room_receive_tag = new StringBuilder();

            // Joins nicknames with commas and no spaces; for two receivers "A" and "B" the result
            // is "A,B" with width 3. An empty group list gives width 0 and no colored range.
            for (int i = 0; i < giftModel.getGroup().size(); i++) {
                room_receive_tag.append(giftModel.getGroup().get(i).getNickname());
                if (i != giftModel.getGroup().size() - 1) {
                    room_receive_tag.append(",");
                }
            }
            // only the receivers' nicknames get the name color
            int receiverNamesWidth = room_receive_tag.length();

            // The prefix "送给 " is 3 characters, which is why the offset step below adds 3 after
            // the sender tag.
            room_receive_tag = new StringBuilder("送给 " + room_receive_tag + giftModel.getGift_name() + "x" + combo);

            // Same token order as the anchor branch, so the same offset sequence below applies.
            String sb_text = gift_img_header + (isPk() ? "pk" : "") + ward_level + "lv"
                    + str + str_ext + vip_level + stealth + gender + fans_club_level
                    + room_send_tag + room_receive_tag;
            spannableString = new SpannableString(sb_text);

            int text_width = 0;
            if (isShowRichLevel()) {
                int richWidth = gift_img_header.length();
                spannableString.setSpan(getRichImgSpan(), text_width, text_width + richWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += richWidth;
            }
            if (isPk()) text_width += 2;

            if (isShowWardLevel()) {
                int wardLevelWidth = ward_level.length();
                spannableString.setSpan(getWardLevelImgSpan(context), text_width, text_width + wardLevelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += wardLevelWidth;
            }

            int levelWidth = 2;
            spannableString.setSpan(getLevelImgSpan(context), text_width, text_width + levelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_width += levelWidth;

            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    int roleWidth = role.length();
                    spannableString.setSpan(getRoleImgSpan(context, role), text_width, text_width + roleWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_width += roleWidth;
                }
            }

            if (!getRole_ext().isEmpty()) {
                for (RoleExt role_ext : getRole_ext()) {
                    int roleExtWidth = role_ext.getType().length();
                    spannableString.setSpan(getRoleExtImgSpan(context, role_ext.getType(), role_ext.getText(), role_ext.getColor()), text_width, text_width + roleExtWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_width += roleExtWidth;
                }
            }

            if (isShowVipLevel()) {
                int vip_level_width = vip_level.length();
                spannableString.setSpan(getVipLevelImgSpan(context), text_width, text_width + vip_level_width, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += vip_level_width;
            }

            if (isShowStealth()) {
                int stealthWidth = stealth.length();
                spannableString.setSpan(getStealthImgSpan(context), text_width, text_width + stealthWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += stealthWidth;
            }

            if (isShowGender()) {
                int sexWidth = gender.length();
                spannableString.setSpan(getGenderImgSpan(context), text_width, text_width + sexWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += sexWidth;
            }

            if (isShowFansClub()) {
                int fan_levelWidth = fans_club_level.length();
                spannableString.setSpan(getFansClubImgSpan(context), text_width, text_width + fan_levelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += fan_levelWidth;
            }

            int senderWidth = room_send_tag.length();
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), text_width, text_width + senderWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isShowWardLevel();
            ShadowColorSpan nameSpan = getNameShadowColorSpan(context);
            if (nameSpan != null)
                spannableString.setSpan(nameSpan, text_width, text_width + senderWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips the sender tag plus the 3-character "送给 " prefix to land on the first receiver
            // nickname.
            text_width += senderWidth + 3;

            // Uses the width measured before the prefix and gift text were added, so only the
            // nickname list is colored and the gift name stays plain.
            int room_receive_tagWidth = receiverNamesWidth;
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), text_width, text_width + room_receive_tagWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isShowWardLevel();
            ShadowColorSpan receiverNameSpan = getNameShadowColorSpan(context);
            if (receiverNameSpan != null)
                spannableString.setSpan(receiverNameSpan, text_width, text_width + room_receive_tagWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Ordinary gift layout. Unlike the other branches it never includes the rich token, so
            // offsets start at the "pk" token or at 0.
            StringBuilder str = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    str.append(role);
                }
            }

            StringBuilder str_ext = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt role_ext : getRole_ext()) {
                    str_ext.append(role_ext.getType());
                }
            }

            if (!isShowVipLevel()) vip_level = "";
            if (!isShowStealth()) stealth = "";
            if (!isShowWardLevel()) ward_level = "";
            if (!isShowGender()) gender = "";
            if (!isShowFansClub()) fans_club_level = "";

            final String room_send_tag = getSenderNameLeftEmpty() + getSenderName() + " ";
            // Pack "0" reads as a gift to a named receiver; any other value, including an empty
            // pack, reads as "购买 " with no receiver name.
            String room_receive_tag = "0".equalsIgnoreCase(giftModel.getPack()) ? "送给 " : "购买 ";
            // The trailing space separates the receiver name from the gift text. For a purchase
            // this is "" and its span below covers zero characters.
            String room_receive_name = "0".equalsIgnoreCase(giftModel.getPack()) ? giftModel.getTo_nickname() + " " : "";
            String gift_text = giftModel.getGift_name() + "x" + combo;

            String sb_text = (isPk() ? "pk" : "") + ward_level + "lv"
                    + str + str_ext + vip_level + stealth + gender + fans_club_level
                    + room_send_tag + room_receive_tag + room_receive_name + gift_text;
            spannableString = new SpannableString(sb_text);

            // Begins past "pk" when shown, because no rich token precedes it in this branch.
            int text_width = isPk() ? 2 : 0;

            if (isShowWardLevel()) {
                int wardLevelWidth = ward_level.length();
                spannableString.setSpan(getWardLevelImgSpan(context), text_width, text_width + wardLevelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += wardLevelWidth;
            }

            int levelWidth = 2;
            spannableString.setSpan(getLevelImgSpan(context), text_width, text_width + levelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_width += levelWidth;

            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    int roleWidth = role.length();
                    spannableString.setSpan(getRoleImgSpan(context, role), text_width, text_width + roleWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_width += roleWidth;
                }
            }

            if (!getRole_ext().isEmpty()) {
                for (RoleExt role_ext : getRole_ext()) {
                    int roleExtWidth = role_ext.getType().length();
                    spannableString.setSpan(getRoleExtImgSpan(context, role_ext.getType(), role_ext.getText(), role_ext.getColor()), text_width, text_width + roleExtWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_width += roleExtWidth;
                }
            }

            if (isShowVipLevel()) {
                int vip_level_width = vip_level.length();
                spannableString.setSpan(getVipLevelImgSpan(context), text_width, text_width + vip_level_width, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += vip_level_width;
            }


            if (isShowStealth()) {
                int stealthWidth = stealth.length();
                spannableString.setSpan(getStealthImgSpan(context), text_width, text_width + stealthWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += stealthWidth;
            }

            if (isShowGender()) {
                int sexWidth = gender.length();
                spannableString.setSpan(getGenderImgSpan(context), text_width, text_width + sexWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += sexWidth;
            }

            if (isShowFansClub()) {
                int fan_levelWidth = fans_club_level.length();
                spannableString.setSpan(getFansClubImgSpan(context), text_width, text_width + fan_levelWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text_width += fan_levelWidth;
            }

            int senderWidth = room_send_tag.length();
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), text_width, text_width + senderWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isShowWardLevel();
            ShadowColorSpan nameSpan = getNameShadowColorSpan(context);
            if (nameSpan != null)
                spannableString.setSpan(nameSpan, text_width, text_width + senderWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Steps over the sender tag and the 3-character verb prefix, which stays unstyled.
            text_width += senderWidth + room_receive_tag.length();

            int room_receive_tagWidth = room_receive_name.length();
            // The receiver name uses a fixed nickname color resource rather than getNameColor, and
            // gets no shadow.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_text_nickname_new)), text_width, text_width + room_receive_tagWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_width += room_receive_tagWidth;

            int gift_textWidth = gift_text.length();
            // The shadow covers only gift name and count; like the other branches it is omitted
            // when the ward badge is shown.
            ShadowColorSpan shadowColorSpan = getContentShadowColorSpan(context);
            if (shadowColorSpan != null) {
                spannableString.setSpan(shadowColorSpan, text_width, text_width + gift_textWidth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Wrapped in a builder so callers can append to or edit the result without touching the
        // finished SpannableString.
        return new SpannableStringBuilder(spannableString);
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context context) {
        // Content shadow is suppressed whenever the ward badge is shown; every getSpannableString
        // branch treats null as "no shadow span".
        if (isShowWardLevel()) {
            return null;
        }

        ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
        // Arguments 2, 0 and 2 are passed with the gift shadow color resolved from resources at
        // call time.
        shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_gift_text_shadow_color));
        return shadowColorSpan;
    }

    @Override
    public int getTextColor() {
        // Returns a color resource id, not a resolved color, so callers must look it up through
        // Resources.
        return R.color.room_msg_gift_text_color;
    }

    /**
     * Receiver's coin balance from "coin_log", or -1 when it was absent or parsing failed before
     * it was read.
     */
    public long getTo_uid_has_coins() {
        return to_uid_has_coins;
    }
}
