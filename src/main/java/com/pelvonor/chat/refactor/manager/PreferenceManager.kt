/*
 * Stores the app's user session data and settings in one private SharedPreferences file. Each
 * property reads its key with a fixed default and writes it synchronously with commit(). The
 * singleton must be created by init(context) before instance or getInstance() is used, or instance
 * throws. The constructor fills the companion's shared preferences and editor fields, and every
 * accessor uses those fields. Some keys include the current userId, so their values are kept per
 * stored user and depend on userId being written first.
 */
package com.pelvonor.chat.refactor.manager

import android.content.Context
import android.content.SharedPreferences
import com.pelvonor.chat.refactor.util.ScreenUtil

/**
 * The constructor is private, so the only way to build an instance is init(), which makes at most
 * one.
 */
class PreferenceManager private constructor(cxt: Context) {

    companion object {
        /**
         * Every key below is stored in this single file, so clear() wipes them all together.
         */
        private const val PREFERENCE_NAME = "saveInfo"

        private const val SHARED_KEY_USER_ID_ = "SHARED_KEY_USER_ID_"
        private const val SHARED_KEY_USER_TOKEN = "SHARED_KEY_USER_TOKEN"
        private const val SHARED_KEY_ACCESS_TOKEN = "SHARED_KEY_ACCESS_TOKEN"
        private const val SHARED_KEY_USER_GENDER = "SHARED_KEY_USER_GENDER"
        private const val SHARED_KEY_USER_NICKNAME = "SHARED_KEY_USER_NICKNAME"
        private const val SHARED_KEY_USER_AVATAR = "SHARED_KEY_USER_AVATAR"
        private const val SHARED_KEY_IM_TOKEN = "SHARED_KEY_IM_TOKEN"

        private const val ONLINE_ = "_ONLINE_"
        private const val PRO_ = "_PRO_"
        private const val SHOW_CAPTCHA_PHONE_ = "_SHOW_CAPTCHA_PHONE_"
        private const val FILE_DOMAIN_ = "_FILE_DOMAIN_"
        private const val DOMAIN_ = "_DOMAIN_"
        private const val SPLASH_AD_ = "_SPLASH_AD_"
        private const val AWARD_SOUND_ = "_award_sound_"
        private const val LATITUDE_ = "_latitude_"
        private const val LONGITUDE_ = "_longitude_"
        private const val AUDIO_MODE_ = "_audio_mode_"
        private const val VIP_SERVER_DOMAIN = "vip_server_domain"

        /**
         * These keys are combined with userId by their accessors, so each user id keeps its own
         * value.
         */
        private const val NEW_BOY_FIRST_INTO = "new_boy_first_into"
        private const val REGISTER_TIME = "register_time"
        private const val SOFT_KEYBOARD_HEIGHT = "soft_keyboard_height"

        private const val USER_VIBRATION = "user_vibration"
        private const val SETTING_VOICE_NOTICE = "_SETTING_VOIDE_NOTICE"
        private const val SETTING_VIBRATION_NOTICE = "_SETTING_VIBRATION_NOTICE"
        private const val CAN_PLAY_HD_EFFECT = "can_play_hd_effect"
        private const val AGREE_AGREEMENT = "agree_agreement"

        private const val OAID = "oaid"
        private const val INSTALL_ID = "install_id"
        private const val LAUNCH_BG = "launch_bg"
        private const val SEND_FREE_GIFT_GUIDE = "send_free_gift_guide"
        private const val EFFECT_TIME = "effect_time"

        private const val IS_FIRST_BACKGROUND_TO_FOREGROUND = "is_background_to_foreground"
        private const val IS_FIRST_CHAT_END = "is_first_chat_end"

        /**
         * These are assigned only in the instance init block. If they are read before init() has
         * run, an UninitializedPropertyAccessException is thrown.
         */
        private lateinit var mSharedPreferences: SharedPreferences
        /**
         * One editor is shared by all setters. Each put is followed at once by commit(), so no
         * staged change waits for a later write.
         */
        private lateinit var editor: SharedPreferences.Editor

        /**
         * This stays null until init() runs, and instance checks it on every read.
         */
        private var mPreferenceManager: PreferenceManager? = null

        @JvmStatic
        @Synchronized
        fun init(cxt: Context) {
            // Calls after the first do nothing, so the first Context given decides which
            // preferences are used. A second init with another Context is ignored.
            if (mPreferenceManager == null) {
                mPreferenceManager = PreferenceManager(cxt)
            }
        }

        @JvmStatic
        val instance: PreferenceManager
            /**
             * The getter is synchronized so it sees the assignment made in the synchronized
             * init().
             */
            @Synchronized
            get() {
                if (mPreferenceManager == null) {
                    // Any read of instance before init() lands here, including reads made
                    // indirectly through newBoyFirstInto.
                    throw RuntimeException("please init preferenceManager first!")
                }
                return mPreferenceManager!!
            }

        /** The form Kotlin callers use; Java gets getInstance() from instance above. */
        @JvmName("instanceOf")
        fun getInstance(): PreferenceManager = instance
    }

