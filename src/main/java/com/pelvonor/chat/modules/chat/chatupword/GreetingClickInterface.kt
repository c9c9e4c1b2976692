/*
 * Row callbacks reporting delete and send actions, each with a code and content.
 */
package com.pelvonor.chat.modules.chat.chatupword

interface GreetingClickInterface {
    /**
     * 删除子项
     */
    fun deleteItem(code: Int, content: String)

    /**
     * 发送子项
     */
    fun sendItem(code: Int, content: String)
}
