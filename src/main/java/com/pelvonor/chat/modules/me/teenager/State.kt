package com.pelvonor.chat.modules.me.teenager

/**
 ******************************************************
 * 监护模式状态
 */

interface State {
    /**
     * 初始化界面信息
     */
    fun initInfo()

    /**
     * 点击按钮
     */
    fun onButtonClick()
}
