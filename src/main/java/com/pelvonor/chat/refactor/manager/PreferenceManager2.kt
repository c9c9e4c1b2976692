/*
 * Stores per-user flags and message-list sync times in a private SharedPreferences file through
 * one process-wide instance. init must run once with a Context before getInstance, which otherwise
 * throws. Each key is a fixed prefix plus PreferenceManager.instance.userId, so what one user
 * writes is not read back while another user id is current. Setters commit synchronously through
 * one shared editor.
 */
package com.pelvonor.chat.refactor.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * The constructor is private, so the only way to create the instance is through init.
 */
class PreferenceManager2 private constructor(cxt: Context) {

    companion object{

        private const val PREFERENCE_NAME = "saveInfo2"

        /**
         * The prefixes end with an underscore, so the user id is appended directly. For example,
         * userId 42 gives "_first_pay_close_42".
         */
        private val AV_CHAT_OPEN_MASK = "_av_chat_open_mask_"
        private val AV_CHAT_KAN_TA = "_av_chat_kan_ta_"
        private val LUCKY_STAR_GIFT_TIPS = "_lucky_star_gift_tips_"
        private val FIRST_PAY_CLOSE = "_first_pay_close_"
        private val OTHER_ROOM_GRAND_PRIZE_JUMP_TIPS = "_other_room_grand_prize_jump_tips_"
        private val SPEED_DATING_DEFAULT_OPEN_VIDEO = "_speed_dating_default_open_video_"
        private val TURNTABLE_SEND_GIFT_TIPS = "_turntable_send_gift_tips_"
        private val REAL_AUTH_STATEMENT_AGREE = "_real_auth_statement_agree_"
        private val MSG_LIST_SYNC_TIME = "_msg_list_sync_time_"

        /**
         * These lateinit fields are assigned in the instance init block. Property access needs an
         * instance, which exists only after init, so the fields are set by then.
         */
        private lateinit var mSharedPreferences: SharedPreferences

        private lateinit var editor: SharedPreferences.Editor

        private var mPreferenceManager: PreferenceManager2? = null

        @JvmStatic
        @Synchronized
        fun init(cxt:Context){
            // A later init with another Context does nothing, so the first Context's file stays in
            // use.
            if (mPreferenceManager == null) {
                mPreferenceManager = PreferenceManager2(cxt)
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): PreferenceManager2 =mPreferenceManager?:throw RuntimeException("please init preferenceManager2 first!")

    }

    /**
     * Runs once because the constructor is only reached from init.
     */
    init {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        editor = mSharedPreferences.edit()
    }

    /**
     * Reads -1 when nothing is stored for the current user. userId is read on each access, so
     * switching users switches the entry.
     */
    var avChatOpenMask : Int
        get() = mSharedPreferences.getInt(AV_CHAT_OPEN_MASK + PreferenceManager.instance.userId, -1)
        set(openMask) {
            editor.putInt(AV_CHAT_OPEN_MASK + PreferenceManager.instance.userId, openMask).commit()
        }

    /**
     * Defaults differ per flag. avChatKanTa, luckyStarGiftTips, otherRoomGrandPrizeJumpTips,
     * speedDatingDefaultOpenVideo and turntableSendGiftTips default to true, while firstPayClose
     * and realAuthStatementAgree default to false.
     */
    var avChatKanTa : Boolean
        get() = mSharedPreferences.getBoolean(AV_CHAT_KAN_TA + PreferenceManager.instance.userId, true)
        set(isKanTa) {
            editor.putBoolean(AV_CHAT_KAN_TA + PreferenceManager.instance.userId, isKanTa).commit()
        }

    var luckyStarGiftTips : Boolean
        get() = mSharedPreferences.getBoolean(LUCKY_STAR_GIFT_TIPS + PreferenceManager.instance.userId, true)
        set(isShowTips) {
            editor.putBoolean(LUCKY_STAR_GIFT_TIPS + PreferenceManager.instance.userId, isShowTips).commit()
        }

    var firstPayClose : Boolean
        get() = mSharedPreferences.getBoolean(FIRST_PAY_CLOSE + PreferenceManager.instance.userId, false)
        set(value) {
            editor.putBoolean(FIRST_PAY_CLOSE + PreferenceManager.instance.userId, value).commit()
        }

    var otherRoomGrandPrizeJumpTips : Boolean
        get() = mSharedPreferences.getBoolean(OTHER_ROOM_GRAND_PRIZE_JUMP_TIPS + PreferenceManager.instance.userId, true)
        set(value) {
            editor.putBoolean(OTHER_ROOM_GRAND_PRIZE_JUMP_TIPS + PreferenceManager.instance.userId, value).commit()
        }

    var speedDatingDefaultOpenVideo : Boolean
        get() = mSharedPreferences.getBoolean(SPEED_DATING_DEFAULT_OPEN_VIDEO + PreferenceManager.instance.userId, true)
        set(value) {
            editor.putBoolean(SPEED_DATING_DEFAULT_OPEN_VIDEO + PreferenceManager.instance.userId, value).commit()
        }

    var turntableSendGiftTips : Boolean
        get() = mSharedPreferences.getBoolean(TURNTABLE_SEND_GIFT_TIPS + PreferenceManager.instance.userId, true)
        set(value) {
            editor.putBoolean(TURNTABLE_SEND_GIFT_TIPS + PreferenceManager.instance.userId, value).commit()
        }

    var realAuthStatementAgree : Boolean
        get() = mSharedPreferences.getBoolean(REAL_AUTH_STATEMENT_AGREE + PreferenceManager.instance.userId, false)
        set(value) {
            editor.putBoolean(REAL_AUTH_STATEMENT_AGREE + PreferenceManager.instance.userId, value).commit()
        }

    /**
     * Last sync_time of the message list with the user uid; 0 before the first sync.
     */
    fun getMsgListSyncTime(uid: String): Long =
        mSharedPreferences.getLong(MSG_LIST_SYNC_TIME + PreferenceManager.instance.userId + "_" + uid, 0L)

    /**
     * The key must match the getter's format exactly. For example, user 7 and uid "99" give
     * "_msg_list_sync_time_7_99". A mismatch would make reads return 0.
     */
    fun setMsgListSyncTime(uid: String, syncTime: Long) {
        editor.putLong(MSG_LIST_SYNC_TIME + PreferenceManager.instance.userId + "_" + uid, syncTime).commit()
    }
}
