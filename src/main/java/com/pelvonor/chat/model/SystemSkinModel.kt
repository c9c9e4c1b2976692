/*
 * Describes a skin layout as a tree of immutable data classes: SystemSkinModel holds a version, a
 * Global start setting and Pages, and each page uses one of a few reusable shapes (Index, Near,
 * Live, Message, Store, Mime) built from TopBar, Menu, Action and Style entries. Most property
 * names are spelled in snake_case, and Style.extend is read through Gson's JsonAdapter annotation.
 * Nullable properties mark sections that may be absent. Gson does not check Kotlin nullability, so
 * a non-null property whose key is missing still holds null at runtime.
 */
package com.pelvonor.chat.model

import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.modules.im.utils.RawStringJsonAdapter
import java.io.Serializable

data class SystemSkinModel(
    val version: String,
    val global: Global,
    val pages: Pages
) {
    data class Global(
        val start_info: StartInfo
    ) {
        data class StartInfo(
            val default_page: String
        )
    }

    /**
     * Many pages share the Store shape, a single Main entry, and moment, live_room_start and
     * setting reuse Index. live_room_start is the only var here, so it alone can be reassigned
     * after the model is built.
     */
    data class Pages(
        val index: Index,
        val near: Near?,
        val moment: Index,
        val live: Live,
        val store: Store?,
        val message: Message?,

        val gold_details: Store?,
        val score_exchange: Store?,
        val mime: Mime?,
        val task: Store?,
        val grade: Store?,
        val feedback: Store?,
        val customer: Store?,
        val receive_wages: Store?,
        val withdrawal: Store?,
        val withdrawal_add_bank_card: Store?,
        val withdrawal_add_ali_pay: Store?,
        val help: Store?,
        val agreement: Store?,
        val agreement_pay: Store?,
        val agreement_privacy: Store?,
        val agreement_girl: Store?,
        val rank_fans: Store?,
        val rank_money: Store?,
        val rank_prominen: Store?,
        val rank_area: Store?,
        val friend_help: Store?,
        val my_car: Store?,
        val store_car: Store?,
        var live_room_start: Index?,
        val setting: Index?,
        val child_pattern: Store?, // 青少年模式
        val spread: Store?, // 推广
        val select_gender: Store?, // 选择性别
        val whetherToCompleteTheInformation: Store?, // 是否完善信息
    ) {
        /**
         * pop, main_bar and list may be absent, while top_bar and menu are declared non-null and
         * read as always present.
         */
        data class Index(
            val pop: List<Pop>?,
            val top_bar: List<TopBar>,
            val main_bar: List<TopBar>?,
            val menu: List<Menu>,
            val list: List<TopBar>?,
        )

        data class Pop(val name: String, val is_show: Int)

        data class Near(
            val top_bar: List<TopBar>,
            val middle_bar: List<TopBar>?,
            val menu: List<Menu>
        )

        data class Live(
            val is_show: Int,
            val top_bar: List<TopBar>,
            val menu: List<Menu>,
        )

        data class Message(
            val top_bar: List<TopBar>?,
            val list: List<TopBar>,
        )


        /**
         * Wraps exactly one Main entry; its style and action may both be null, so callers must
         * handle an entry that carries neither.
         */
        data class Store(val main: Main) {
            data class Main(
                val name: String,
                val is_show: Int,
                val style: Style?,
                val action: Action?
            )
        }
        data class Mime(
            val top_bar: List<TopBar>?,
            val list: List<TopBar>?,
            val list1: List<TopBar>?,
            val list2: List<TopBar>?,
            val list3: List<TopBar>?,
            val list4: List<TopBar>?,
        )
    }

    /**
     * The is_open default of 0 applies only when this class is built from Kotlin. Because not
     * every parameter has a default, Gson creates it without calling the constructor. A missing
     * is_open key still yields 0, the JVM default for Int.
     */
    data class TopBar(
        val name: String,
        val is_show: Int,
        val is_show_text: String?,
        val is_open: Int = 0,

        val style: Style?,
        val action: Action?
    )


    data class Action(
        val action_type: String,
        val type: String,
        val title: String,
        val params: Params
    ) {
        data class Params(
            val link: String,
            val is_open: Int
        )
    }

    /**
     * Menus nest recursively: each Children holds further Menu lists, so the tree can be any
     * depth. Menu and every type it holds implement Serializable. Any new field type must keep
     * this rule, or serializing a Menu fails.
     */
    data class Menu(
        val pick: String,
        val name: String,
        val style: Style,
        val children: List<Children>?,
        val index_data: IndexData
    ) : Serializable {
        data class Children(
            val pick: String,
            val name: String,
            val style: Style,
            val children: List<Menu>
        ) : Serializable

        data class IndexData(
            // 新用户
            val newcomer: IndexDataChildren?,
            // 广播列表
            val broadcast_list: IndexDataChildren?,
            val voice: IndexDataChildren?,
            val voice_banner: IndexDataChildren?,
        ) : Serializable

        data class IndexDataChildren(
            val name: String,
            val is_show: Int,
            val index: Int
        ) : Serializable

        /**
         * Compile-time constants, so they can be used directly as when branch labels.
         */
        companion object {
            const val MENU_FAV: String = "fav" // 收藏
            const val MENU_FRESH: String = "fresh" // 新用户
            const val MENU_HOT: String = "hot"
            const val MENU_DATING_LUCK: String = "dating_luck" // 缘分
            const val MENU_NEAR: String = "near" // 附近
            const val MENU_DYNAMIC: String = "dynamic" // 动态
            const val MENU_CARD_NEAR: String = "card_near" // 卡片附近
        }
    }

    /**
     * extend is parsed by RawStringJsonAdapter instead of Gson's default String handling and may
     * be null. background_selected_color is the only other nullable field.
     */
    data class Style(
        val label: String,
        val icon: String,
        val icon_label: String,
        val text_normal_color: String,
        val background_normal_color: String,
        val background_selected_color: String?,
        val text_selected_color: String,
        @JsonAdapter(RawStringJsonAdapter::class) val extend: String?
    ) : Serializable
}