    init {
        // MODE_PRIVATE keeps the file private to this app.
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        editor = mSharedPreferences.edit()
    }

    fun clear() {
        // This removes every key, including the per-user keys for all user ids, and writes
        // synchronously.
        editor.clear().commit()
    }

    /**
     * It reads as 0 when no user is stored. Per-user keys then resolve under that id, for example
     * "0_register_time".
     */
    var userId: Int
        get() = mSharedPreferences.getInt(SHARED_KEY_USER_ID_, 0)
        set(uid) {
            editor.putInt(SHARED_KEY_USER_ID_, uid).commit()
        }

    var userToken: String
        get() = mSharedPreferences.getString(SHARED_KEY_USER_TOKEN, "")!!
        set(token) {
            editor.putString(SHARED_KEY_USER_TOKEN, token).commit()
        }

    var accessToken: String
        get() = mSharedPreferences.getString(SHARED_KEY_ACCESS_TOKEN, "")!!
        set(accessToken) {
            editor.putString(SHARED_KEY_ACCESS_TOKEN, accessToken).commit()
        }

    /**
     * It reads as -1 when no gender has been saved.
     */
    var userGender: Int
        get() = mSharedPreferences.getInt(SHARED_KEY_USER_GENDER, -1)
        set(gender) {
            editor.putInt(SHARED_KEY_USER_GENDER, gender).commit()
        }

    var userNickName: String
        get() = mSharedPreferences.getString(SHARED_KEY_USER_NICKNAME, "")!!
        set(nickName) {
            editor.putString(SHARED_KEY_USER_NICKNAME, nickName).commit()
        }

    var userAvatar: String
        get() = mSharedPreferences.getString(SHARED_KEY_USER_AVATAR, "")!!
        set(avatar) {
            editor.putString(SHARED_KEY_USER_AVATAR, avatar).commit()
        }

    /**
     * Unlike most flags here, online reads as true until it is written.
     */
    var online: Boolean
        get() = mSharedPreferences.getBoolean(ONLINE_, true)
        set(b) {
            editor.putBoolean(ONLINE_, b).commit()
        }

    var pro: Boolean
        get() = mSharedPreferences.getBoolean(PRO_, false)
        set(b) {
            editor.putBoolean(PRO_, b).commit()
        }

    /**
     * The default here is "1", not an empty string.
     */
    var showCaptchaPhone: String
        get() = mSharedPreferences.getString(SHOW_CAPTCHA_PHONE_, "1")!!
        set(str) {
            editor.putString(SHOW_CAPTCHA_PHONE_, str).commit()
        }

    var fileDomain: String
        get() = mSharedPreferences.getString(FILE_DOMAIN_, "")!!
        set(str) {
            editor.putString(FILE_DOMAIN_, str).commit()
        }

    var domain: String
        get() = mSharedPreferences.getString(DOMAIN_, "")!!
        set(str) {
            editor.putString(DOMAIN_, str).commit()
        }

    var splashAd: String
        get() = mSharedPreferences.getString(SPLASH_AD_, "")!!
        set(splashJson) {
            editor.putString(SPLASH_AD_, splashJson).commit()
        }

    /**
     * It is an Int flag that reads as 1 when unset.
     */
    var awardSound: Int
        get() = mSharedPreferences.getInt(AWARD_SOUND_, 1)
        set(open) {
            editor.putInt(AWARD_SOUND_, open).commit()
        }

    /**
     * Latitude and longitude are kept as strings, and both read as "0" before any location is
     * saved.
     */
    var latitude: String
        get() = mSharedPreferences.getString(LATITUDE_, "0")!!
        set(s) {
            editor.putString(LATITUDE_, s).commit()
        }

    var longitude: String
        get() = mSharedPreferences.getString(LONGITUDE_, "0")!!
        set(s) {
            editor.putString(LONGITUDE_, s).commit()
        }

    var audioMode: Int
        get() = mSharedPreferences.getInt(AUDIO_MODE_, 1)
        set(i) {
            editor.putInt(AUDIO_MODE_, i).commit()
        }

    var vipServerDomain: String
        get() = mSharedPreferences.getString(VIP_SERVER_DOMAIN, "")!!
        set(s) {
            editor.putString(VIP_SERVER_DOMAIN, s).commit()
        }

