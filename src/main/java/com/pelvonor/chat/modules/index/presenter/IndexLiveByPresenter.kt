/*
 * Builds pages for the index live list by turning server responses into one flat list of
 * LiveListModel rows, each marked with a type code that tells the row kind. loadData picks a path
 * from the "type" entry of the shared params map. For any other type it maps a single live-list
 * request. For "hot" it zips four requests (banners, live list, news, voice cover), and on the
 * first page only it splices extra cards into the live rows at positions read from the system
 * skin's "hot" menu. Every request carries the pageSize set at construction, and the page number
 * is added per request.
 */
package com.pelvonor.chat.modules.index.presenter

import com.pelvonor.chat.common.list.ListPresenterOld
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.BannerListBean
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.modules.index.IndexLiveList
import com.pelvonor.chat.modules.index.IndexLiveNews
import com.pelvonor.chat.modules.index.IndexVoiceRoomData
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.index.model.LiveListPage
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4

/**
 * Rows are LiveList2Model.LiveListModel and each emitted page is wrapped as LiveListPage.live.
 * Type codes used here: 0 live room, 1 banner, 2 newcomer, 3 news, 4 voice cover, 5 voice room.
 */
class IndexLiveByPresenter : ListPresenterOld<LiveList2Model.LiveListModel, LiveListPage>() {
    private val PAGE_SIZE = 24

    init {
        // Stored once in the persistent params map, so it is sent with every page, while the page
        // number is added separately on each call.
        getMParamsMap().put("pageSize", PAGE_SIZE)
    }

    private fun indexLiveBannerListData(): Observable<BaseResponse<BannerListBean>> {
        return RetrofitManager.getService(TorvaliaApiService::class.java)?.getIndexLiveBannerListData()!!
    }


    private fun indexLiveNewsListData(): Observable<BaseResponse<IndexLiveNews>> {
        return RetrofitManager.getService(TorvaliaApiService::class.java)?.getIndexNewsList()!!
    }

    private fun indexLiveByListData(start: Int): Observable<BaseResponse<IndexLiveList>> {
        // The start value passed down from loadData is sent as the "page" parameter, together with
        // the persistent params.
        return RetrofitManager.getService(TorvaliaApiService::class.java)?.getIndexLiveByListData(addExtraParam("page", start))!!
    }


    private fun indexLiveVoiceCover(): Observable<BaseResponse<IndexVoiceRoomData>> {
        return RetrofitManager.getService(TorvaliaApiService::class.java)?.getIndexLiveVoiceCover()!!
    }

    /**
     * The "type" value is read from the params map on every call, so changing it switches the next
     * load between the plain and the hot path.
     */
    override fun loadData(start: Int): Observable<BaseResponse<LiveListPage>> {
        return if (getMParamsMap().get("type") == "hot") {
            loadHotData(start)
        } else {
            loadLiveData(start)
        }
    }

    /**
     * Only live rows are built here, with no banner or other cards, although the first page still
     * gets the top three host ranks from insertLiveData.
     */
    private fun loadLiveData(start: Int): Observable<BaseResponse<LiveListPage>> {
        val resultLiveData = indexLiveByListData(start)
        return resultLiveData.map(object : Function<BaseResponse<IndexLiveList>, BaseResponse<LiveListPage>> {
            override fun apply(t: BaseResponse<IndexLiveList>): BaseResponse<LiveListPage> {
                // A fresh response and list are built, so only data from the server response is
                // carried over.
                val liveListPage: MutableList<LiveList2Model.LiveListModel> = ArrayList()
                val liveListPageBaseResponse = LiveListPage()
                val baseResponse = BaseResponse<LiveListPage>()
                baseResponse.data = liveListPageBaseResponse

                insertLiveData(t, liveListPage, start)

                liveListPageBaseResponse.live = liveListPage

                return baseResponse
            }

        })

    }

