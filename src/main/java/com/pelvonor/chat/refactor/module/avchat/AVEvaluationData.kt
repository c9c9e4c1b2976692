package com.pelvonor.chat.refactor.module.avchat

/**
 * 评价数据
 */
data class AVEvaluationData(
    val list: AVEvaluationList,
    val name: String,
    val isShow: Int,
    val button: String,
    val title: String,
    val action: AVEvaluationAction,
)
