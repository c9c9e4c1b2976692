/*
 * Binds the rows of a home live list: a room tile, a banner block, a horizontal strip of new
 * anchors, a rotating notice line, a voice-room tile and a voice-room count tile. Each nested
 * object takes a view binding plus model data and writes straight into the views. Their state
 * lives in object-level fields shared by every bind, so the latest bind wins. Click handlers copy
 * cover images and extra info onto the RoomController singleton before they start a room.
 * NewsViewHolder.initHolder has to give the switcher its factory before bindViewHolder sets text,
 * and MyHandle relays pause and resume to the voice-room avatar animation.
 */
package com.pelvonor.chat.modules.index

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.alibaba.fastjson.JSONObject
import com.bigkoo.convenientbanner.ConvenientBanner
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.selrolix.htmltextview.HTMLTextView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.adapter.BaseListAdapter
import com.pelvonor.chat.databinding.IndexLiveListItemTypeBannerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeDefaultBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeNewsBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeRecyclerBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomBinding
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomNumberBinding
import com.pelvonor.chat.model.BannerBean
import com.pelvonor.chat.model.BannerListBean
import com.pelvonor.chat.model.LiveList2Model
import com.pelvonor.chat.model.LiveList2Model.LiveList2Bean
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.AvatarAnimatorUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

/**
 * A single shared instance is reached through getInstance, and the private constructor keeps
 * callers from making more. The binders below are nested objects, so they are used without this
 * instance.
 */
class IndexLiveList3RecycledViewPoolPreloadHelper private constructor() {

    /**
     * Reflective handle that setViewHolderType writes through. Nothing in this class assigns it.
     */
    private var viewHolderViewTypeFiled: Field? = null
    /**
     * One RecycledViewPool, created with the singleton and owned by it.
     */
    private val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Writes the given view type into the holder through the reflected field. Any exception from
     * the write is swallowed, so the holder keeps whatever type it had before.
     */
    private fun setViewHolderType(viewHolder: RecyclerView.ViewHolder, type: Int) {
        try {
            viewHolderViewTypeFiled!!.set(viewHolder, type)
        } catch (ignore: Exception) {
        }
    }

    companion object {
        private val instance = IndexLiveList3RecycledViewPoolPreloadHelper()

        fun getInstance(): IndexLiveList3RecycledViewPoolPreloadHelper {
            return instance
        }

        private val typeface = FontsUtil.getCenturyGothicBold()
        /**
         * Fresco's res: scheme reads the path as a resource id. The URI is built once and reused
         * by every room-tile bind for the animated online-count view.
         */
        private val animationUri = Uri.Builder().scheme("res")
            .path("2131233893")
            .build()

    }

    object ItemViewHolder {

        /**
         * One listener is shared by every room tile. It reads the LiveList2Bean that
         * bindViewHolder put in the view's tag, so the tag has to be set before a click arrives.
         * It copies both covers onto RoomController first, because startLiveRoom runs after them.
         */
        private val onClickListener: View.OnClickListener = View.OnClickListener {
            val bean = it.tag as LiveList2Model.LiveList2Bean
            val roomController = RoomController.getInstance()
            roomController.room_cover = bean.room_cover
            roomController.room_enter_cover = bean.room_enter_cover
            // A chosen value of 0 is sent to the room as chosen 3, and any other value is passed
            // through unchanged. For example, chosen 1 stays 1 and chosen 0 becomes 3.
            if (bean.chosen == 0) {
                val extra = Bundle()
                extra.putInt("chosen", 3)
                try {
                    // If live_count is null or not an integer, the exception is swallowed and the
                    // bundle simply has no liveCount key.
                    extra.putInt("liveCount", bean.live_count!!.toInt())
                } catch (e: Exception) {
                }
                roomController.setExtraInfo(it.context, extra)
            } else {
                val extra = Bundle()
                extra.putInt("chosen", bean.chosen)
                try {
                    extra.putInt("liveCount", bean.live_count!!.toInt())
                } catch (e: Exception) {

                }
                roomController.setExtraInfo(it.context, extra)
            }
            roomController.startLiveRoom(it.context, bean.id.toString())
        }

