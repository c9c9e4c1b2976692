/*
 * One greeting entry: string fields with empty defaults plus two local flags, checked and
 * isShowDelete, which the adapter toggles and Gson serializes too.
 */
package com.pelvonor.chat.modules.chat.chatupword

data class ChatUpWordsPictureBean(
        var id: String = "",
        var uid: String = "",
        var type: String = "",
        var state: String = "",
        var is_default: String = "",    //是否默认
        var content: String = "",
        var is_sys: String = "",        //是否系统表情
        var checked: Boolean = false,    //是否选中
        var isShowDelete: Boolean = false,    //是否显示删除按钮
)
