/*
 * Builds the custom TIM messages sent in a chat room. Each factory puts its own fields into a data
 * object, has setUserInfo attach a user object describing the sender from stored preferences and
 * the current user, wraps it as type plus data with a MsgTypeEnum key, and stores the JSON text as
 * the bytes of one TIMCustomElem. Each factory returns null instead of throwing when building
 * fails or the element cannot be added.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessagePriority;

import java.util.HashMap;

import org.json.JSONObject;

public class ChatRoomMsgCreator {

    /**
     * Builds a TEXT_TYPE message carrying both the shown text and raw_content; context should be
     * the RoomActivity so ward data can be attached.
     */
    public static TIMMessage createTextMessage(Context context, String raw_content, String text) {
        TIMMessage Nmsg = new TIMMessage();
        try {
            HashMap extInfo = new HashMap();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", text);
            jsonObject.put("raw_content", raw_content);
            // Failures inside setUserInfo are swallowed there, so the message is still built,
            // possibly without a user field.
            setUserInfo(context, jsonObject);

            JSONObject root = new JSONObject();
            root.put("type", MsgTypeEnum.TEXT_TYPE.getKey());
            root.put("data", jsonObject);

            TIMCustomElem elem_custom = new TIMCustomElem();
            // The receiver gets the whole JSON text as bytes, shaped like type and data, where
            // data holds content, raw_content and user.
            elem_custom.setData(root.toString().getBytes());
            // addElement returns 0 on success; any other code discards the message and the caller
            // receives null.
            if (Nmsg.addElement(elem_custom) != 0) {
                Nmsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Nmsg = null;
        }
        return Nmsg;
    }

    /**
     * Same shape as createTextMessage but typed ROOM_USER_AT and naming the mentioned user in
     * to_uid.
     */
    public static TIMMessage createTextAtMessage(Context context, String raw_content, String text, String to_uid) {
        TIMMessage Nmsg = new TIMMessage();
        try {
            HashMap extInfo = new HashMap();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", text);
            jsonObject.put("raw_content", raw_content);
            jsonObject.put("to_uid", to_uid);
            setUserInfo(context, jsonObject);

            JSONObject root = new JSONObject();
            root.put("type", MsgTypeEnum.ROOM_USER_AT.getKey());
            root.put("data", jsonObject);

            TIMCustomElem elem_custom = new TIMCustomElem();
            elem_custom.setData(root.toString().getBytes());
            if (Nmsg.addElement(elem_custom) != 0) {
                Nmsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Nmsg = null;
        }
        return Nmsg;
    }

    /**
     * Praise goes out at the lowest priority; with no context passed it never carries ward_data.
     */
    public static TIMMessage createPraiseMessage() {
        TIMMessage Nmsg = new TIMMessage();
        Nmsg.setPriority(TIMMessagePriority.Lowest);
        try {
            JSONObject jsonObject = new JSONObject();
            setUserInfo(null, jsonObject);

            JSONObject root = new JSONObject();
            root.put("type", MsgTypeEnum.ROOM_PRAISE.getKey());
            root.put("data", jsonObject);
            String data = root.toString();

            TIMCustomElem elem_custom = new TIMCustomElem();
            elem_custom.setData(root.toString().getBytes());
            if (Nmsg.addElement(elem_custom) != 0) {
                Nmsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Nmsg = null;
        }
        return Nmsg;
    }

    /**
     * Invites user uid onto the mic at high priority; the data holds only uid plus the sender.
     */
    public static TIMMessage createInviteMicMessage(long uid) {
        TIMMessage Nmsg = new TIMMessage();
        Nmsg.setPriority(TIMMessagePriority.High);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            setUserInfo(null, jsonObject);

            JSONObject root = new JSONObject();
            root.put("type", MsgTypeEnum.ROOM_INVITE_MIC.getKey());
            root.put("data", jsonObject);
            String data = root.toString();

            TIMCustomElem elem_custom = new TIMCustomElem();
            elem_custom.setData(root.toString().getBytes());
            if (Nmsg.addElement(elem_custom) != 0) {
                Nmsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Nmsg = null;
        }
        return Nmsg;
    }


    /**
     * Agreement to go on mic for uid, built like the invite apart from its type key.
     */
    public static TIMMessage createAgreeMicMessage(long uid) {
        TIMMessage Nmsg = new TIMMessage();
        Nmsg.setPriority(TIMMessagePriority.High);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            setUserInfo(null, jsonObject);

            JSONObject root = new JSONObject();
            root.put("type", MsgTypeEnum.ROOM_MIC_AGREE.getKey());
            root.put("data", jsonObject);
            String data = root.toString();

            TIMCustomElem elem_custom = new TIMCustomElem();
            elem_custom.setData(root.toString().getBytes());
            if (Nmsg.addElement(elem_custom) != 0) {
                Nmsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Nmsg = null;
        }
        return Nmsg;
    }

    /**
     * Fills the user object in place on jsonObject. Gender 2 adds only live_level and any other
     * gender only wealth_level; with no current user both levels are 0 and vip_data is encoded
     * from null.
     */
    private static void setUserInfo(Context context, JSONObject jsonObject) {
        try {
            JSONObject user = new JSONObject();
            user.put("id", PreferenceManager.getInstance().getUserId());
            int live_level = UserHelper.getInstance().getUser() == null ? 0 : UserHelper.getInstance().getUser().getLive_level();
            int wealth_level = UserHelper.getInstance().getUser() == null ? 0 : UserHelper.getInstance().getUser().getWealth_level();
            Vip_data vip_data = UserHelper.getInstance().getUser() == null ? null : UserHelper.getInstance().getUser().getVip_data();
            if (PreferenceManager.getInstance().getUserGender() == 2) {
                user.put("live_level", live_level);
            } else {
                user.put("wealth_level", wealth_level);
            }
            user.put("nickname", PreferenceManager.getInstance().getUserNickName());
            user.put("gender", PreferenceManager.getInstance().getUserGender());
            // vip_data and ward_data are stored as fastjson-encoded strings inside the org.json
            // object, not as nested objects.
            user.put("vip_data", JSON.toJSONString(vip_data));

            if (context != null) {
                // A non-null context must be a RoomActivity; any other type throws
                // ClassCastException, caught below before user is put, so the data then has no
                // user field.
                RoomActivity roomActivity = (RoomActivity) context;
                if (roomActivity.getRoomStateInfo() != null && roomActivity.getRoomStateInfo().getWard_data() != null) {
                    user.put("ward_data", JSON.toJSONString(roomActivity.getRoomStateInfo().getWard_data()));
                }
            }
            // Put last, so any earlier exception leaves the data without a user field.
            jsonObject.put("user", user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