        /**
         * Background drawables that rotate by adapter position. Position 7 gives 7 % 6 = 1, which
         * is the second drawable.
         */
        private val cityBgRes = intArrayOf(
            R.drawable.shape_index_live_city_bg_1,
            R.drawable.shape_index_live_city_bg_2,
            R.drawable.shape_index_live_city_bg_3,
            R.drawable.shape_index_live_city_bg_4,
            R.drawable.shape_index_live_city_bg_5,
            R.drawable.shape_index_live_city_bg_6,
        )

        /**
         * Fills one room tile. isSmall picks the compact style used in the horizontal new-anchor
         * strip: 10dp plain text showing the city, with the online animation hidden. The full
         * style uses 14dp bold text showing the view count, with the animation visible.
         */
        fun bindViewHolder(
            binding: IndexLiveListItemTypeDefaultBinding,
            roomInfo: LiveList2Model.LiveList2Bean,
            avatarSize: Int,
            isSmall: Boolean = false,
            position: Int
        ) {
            // 头像
            var lp = binding.avatar.layoutParams as ConstraintLayout.LayoutParams
            // Layout params are replaced only when the size differs, so rebinding a recycled tile
            // of the same size avoids a new layout request.
            if (lp.width != avatarSize) {
                lp.width = avatarSize
                lp.height = avatarSize
                binding.avatar.layoutParams = lp
            }
            binding.avatar.setImageURI(OtherUtils.getFileUrl(roomInfo.room_cover))

            // 视频布局
            lp = binding.videoContainer.layoutParams as ConstraintLayout.LayoutParams
            if (lp.width != avatarSize) {
                lp.width = avatarSize
                lp.height = avatarSize
                binding.videoContainer.layoutParams = lp
            }
            // Passing the current controller as the old one lets Fresco reuse it when the tile is
            // rebound.
            val controller: DraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(animationUri)
                .setAutoPlayAnimations(true)
                .setOldController(binding.animationView.controller)
                .build()
            binding.animationView.controller = controller

            // The PK image is loaded on every bind, whatever pk_type is, and the branches below
            // only decide whether it is visible.
            ImageLoader.displayImage(
                binding.root.context,
                "assets/api/pk/sy_pk.png",
                binding.ivPkLevelFlag,
                false
            )

            // pk_type 1 and 3 both show the plain PK flag, and 2 shows the image flag. For any
            // other value, both flags keep the visibility from the previous bind.
            if (roomInfo.pk_type == 0) {
                binding.ivPkLevelFlag.isVisible = false
                binding.pkFlag.isVisible = false
            } else if (roomInfo.pk_type == 1) {
                binding.ivPkLevelFlag.isVisible = false
                binding.pkFlag.isVisible = true
            } else if (roomInfo.pk_type == 2) {
                binding.ivPkLevelFlag.isVisible = true
                binding.pkFlag.isVisible = false
            } else if (roomInfo.pk_type == 3) {
                binding.ivPkLevelFlag.isVisible = false
                binding.pkFlag.isVisible = true
            }

            if (!TextUtils.isEmpty(roomInfo.province_top_text)) {
                binding.tvCityFlag.isVisible = true
                binding.tvCityFlag.text = roomInfo.province_top_text
                // The modulo keeps the index inside the six backgrounds for any non-negative
                // position.
                binding.tvCityFlag.setBackgroundResource(cityBgRes[position % cityBgRes.size])
            } else {
                binding.tvCityFlag.isVisible = false
            }

            // A non-zero chosen value hides the city flag even when province text is present. The
            // tag image is only set here for chosen 1.
            if (roomInfo.chosen != 0) {
                binding.ivTag.isVisible = true
                binding.tvCityFlag.isVisible = false
                if (roomInfo.chosen == 1) {
                    binding.ivTag.setImageResource(R.drawable.tab_jxmxzb)
                }
            } else {
                binding.ivTag.isVisible = false
            }

            // 名称
            binding.nickname.text = roomInfo.nickname
            // 在线人数
            binding.onlineCount.text = roomInfo.view_count

            // The bean is stored on the avatar, and the player view forwards its clicks to the
            // avatar, so both open the same room through the shared listener.
            binding.avatar.tag = roomInfo
            binding.avatar.setOnClickListener(onClickListener)
            binding.playerView.setOnClickListener {
                binding.avatar.performClick()
            }

            val nickNamePaint = binding.nickname.paint
            val onlineCountPaint = binding.onlineCount.paint
            if (isSmall) {
                nickNamePaint.isFakeBoldText = false
                binding.nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                binding.onlineCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)

                onlineCountPaint.isFakeBoldText = false
                // In the compact style the onlineCount view shows the city, replacing the view
                // count set a few lines above.
                binding.onlineCount.text = roomInfo.city
                // 隐藏在线人数动画
                binding.animationView.isVisible = false
            } else {
                nickNamePaint.isFakeBoldText = true
                binding.nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                binding.onlineCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

                onlineCountPaint.isFakeBoldText = true
                binding.onlineCount.text = roomInfo.view_count
                // 显示在线人数动画
                binding.animationView.isVisible = true
            }
        }

