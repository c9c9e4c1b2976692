/*
 * One selectable evaluation tag, whose check flag starts as unselected.
 */
package com.pelvonor.chat.refactor.module.avchat

data class AVEvaluationBean(
    val id: String,
    val content: String,
    var check: Boolean = false
)
