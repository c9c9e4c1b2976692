/*
 * Carries per-user chat data (profile, status flags, currency counts, friendship level and
 * optional room, vip and setting objects); only chat_background can be reassigned after
 * construction, and create() returns a fully filled default instance.
 */
package com.pelvonor.chat.modules.im.vo

import com.pelvonor.chat.model.RoomAnnounce
import com.pelvonor.chat.model.User_setting
import com.pelvonor.chat.model.Vip_data

/**
 * Flags such as is_fav, is_in_live and is_in_dating are strings holding "0" or "1", while is_black
 * and is_online are Ints; parameters without defaults, like is_police, state and friend_level,
 * must always be passed.
 */
data class ChatInfo(
    val uid: String,
    val nickname: String? = "",
    val avatar: String? = "",
    val gender: Int = 0,  //0、未知 1、女 2、男 3、系统
    val is_police: Int,
    val is_black: Int, // whether I blocked this user: 0 no, 1 yes
    val is_fav: String = "0",//是否关注
    val is_in_live: String = "0",//是否在直播中 1 为正在直播
    val is_in_dating: String = "0",//是否约会中 1约会中
    val in_room: String = "0",//房间号
    var chat_background: String,//聊天背景路径
    val ward_sign_img: String,   // 工会标志图片
    val money: String = "0",   //表示鲜花数
    val coins: String = "0",   // 表示金币数
    val ann: RoomAnnounce?,//房间的邀请信息
    val vip_data: Vip_data?,//用户vip信息
    val state: Int,// 1:正常 2:冻结 3:禁言 4:注销
    val city: String?,
    val distance_text: String?,
    val is_online: Int,    //是否在线 0离线； 1上线
    val sys_money: String = "0",//是否是vip
    val friend_level: Int,//友谊等级
    val friend_level_percent: String,//友谊进度百分比
    val friend_upgrade_coins: String = "",//再消费多少升级
    val chat_send_photo_relation_score: Int,//送照片要求的好感度
    val user_setting: User_setting?, //用于判断性用响便捷窗口是否显示
    ) {
    companion object {
        /**
         * Passes every argument explicitly, so no constructor default applies: state is 1
         * (normal), chat_send_photo_relation_score is 5, the nullable objects are null, and
         * in_room and coins are empty strings.
         */
        fun create() = ChatInfo(
            uid = "",
            nickname = "",
            avatar = "",
            gender = 0,
            is_police = 0,
            is_black = 0,
            is_fav = "0",
            is_in_live = "0",
            is_in_dating = "0",
            in_room = "",
            chat_background = "",
            ward_sign_img = "",
            money = "0",
            coins = "",
            ann = null,
            vip_data = null,
            state = 1,
            city = "",
            distance_text = "",
            is_online = 0,
            sys_money = "0",
            friend_level = 0,
            friend_level_percent = "0",
            friend_upgrade_coins = "",
            chat_send_photo_relation_score = 5,
            user_setting = null
        )
    }
}
