/*
 * Turns a tag response into TagBean rows: an "add" entry comes first, and the tag equal to myTag
 * is marked checked.
 */
package com.pelvonor.chat.modules.me.editprofile

import com.google.gson.annotations.SerializedName

data class TagListBean(
    val tags: List<String>,
    @SerializedName("my_tag")
    val myTag: String
) {
    fun getTagList(): ArrayList<TagBean> {
        val list = arrayListOf<TagBean>()
        list.add(TagBean("创建我的标签", type = "add"))
        tags.forEach {
            list.add(TagBean(it, it == myTag))
        }
        return list
    }
}
