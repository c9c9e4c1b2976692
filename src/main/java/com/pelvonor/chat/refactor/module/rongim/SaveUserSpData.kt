/*
 * Serializes a user's id, nickname and avatar as UserSpData JSON and stores it through putSpValue.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.putSpValue
import com.pelvonor.chat.refactor.util.JSONUtil

/**
 * 在sp中存储用户信息
 */
internal fun saveUserSpData(userId: String, nickname: String, avatar: String) {
    // The key puts PreferenceManager's current userId before the target id, e.g. "7_42" for
    // current 7 and target 42, so entries for the same target differ per account.
    putSpValue(
        RefactorLibrary.application,
        "${PreferenceManager.getInstance().userId}_${userId}",
        JSONUtil.toJSON(UserSpData(userId, nickname, avatar))
    )
}