        /**
         * Shows a rank badge only when type is exactly "hot" and the rank is 1 to 3. Every other
         * case hides the badge, for example rank 4 or type "new".
         */
        fun setHotFlagViewStatus(
            binding: IndexLiveListItemTypeDefaultBinding,
            context: Context,
            type: String,
            hotRank: Int
        ) {
            if ("hot" != type) {
                binding.hotFlag.isVisible = false
                return
            }
            when (hotRank) {
                1 -> setHotFlag(binding, context, R.drawable.tab_remen_1)
                2 -> setHotFlag(binding, context, R.drawable.tab_remen_2)
                3 -> setHotFlag(binding, context, R.drawable.tab_remen_3)
                else -> {
                    binding.hotFlag.isVisible = false
                }
            }
        }

        private fun setHotFlag(
            binding: IndexLiveListItemTypeDefaultBinding,
            context: Context,
            resId: Int
        ) {
            // Only the first rank badge is loaded as animated WebP through ImageLoader. Ranks 2
            // and 3 are set as plain drawables.
            if (resId == R.drawable.tab_remen_1) {
                ImageLoader.displayAnimatedWebp(context, resId, binding.hotFlag)
            } else {
                binding.hotFlag.setImageResource(resId)
            }
            binding.hotFlag.isVisible = true
            // A shown hot badge takes the place of the city flag on the tile.
            binding.tvCityFlag.isVisible = false
        }

