/*
 * Modes of MyTagActivity, where value is the string sent in the page_type extra.
 */
package com.pelvonor.chat.modules.me.editprofile

enum class PageType(val value:String){
    ADD("add"),
    EDIT("edit"),

}
