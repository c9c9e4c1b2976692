package com.pelvonor.chat.refactor.constants

/**
 * The three states a page can show in place of its content.
 */
enum class ErrorState {
    //加载中
    LOADING,

    //错误
    ERROR,

    //空状态
    EMPTY
}
