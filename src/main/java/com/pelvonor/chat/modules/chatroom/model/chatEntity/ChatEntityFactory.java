/*
 * Maps a message type key to the concrete ChatEntity for one chat room message, comparing keys
 * case-insensitively in a single if-else chain and passing the room id and raw JSON to the chosen
 * constructor. It returns null for an unknown type, for gift, group gift and award messages whose
 * model came out null, for firework messages with zero award, and for start-live and end-live
 * messages while the channel check is not 0. Any exception thrown inside the chain, including one
 * from a null type, yields a plain CommonChatEntity that shows the type as sender and the raw JSON
 * as content.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

public class ChatEntityFactory {

    /**
     * Only the first matching branch runs; a type that matches none leaves chatEntity null, and
     * null is returned.
     */
    public static ChatEntity createChatEntity(CommonChatEntity.UIType ui_type, String type, String room_id, String jsonData) {
        ChatEntity chatEntity = null;
        try {
            // A null type throws here and is caught below, which gives the fallback entity with a
            // null sender name.
            if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_MSG.getKey())) {
                GiftChatEntity giftChartEntity = new GiftChatEntity(ui_type, room_id, jsonData);
                // A null gift model marks a message whose gift data could not be built; the
                // message is dropped rather than shown.
                if (giftChartEntity.getGiftModel() == null) return null;
                chatEntity = giftChartEntity;
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GROUP_GIFT_MSG.getKey())) {
                // Group gifts use the same entity class, with the extra true argument.
                GiftChatEntity giftChartEntity = new GiftChatEntity(ui_type, room_id, jsonData, true);
                if (giftChartEntity.getGiftModel() == null) return null;
                chatEntity = giftChartEntity;
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_SYS_MSG.getKey())||type.equalsIgnoreCase(MsgTypeEnum.SYSTEM.getKey())) {
                chatEntity = new RoomSystemEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_FAV.getKey())) {
                chatEntity = new FavChatEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_GIFT_AWARD.getKey())) {
                AwardChatEntity awardChatEntity = new AwardChatEntity(ui_type, room_id, jsonData);
                // AwardChatEntity sets its model only after all the reads before the assignment
                // succeed, so null here means the JSON was unreadable or one of those reads threw.
                if (awardChatEntity.getAwardModel() == null) return null;
                chatEntity = awardChatEntity;
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_END_LIVE.getKey())) {
                // Built only when the channel check preference is 0; otherwise null is returned,
                // not the fallback entity.
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    chatEntity = new EndLiveEntity(ui_type, room_id, jsonData);
                }
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_BULLET.getKey())) {
                chatEntity = new RoomBulletEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.TEXT_TYPE.getKey())) {
                chatEntity = new RoomTextEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_IN.getKey())) {
                chatEntity = new RoomInEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_START_LIVE.getKey())) {
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    chatEntity = new RoomStartLiveEntity(ui_type, room_id, jsonData);
                }
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_FIREWORK_DATA.getKey())) {
                RoomFireworkEntity roomFireworkEntity = new RoomFireworkEntity(ui_type, room_id, jsonData);
                // A firework message with zero award is not shown.
                if(roomFireworkEntity.getAward()==0)return null;
                chatEntity = roomFireworkEntity;
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_SET_SHUT_UP.getKey()) || type.equalsIgnoreCase(MsgTypeEnum.ROOM_UNSET_SHUT_UP.getKey()) || type.equalsIgnoreCase(MsgTypeEnum.ROOM_SET_ADMIN.getKey()) || type.equalsIgnoreCase(MsgTypeEnum.ROOM_UNSET_ADMIN.getKey()) || type.equalsIgnoreCase(MsgTypeEnum.ROOM_KICK.getKey()) || type.equalsIgnoreCase(MsgTypeEnum.ROOM_LEVEL_UP.getKey()) || type.equalsIgnoreCase(MsgTypeEnum.ROOM_SHARE.getKey())) {
                chatEntity = new RoomOperaEntity(ui_type, type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_DELAY_END_LIVE.getKey())) {
                chatEntity = new DelayEndLiveEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_ROAD.getKey())) {
                chatEntity = new RoomRoadEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_SPEAKER.getKey())) {
                chatEntity = new RoomHornEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_ALERT.getKey())) {
                chatEntity = new RoomAlertEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_USER_AT.getKey())) {
                chatEntity = new RoomUserAtEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MIC_FORCE_OFF.getKey())) {
                chatEntity = new RoomEndTalkEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_MOTION.getKey())) {
                chatEntity = new RoomMotionEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.ROOM_OPEN.getKey())) {
                chatEntity = new OpenEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_APPLY.getKey())) {
                chatEntity = new PKApplyEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_REFUSE.getKey())) {
                chatEntity = new PKRefuseEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_QUIT.getKey())) {
                chatEntity = new PKQuitEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_PUNISH.getKey())) {
                chatEntity = new PKPunishEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_INFO.getKey())) {
                chatEntity = new PKInfoEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_CONN.getKey())) {
                chatEntity = new PKConnEntity(ui_type, room_id, jsonData);
            } else if (type.equalsIgnoreCase(MsgTypeEnum.PK_CANCEL.getKey())) {
                chatEntity = new PKCancelEntity(ui_type, room_id, jsonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback for failures in the chain: the type key as sender name, an empty avatar and
            // the unparsed JSON as content, so the message still appears in the list.
            CommonChatEntity chatEntity1 = new CommonChatEntity();
            chatEntity1.setSenderName(type);
            chatEntity1.setAvatar("");
            chatEntity1.setContent(jsonData);
            chatEntity = chatEntity1;
        }
        return chatEntity;
    }
}
