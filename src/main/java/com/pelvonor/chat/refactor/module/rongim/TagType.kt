package com.pelvonor.chat.refactor.module.rongim

/**
 * 融云消息tag类型：默认
 */
const val TAG_DEFAULT = "1"

/**
 * 融云消息tag类型：聚合
 */
const val TAG_AGGREGATE = "2"
