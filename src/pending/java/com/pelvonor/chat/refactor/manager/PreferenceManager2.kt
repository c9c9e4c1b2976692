package com.pelvonor.chat.refactor.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * Singleton over the saveInfo2 preferences file; init must run once before getInstance, which
 * throws otherwise.
 */
class PreferenceManager2 private constructor(cxt: Context) {

    companion object{

        private const val PREFERENCE_NAME = "saveInfo2"

        private val AV_CHAT_OPEN_MASK = "_av_chat_open_mask_"
        private val AV_CHAT_KAN_TA = "_av_chat_kan_ta_"
        private val LUCKY_STAR_GIFT_TIPS = "_lucky_star_gift_tips_"

        /**
         * Static fields are set by the first instance's init block and shared by every caller.
         */
        private lateinit var mSharedPreferences: SharedPreferences

        private lateinit var editor: SharedPreferences.Editor

        private var mPreferenceManager: PreferenceManager2? = null

        /**
         * Synchronized so concurrent init calls create only one instance; later calls ignore their
         * context.
         */
        @Synchronized
        fun init(cxt:Context){
            if (mPreferenceManager == null) {
                mPreferenceManager = PreferenceManager2(cxt)
            }
        }

        @Synchronized
        fun getInstance(): PreferenceManager2 =mPreferenceManager?:throw RuntimeException("please init preferenceManager2 first!")

    }

    init {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        editor = mSharedPreferences.edit()
    }

    /**
     * Every key is suffixed with the current user id, so values are per user; e.g. user 42 reads
     * _av_chat_open_mask_42, defaulting to -1 when unset.
     */
    var avChatOpenMask : Int
        get() = mSharedPreferences.getInt(AV_CHAT_OPEN_MASK + PreferenceManager.getInstance().getUserId(), -1)
        set(openMask) = editor.putInt(AV_CHAT_OPEN_MASK + PreferenceManager.getInstance().getUserId(), openMask).commit()

    /**
     * Defaults to true when this user has never saved a value.
     */
    var avChatKanTa : Boolean
        get() = mSharedPreferences.getBoolean(AV_CHAT_KAN_TA + PreferenceManager.getInstance().getUserId(), true)
        set(isKanTa) = editor.putBoolean(AV_CHAT_KAN_TA + PreferenceManager.getInstance().getUserId(), isKanTa).commit()

    var luckyStarGiftTips : Boolean
        get() = mSharedPreferences.getBoolean(LUCKY_STAR_GIFT_TIPS + PreferenceManager.getInstance().getUserId(), true)
        set(isShowTips) = editor.putBoolean(LUCKY_STAR_GIFT_TIPS + PreferenceManager.getInstance().getUserId(), isShowTips).commit()


}
