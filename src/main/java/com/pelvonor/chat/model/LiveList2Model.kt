package com.pelvonor.chat.model

import com.pelvonor.chat.modules.index.IndexLiveNews
import com.pelvonor.chat.modules.index.IndexVoiceRoomData

data class LiveList2Model(
    var status: String? = null,
    var tags_title: String? = null,
    var tags_icon: String? = null,
    var type: Int = TYPE_ITEM, // 用0表示直播间，1表示banner广告
    var live_list2: List<LiveList2Bean>? = null
){
    /**
     * Values of the type field tell the list which row kind to build. The existing comment on type
     * lists only 0 and 1, but 2 to 5 are also used.
     */
    companion object{
        const val  TYPE_ITEM=0
        const val  TYPE_BANNER=1
        const val  TYPE_NEWANCHOR=2
        const val  TYPE_NEWS=3
        const val  TYPE_VOICEROOM=4
        const val  TYPE_VOICEROOMNUMBER=5
    }

    data class LiveList2Bean(
        var id:String? = null,
        var roomid:String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var sign: String? = null,
        var gender: String? = null,
        var city: String? = null,
        var room_cover: String? = null,
        var room_enter_cover: String? = null,
        var room_notice: String? = null,
        var is_pk : Int = 0,
        var live_level : String? = null,
        var online_count: String? = null,
        var live_count: String? = null,
        var uid: String? = null,
        var view_count: String? = null,
        var live_tags: List<String>? = null,
        var tag: List<String>? = null,
        var voice_tags: List<String>? = null,//此直播对应的话题
        var chosen: Int = 0,
        var chosen_avatars: List<String>?=null,
        var pk_level_icon: String? = null,
        var hostRank : Int = 0,
        var pk_type: Int = 0,
        var list_play_url: String? = null,//直播卡片播放地址
        var province_top_text: String? = null,

        ) {
        /**
         * Equality depends only on uid, so two beans with the same uid are equal even if every
         * other field differs, and two beans whose uid is null are equal to each other. hashCode
         * is also derived from uid alone, so equal beans hash the same.
         */
        override fun equals(other: Any?): Boolean {
            if (other is LiveList2Bean) {
                return other.uid == uid
            }
            return false
        }

        override fun hashCode(): Int {
            return uid?.hashCode() ?: 0
        }
    }
    /**
     * One row of the list. The value of type decides which of the content fields is meant to be
     * filled.
     */
    data class LiveListModel(
        var data: LiveList2Bean? = null,//主内容
        var type: Int = TYPE_ITEM, // 用0表示直播间，1表示banner广告
        var bannerListBean: BannerListBean? = null,//banner
        var indexLiveNews: IndexLiveNews? = null,//直播间新闻
        var newAnchorList: List<LiveList2Bean>? = null,//新晋主播
        var voiceList: IndexVoiceRoomData?=null
    )
}