    private fun loadHotData(start: Int): Observable<BaseResponse<LiveListPage>> {
        val resultBannerData = indexLiveBannerListData()
        val resultLiveData = indexLiveByListData(start)
        val resultNewsData = indexLiveNewsListData()
        val resultVoiceList = indexLiveVoiceCover()
        // Observable.zip waits until all four sources have emitted and then combines them, so one
        // page is produced per set of responses; an error from any source ends the combined stream
        // with that error.
        return Observable.zip(
            resultBannerData,
            resultLiveData,
            resultNewsData,
            resultVoiceList,

            object : Function4<BaseResponse<BannerListBean>, BaseResponse<IndexLiveList>, BaseResponse<IndexLiveNews>, BaseResponse<IndexVoiceRoomData>, BaseResponse<LiveListPage>> {

                override fun apply(
                    resultBannerData: BaseResponse<BannerListBean>,
                    t2: BaseResponse<IndexLiveList>,
                    resultNews: BaseResponse<IndexLiveNews>,
                    resultVoiceList: BaseResponse<IndexVoiceRoomData>
                ): BaseResponse<LiveListPage> {
                    val liveListPage: MutableList<LiveList2Model.LiveListModel> = ArrayList()
                    val liveListPageBaseResponse = LiveListPage()
                    val baseResponse = BaseResponse<LiveListPage>()
                    baseResponse.data = liveListPageBaseResponse

                    // Live rows go in first, because every card index below counts positions among
                    // rows already in the list.
                    insertLiveData(t2, liveListPage, start)

                    // Cards are added only to the first page, so later pages stay plain live rows.
                    // Each insert at an index pushes later rows down. For example, with 10 live
                    // rows and a banner at 4, the banner sits at 4. If the voice cover then goes
                    // in at 2, the banner moves to 5. The call order therefore decides the final
                    // positions.
                    if (start == ORIGIN_START) {
                        insertBanner(resultBannerData, liveListPage)

                        insertVoiceCover(resultVoiceList, liveListPage)

                        insertVoiceRoom(liveListPage)

                        insertNewComer(t2, liveListPage)

                        insertLiveNews(resultNews, liveListPage)
                    }
                    liveListPageBaseResponse.live = liveListPage
                    return baseResponse
                }
            })
    }

    private fun insertVoiceRoom(liveListPage: MutableList<LiveList2Model.LiveListModel>) {
        if (getMParamsMap().get("type") == "hot") {
            //特殊直播间布局
            val mainBean = SystemSkinHelper.getSystemSkin()
            if (mainBean != null) {
                // Only the first menu named "hot" is used, and with no such menu no card is added.
                val menuList = mainBean.pages.live.menu
                val hotMenuLists =
                    menuList.filter { it.name == "hot" }
                if (hotMenuLists.isNotEmpty()) {
                    val menu = hotMenuLists[0]
                    // An index of -1 means "don't show". That happens when voice_banner is absent
                    // or its is_show is not 1.
                    val index = if (menu.index_data.voice_banner != null
                        && menu.index_data.voice_banner.is_show == 1
                    ) {
                        menu.index_data.voice_banner.index
                    } else {
                        -1
                    }
                    if (index != -1) {
                        val liveListModel = LiveList2Model.LiveListModel()
                        // The voice room card carries no data of its own and is only a layout
                        // marker at that position.
                        liveListModel.type = 5
                        // An index past the end of the list appends the card.
                        liveListPage.add(index.coerceAtMost(liveListPage.size), liveListModel)
                    }
                }
            }
        }
    }

    private fun insertVoiceCover(
        resultVoiceList: BaseResponse<IndexVoiceRoomData>,
        liveListPage: MutableList<LiveList2Model.LiveListModel>
    ) {
        if (getMParamsMap().get("type") == "hot") {
            val mainBean = SystemSkinHelper.getSystemSkin()
            if (mainBean != null) {
                val menuList = mainBean.pages.live.menu
                val hotMenuLists =
                    menuList.filter { it.name == "hot" }
                if (hotMenuLists.isNotEmpty()) {
                    val menu = hotMenuLists[0]


                    // This uses the same show/index rule as the other cards, but reads the skin's
                    // voice entry.
                    val index = if (menu.index_data.voice != null
                        && menu.index_data.voice.is_show == 1
                    ) {
                        menu.index_data.voice.index
                    } else {
                        -1
                    }

                    if (index != -1) {
                        // The voice cover payload is stored as returned and may be null if the
                        // response has no data.
                        val voiceLists = resultVoiceList.getData()
                        val liveListModel = LiveList2Model.LiveListModel()
                        liveListModel.type = 4
                        liveListModel.voiceList = voiceLists
                        liveListPage.add(index.coerceAtMost(liveListPage.size), liveListModel)
                    }
                }
            }
        }

    }

