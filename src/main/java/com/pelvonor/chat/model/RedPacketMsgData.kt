/*
 * Immutable message payload with integer open and gain states; items and progress_items default to
 * empty lists when they are not passed.
 */
package com.pelvonor.chat.model

data class RedPacketMsgData(val is_open: Int, val type: String, val gain_url: String, val gain_state: Int, val bottom_text: String, val sound_url: String,
                            val items: List<Items> = ArrayList(), val progress_items: List<ProgressItems> = ArrayList()){

    data class Items(val name: String, val number_text: String, val pic: String)

    data class ProgressItems( val percent: Int, val progress_text: String)
}