    /**
     * The user id goes after the key here, unlike the later per-user keys that put it first. For
     * userId 42 the key is "new_boy_first_into_42", while registerTime uses "42_register_time".
     */
    var newBoyFirstInto: Boolean
        get() = mSharedPreferences.getBoolean(NEW_BOY_FIRST_INTO + "_" + instance.userId, true)
        set(isFirstInto) {
            editor.putBoolean(NEW_BOY_FIRST_INTO + "_" + instance.userId, isFirstInto).commit()
        }

    /**
     * The default is computed again on every read through ScreenUtil.dp2px(240). Once a height is
     * stored, that value is returned instead.
     */
    var softKeyboardHeight: Int
        get() = mSharedPreferences.getInt(SOFT_KEYBOARD_HEIGHT, ScreenUtil.dp2px(240))
        set(height) {
            editor.putInt(SOFT_KEYBOARD_HEIGHT, height).commit()
        }

    /**
     * No setter exists in this class, so the value reads as false unless the key is written some
     * other way.
     */
    fun useVibration(): Boolean {
        return mSharedPreferences.getBoolean(USER_VIBRATION, false)
    }

    /**
     * Read-only, and false when the key is absent.
     */
    val settingVoiceNotice: Boolean
        get() {
            return mSharedPreferences.getBoolean(SETTING_VOICE_NOTICE, false)
        }

    /**
     * Read-only, and false when the key is absent.
     */
    val settingVibrationNotice: Boolean
        get() {
            return mSharedPreferences.getBoolean(SETTING_VIBRATION_NOTICE, false)
        }

    /**
     * HD effects are allowed by default; the value reads as true until it is set false.
     */
    var canPlayHdEffect: Boolean
        get() {
            return mSharedPreferences.getBoolean(CAN_PLAY_HD_EFFECT, true)
        }
        set(value) {
            editor.putBoolean(CAN_PLAY_HD_EFFECT, value).commit()
        }

    /**
     * It reads as false until agreement is saved, and clear() resets it.
     */
    var agreeAgreement: Boolean
        get() {
            return mSharedPreferences.getBoolean(AGREE_AGREEMENT, false)
        }
        set(agree) {
            editor.putBoolean(AGREE_AGREEMENT, agree).commit()
        }

    var oaid: String
        get() = mSharedPreferences.getString(OAID, "").toString()
        set(oaid) {
            editor.putString(OAID, oaid).commit()
        }


    var installId: String
        get() = mSharedPreferences.getString(INSTALL_ID, "")!!
        set(installId) {
            editor.putString(INSTALL_ID, installId).commit()
        }

    /**
     * It reads as -1 when unset.
     */
    var launchBg: Int
        get() = mSharedPreferences.getInt(LAUNCH_BG, -1)
        set(launchBg) {
            editor.putInt(LAUNCH_BG, launchBg).commit()
        }


    var registerTime: String
        get() = mSharedPreferences.getString("${userId}_" + REGISTER_TIME, "") ?: ""
        set(registerTime) {
            editor.putString("${userId}_" + REGISTER_TIME, registerTime).commit()
        }

    var sendFreeGiftGuide: Boolean
        get() = mSharedPreferences.getBoolean("${userId}_" + SEND_FREE_GIFT_GUIDE, false)
        set(sendFreeGiftGuide) {
            editor.putBoolean("${userId}_" + SEND_FREE_GIFT_GUIDE, sendFreeGiftGuide).commit()
        }


    /**
     * A Long with default 0L, and it is not per user.
     */
    var effectTime: Long
        get() = mSharedPreferences.getLong(EFFECT_TIME, 0L)
        set(time) {
            editor.putLong(EFFECT_TIME, time).commit()
        }

    var imToken: String
        get() = mSharedPreferences.getString(SHARED_KEY_IM_TOKEN, "")!!
        set(imToken) {
            editor.putString(SHARED_KEY_IM_TOKEN, imToken).commit()
        }
    // 是否为软件启动时第一次从后台切换到前台
    var isFirstBackgroundToForeground: Boolean
        get() = mSharedPreferences.getBoolean("${userId}_" + IS_FIRST_BACKGROUND_TO_FOREGROUND, true)
        set(value) {
            // Keyed by userId, so a value of true (the read default) returns for each user id that
            // hasn't stored one.
            editor.putBoolean("${userId}_" + IS_FIRST_BACKGROUND_TO_FOREGROUND, value).commit()
        }

    // 是否为首次聊天结束
    var isFirstChatEnd: Boolean
        get() = mSharedPreferences.getBoolean(("${userId}_" + IS_FIRST_CHAT_END), true)
        set(value) {
            // Like the flag above, it is per user and reads as true until this setter stores false
            // for the current userId.
            editor.putBoolean("${userId}_" + IS_FIRST_CHAT_END, value).commit()
        }

}