    private fun insertLiveData(
        resultLive: BaseResponse<IndexLiveList>,
        liveListPage: MutableList<LiveList2Model.LiveListModel>,
        start:Int
    ) {
        // The list starts empty, so a null response or null data adds no rows. A null list inside
        // the data also skips the loop.
        var liveList: List<LiveList2Model.LiveList2Bean>? = ArrayList()
        if (resultLive != null) {
            val indexLiveList = resultLive.getData()
            if (indexLiveList != null) {
                liveList = indexLiveList.list
            }
        }
        if (liveList != null) {
            for (i in liveList!!.indices) {
                val liveBean = liveList!![i]
                val liveListModel = LiveList2Model.LiveListModel()
                // On the first page the first three entries get hostRank 1, 2 and 3 in list order,
                // and the rank is written onto the response beans themselves. Later pages leave
                // hostRank untouched.
                if(start== ORIGIN_START) {
                    if (i == 2) {
                        liveBean.hostRank = 3
                    }
                    if (i == 1) {
                        liveBean.hostRank = 2
                    }
                    if (i == 0) {
                        liveBean.hostRank = 1
                    }
                }
                liveListModel.data = liveBean
                liveListModel.type = 0
                liveListPage.add(liveListModel)
            }
        }
    }


    private fun insertLiveNews(
        resultNews: BaseResponse<IndexLiveNews>,
        liveListPage: MutableList<LiveList2Model.LiveListModel>
    ) {
        if (getMParamsMap().get("type") == "hot") {
            val mainBean = SystemSkinHelper.getSystemSkin()
            if (mainBean != null) {
                val menuList = mainBean.pages.live.menu
                val hotMenuLists =
                    menuList.filter { it.name == "hot" }
                if (hotMenuLists.isNotEmpty()) {
                    val menu = hotMenuLists[0]

                    // The news card uses the broadcast_list entry of the hot menu's index data for
                    // both its visibility and its position.
                    val index = if (menu.index_data.broadcast_list != null
                        && menu.index_data.broadcast_list.is_show == 1
                    ) {
                        menu.index_data.broadcast_list.index
                    } else {
                        -1
                    }

                    if (index != -1) {
                        //广播
                        val indexLiveNews = resultNews.getData()
                        val liveListModel = LiveList2Model.LiveListModel()
                        liveListModel.type = 3
                        liveListModel.indexLiveNews = indexLiveNews
                        liveListPage.add(index.coerceAtMost(liveListPage.size), liveListModel)
                    }
                }
            }
        }

    }

    private fun insertNewComer(
        resultLive: BaseResponse<IndexLiveList>,
        liveListPage: MutableList<LiveList2Model.LiveListModel>
    ) {
        if (getMParamsMap().get("type") == "hot") {
            //特殊直播间布局
            val mainBean = SystemSkinHelper.getSystemSkin()
            if (mainBean != null) {
                val menuList = mainBean.pages.live.menu
                val hotMenuLists =
                    menuList.filter { it.name == "hot" }
                if (hotMenuLists.isNotEmpty()) {
                    val menu = hotMenuLists[0]

                    // The newcomer card is driven by the skin's newcomer entry, but its content
                    // comes from the live-list response, not from a separate request.
                    val index = if (menu.index_data.newcomer != null
                        && menu.index_data.newcomer.is_show == 1
                    ) {
                        menu.index_data.newcomer.index
                    } else {
                        -1
                    }

                    if (index != -1) {
                        val liveListModel = LiveList2Model.LiveListModel()
                        // The newcomer list is the "fresh" field of the live response data. It is
                        // null when that data is null, and the card is still inserted.
                        val newAnchorDataList = resultLive.getData()?.fresh
                        liveListModel.newAnchorList = newAnchorDataList
                        liveListModel.type = 2

                        liveListPage.add(index.coerceAtMost(liveListPage.size), liveListModel)
                    }
                }
            }
        }

    }

    private fun insertBanner(
        resultBannerData: BaseResponse<BannerListBean>,
        liveListPage: MutableList<LiveList2Model.LiveListModel>
    ) {
        //包广告位
        val bannerListBean = resultBannerData.getData()!!
        // A banner is added only when the response gives both a position and at least one ad.
        if (bannerListBean.live_banner_index != null && bannerListBean.ad_nums > 0) {
            val liveListModel = LiveList2Model.LiveListModel()
            liveListModel.type = 1
            liveListModel.bannerListBean = bannerListBean
            val index: Int
            val live_banner_index = bannerListBean.live_banner_index
            var findIndex = live_banner_index!!
            // If the requested position is past the end, the banner goes at the end when the list
            // has more than one row, and at 0 otherwise. Both parity branches give the list size.
            // For example, with 5 rows and index 8 the banner is placed at 5; with 1 row and index
            // 3 it goes to 0.
            if (findIndex > liveListPage.size) {
                if (liveListPage.size > 1) {
                    if (liveListPage.size % 2 == 0) {
                        index = liveListPage.size
                    } else {
                        index = liveListPage.size
                    }
                } else {
                    index = 0
                }
            } else {
                index = findIndex
            }
            // A position within range, including one equal to the size, is used as given, so
            // inserting exactly at the end appends the banner.
            liveListPage.add(index, liveListModel)
        }
    }

}
