package com.pelvonor.chat.refactor.module.rongim

/**
 * sp中存储的用户信息数据格式
 */
data class UserSpData(
    val id: String,
    val name: String,
    val avatar: String
)
