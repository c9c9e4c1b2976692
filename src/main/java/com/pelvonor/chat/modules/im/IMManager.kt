/*
 * Holds the application context and mirrors the current user's id, nickname and avatar into Login.
 * init must run before context is read, because a lateinit property throws when accessed unset.
 * updateUserInfo copies the three values from PreferenceManager through the setters.
 */
package com.pelvonor.chat.modules.im

import android.content.Context
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.modules.im.model.Login

object IMManager {
    lateinit var context: Context

    /**
     * 初始化
     *
     * @param context 上下文
     */
    fun init(context: Context) {
        IMManager.context = context
    }

    fun updateUserInfo(){
        // userId is converted with toString, so Login.uid receives its text form.
        setUid(PreferenceManager.getInstance().userId.toString())
        setNickname(PreferenceManager.getInstance().userNickName)
        setAvatar(PreferenceManager.getInstance().userAvatar)
    }
    /**
     * 设置用户的唯一标识
     *
     * @param uid 用户的唯一标识
     */
    fun setUid(uid: String) {
        Login.uid = uid
    }

    /**
     * 设置用户的昵称。
     *
     * @param nickname 用户的昵称
     */
    fun setNickname(nickname: String) {
        Login.nickname = nickname
    }

    /**
     * 设置用户头像
     *
     * @param avatar 头像对应的地址
     */
    fun setAvatar(avatar: String) {
        Login.avatar = avatar
    }
}