        /**
         * Non-compact overload; it passes isSmall as false.
         */
        fun bindViewHolder(
            binding: IndexLiveListItemTypeDefaultBinding,
            roomInfo: LiveList2Model.LiveList2Bean,
            avatarSize: Int,
            position: Int
        ) {
            bindViewHolder(binding, roomInfo, avatarSize, false, position)
        }
    }

    object BannerViewHelper {

        /**
         * Lays out up to four banner cards from the ad lists. When there are no ads, it shrinks
         * the block to 1 pixel instead of hiding it.
         */
        fun bindViewHolder(
            binding: IndexLiveListItemTypeBannerBinding,
            data: LiveList2Model.LiveListModel
        ) {
            val bannerListBean: BannerListBean? = data.bannerListBean
            // The block counts as having ads only when the bean exists, ad_nums is non-zero and
            // live_banner_index is non-null. Otherwise control falls through to the collapse path
            // below.
            if (bannerListBean != null && bannerListBean.ad_nums != 0 && bannerListBean.live_banner_index != null) {
                // The height saved in the tag by the collapse path is put back once ads return.
                // For example, a block saved at 600 and shrunk to 1 is set back to 600.
                val savedHeight = binding.clBanner.tag as? Int
                if (savedHeight != null && binding.clBanner.layoutParams.height != savedHeight) {
                    val bannerLp = binding.clBanner.layoutParams
                    bannerLp.height = savedHeight
                    binding.clBanner.layoutParams = bannerLp
                }
                // A non-empty full list fills only the left-top card and hides the other three.
                if (listNotNull(bannerListBean.full)) {
                    binding.cardLeftTop.isVisible = true
                    binding.cardRightBottom.isVisible = false
                    binding.cardRightTop.isVisible = false
                    binding.cardLeftBottom.isVisible = false
                    showBanner(bannerListBean.full, binding.bannerLeftTop)
                } else {
                    // The later checks can undo earlier ones. left_full hides the left-bottom
                    // card, but a non-empty left_bottom list shows it again and loads its banner.
                    // Cards whose lists are empty keep the visibility they already had.
                    if (listNotNull(bannerListBean.left_full)) {
                        binding.cardLeftTop.isVisible = true
                        binding.cardLeftBottom.isVisible = false
                        showBanner(bannerListBean.left_full, binding.bannerLeftTop)
                    }
                    if (listNotNull(bannerListBean.right_full)) {
                        binding.cardRightTop.isVisible = true
                        binding.cardRightBottom.isVisible = false
                        showBanner(bannerListBean.right_full, binding.bannerRightTop)
                    }
                    if (listNotNull(bannerListBean.left_top)) {
                        binding.cardLeftTop.isVisible = true
                        showBanner(bannerListBean.left_top, binding.bannerLeftTop)
                    }
                    if (listNotNull(bannerListBean.left_bottom)) {
                        binding.cardLeftBottom.isVisible = true
                        showBanner(bannerListBean.left_bottom, binding.bannerLeftBottom)
                    }
                    if (listNotNull(bannerListBean.right_top)) {
                        binding.cardRightTop.isVisible = true
                        showBanner(bannerListBean.right_top, binding.bannerRightTop)
                    }
                    if (listNotNull(bannerListBean.right_bottom)) {
                        binding.cardRightBottom.isVisible = true
                        showBanner(bannerListBean.right_bottom, binding.bannerRightBottom)
                    }
                }
                return
            }
            // 没有广告时收起广告区域
            if (binding.clBanner.tag == null) {
                binding.clBanner.tag = binding.clBanner.layoutParams.height
            }
            // Only the params object is changed here; it is not passed back through
            // setLayoutParams.
            binding.clBanner.layoutParams.height = 1
        }

        /**
         * Builds image URLs from the second component of each BannerBean and hands the beans and
         * URLs to ADHelper. Callers check listNotNull first, so the !! does not fail on this path.
         */
        private fun showBanner(adListBeans: List<BannerBean>?, bannerView: ConvenientBanner<*>) {
            val list = ArrayList<String>()
            for (bean in adListBeans!!) {
                list.add(OtherUtils.getFileUrl(bean.component2()))
            }
            // The unchecked cast to ConvenientBanner<String> matches the list of URL strings
            // passed alongside it.
            ADHelper.getInstance()
                .bannerViewConfig(bannerView as ConvenientBanner<String>, MyApplication.getInstance(), adListBeans, list)
        }

        private fun listNotNull(list: List<*>?): Boolean {
            return list != null && list.size > 0
        }
    }

    class NewAnchorViewAdapter : BaseListAdapter<LiveList2Bean>() {
        override fun createItem(parent: ViewGroup, viewType: Int): ViewBinding {
            return IndexLiveListItemTypeDefaultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }

        override fun setupItem(
            view: View,
            viewBinding: ViewBinding,
            type: Int,
            position: Int,
            data: LiveList2Bean?
        ) {
            // The width, less 34dp of margins, is split into three tiles. On a 1080px screen at
            // density 3, that is (1080 − 102) / 3 = 326px.
            val avatarSize =
                (OtherUtils.getScreenWidth(viewBinding.root.context) - OtherUtils.dpToPx(34)) / 3
            // data!! assumes the adapter never binds a null item. The true argument selects the
            // compact tile style.
            ItemViewHolder.bindViewHolder(
                viewBinding as IndexLiveListItemTypeDefaultBinding,
                data!!,
                avatarSize,
                true,
                position
            )
        }
    }

    object NewAnchorViewHolder {

        /**
         * Sets up a horizontal strip once per binding. bindViewHolder later casts the adapter set
         * here, so it depends on this call having run first.
         */
        fun initHolader(binding: IndexLiveListItemTypeRecyclerBinding) {
            binding.recyclerView.layoutManager = LinearLayoutManager(
                binding.recyclerView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.recyclerView.adapter = NewAnchorViewAdapter()
            // The decoration has an empty body, so it adds no offsets or drawing.
            binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        fun bindViewHolder(
            binding: IndexLiveListItemTypeRecyclerBinding,
            data: LiveList2Model.LiveListModel
        ) {
            (binding.recyclerView.adapter as BaseListAdapter<LiveList2Bean>).reloadData(data.newAnchorList)
        }
    }

    /**
     * All state lives in the object, so every news row shares one list and one index.
     */
    object NewsViewHolder {
        private var noticeIndex = 0
        private val noticeList = mutableListOf<String>()

        fun initHolder(binding: IndexLiveListItemTypeNewsBinding) {
            // Each view the switcher asks for is a single-line, ellipsized, white HTMLTextView. A
            // tap on a span parses the span as JSON with "action" and "params" keys and runs it
            // through Clickable. Parse or run errors are only printed.
            binding.noticeSwitcher.setFactory {
                val textView =
                    HTMLTextView(
                        binding.noticeSwitcher.context
                    )
                textView.setTextColor(Color.WHITE)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.isSingleLine = true
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setOnClickListener { _, span ->
                    try {
                        val json = JSONObject.parseObject(span)
                        Clickable(
                            binding.noticeSwitcher.context,
                            json.getString("action"),
                            "", json.getJSONObject("params"),
                            0
                        ).performClick()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                textView.setShowBackground(false)
                textView
            }
            binding.noticeSwitcher.setInAnimation(
                binding.noticeSwitcher.context,
                R.anim.bottom_in
            )
            binding.noticeSwitcher.setOutAnimation(
                binding.noticeSwitcher.context,
                R.anim.top_out
            )

            // 每3秒切换一条公告
            Observable.just(noticeIndex)
                .repeatWhen { objectObservable ->
                    objectObservable.delay(
                        3,
                        TimeUnit.SECONDS
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            binding.root.context as LifecycleOwner,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe {
                    // The subscription emits once immediately, then again 3 seconds after each
                    // completion; the index advances before use, so the first tick shows item 1,
                    // not item 0. This stream is disposed on ON_DESTROY.
                    noticeIndex++
                    if (noticeList.isNotEmpty()) {
                        binding.noticeSwitcher.setText(noticeList[noticeIndex % noticeList.size])
                    }
                }
        }

        /**
         * An empty list leaves the previous notices and index untouched. A new list replaces the
         * old one and shows its first item at once, because the index is reset to 0.
         */
        fun bindViewHolder(binding: IndexLiveListItemTypeNewsBinding, data: List<String>) {
            if (data.isNotEmpty()) {
                noticeList.clear()
                noticeList.addAll(data)
                noticeIndex = 0
                binding.noticeSwitcher.setText(noticeList[noticeIndex % noticeList.size])
            }
        }
    }

    object VoiceRoomViewHolder {
        /**
         * Records a click action tagged with the room's uid, copies the covers onto RoomController
         * and starts the voice room. The room counts as locked only when room_lock is exactly "1".
         */
        private val voiceRoomOnClickListener: View.OnClickListener = View.OnClickListener {
            val item =
                it.tag as VoiceChatFragment.VoiceRoomListModel.VoiceRoomListBean
            UploadActionUtils.addAction(
                "voice:voice_window_click#" + item.uid,
                "直播间-语音房小窗口-进入",
                "browse"
            )

            val roomController = RoomController.getInstance()
            roomController.room_cover = item.room_cover
            roomController.room_enter_cover = item.room_enter_cover
            roomController.startVoiceRoom(it.context, item.uid, "1" == item.room_lock)
        }

        fun bindViewHolder(
            binding: IndexLiveListItemTypeVoiceRoomBinding,
            data: LiveList2Model.LiveListModel
        ) {
            // The width, less 28dp, is halved. On a 1080px screen at density 3, that is (1080 −
            // 84) / 2 = 498px, used for both sides of the avatar.
            val heightWidth =
                (OtherUtils.getScreenWidth(binding.root.context) - OtherUtils.dpToPx(28)) / 2
            // Safe calls give null when voiceList or its inner room list is missing. In that case
            // the avatar and counter below keep whatever they showed before.
            val voiceRoomBeans = data.voiceList?.index_voice_room_list?.list
            val vroomChosen = data.voiceList?.index_voice_room_list?.faker_info

            var lp = binding.avatar.layoutParams as ConstraintLayout.LayoutParams
            if (lp.width != heightWidth) {
                lp.width = heightWidth
                lp.height = heightWidth
                binding.avatar.layoutParams = lp
            }

            ImageLoader.displayAnimatedWebp(
                binding.root.context,
                R.drawable.zb_1_1s_webp_maker,
                binding.ivAnim
            )

            if (vroomChosen != null) {
                val avatarList = vroomChosen.avatars
                // The three chosen avatars are filled only when there are at least three entries.
                // With fewer, the slots keep their old images, while the count below is still
                // updated.
                if (avatarList.size > 2) {
                    binding.chosenAvatar1.setImageURI(
                        OtherUtils.getFileDomainUrl(
                            avatarList[0]
                        )
                    )
                    binding.chosenAvatar2.setImageURI(
                        OtherUtils.getFileDomainUrl(
                            avatarList[1]
                        )
                    )
                    binding.chosenAvatar3.setImageURI(
                        OtherUtils.getFileDomainUrl(
                            avatarList[2]
                        )
                    )
                }
                binding.onlineCount.text = vroomChosen.num.toString()
            }

            // Only the first room in the list is shown and made clickable. Its bean goes in the
            // tag for the shared listener.
            if (!voiceRoomBeans.isNullOrEmpty()) {
                binding.avatar.setImageURI(
                    OtherUtils.getFileDomainUrl(
                        voiceRoomBeans[0].avatar
                    )
                )
                binding.avatar.tag = voiceRoomBeans[0]
                binding.avatar.setOnClickListener(voiceRoomOnClickListener)
            }
        }
    }

    object VoiceRoomNumberViewHolder {

        /**
         * Object-level fields hold the views and animator of the latest bind only.
         */
        private val avatarList = mutableListOf<View>()
        private var avatarAnimator: ValueAnimator? = null

        fun bindViewHolder(binding: IndexLiveListItemTypeVoiceRoomNumberBinding) {
            binding.sdvAvatar1.setActualImageResource(R.drawable.girl_1)
            binding.sdvAvatar2.setActualImageResource(R.drawable.girl_2)
            binding.sdvAvatar3.setActualImageResource(R.drawable.girl_3)

            // The shared list is refilled on every bind, so it holds only the three views of the
            // latest binding.
            avatarList.clear()
            avatarList.add(binding.sdvAvatar1)
            avatarList.add(binding.sdvAvatar2)
            avatarList.add(binding.sdvAvatar3)

            // Each bind builds a new animator and drops the reference to the previous one.
            // onResume and onPause therefore reach only the newest animator.
            avatarAnimator = AvatarAnimatorUtils().initAvatarTimerAnim(avatarList)

            binding.root.setOnClickListener {
                UploadActionUtils.addAction(
                    "live:voice_list_click",
                    "直播间-语音房列表-进入",
                    "browse"
                )
                IndexVoiceChatActivity.toVoiceChat(it.context)
            }

            // The shown count comes from OtherUtil.randomIndex(1000, 1500) on each bind, followed
            // by a string resource. It does not come from the model.
            binding.tvPersonNum.text = (OtherUtil.randomIndex(1000, 1500).toString()
                    + binding.tvPersonNum.context.resources.getString(R.string.find_friend_person_number))
        }

        // 恢复动画
        fun onResume() {
            // The safe call makes this a no-op before the first bind.
            avatarAnimator?.resume()
        }

        // 暂停动画
        fun onPause() {
            avatarAnimator?.pause()
        }

    }

    /**
     * Follows its owner's lifecycle: resumes and pauses the voice-room avatar animation with it
     * (calls reach it through IndexLiveList3RecycledViewPoolPreloadHelper_MyHandle_LifecycleAdapter).
     */
    class MyHandle : LifecycleObserver {

        /**
         * Each of these handlers forwards to the shared object, so they affect whichever animator
         * the latest bind created.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            VoiceRoomNumberViewHolder.onResume()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            VoiceRoomNumberViewHolder.onPause()
        }
    }

}
