/*
 * Shows an audience member the screen for a live room that has ended. It shows the room's cover as
 * the background, the host's avatar and nickname, a favourite button and a two-column grid of
 * recommended rooms. The caller sets roomCover, uid, isFav, avatar and nickname before the view is
 * created, because onViewCreated reads them only once. Each onResume fetches the favourite state
 * again and reloads the recommendations into the shared list that Adapter reads. Tapping a
 * recommendation opens that room through RoomController and then hides this fragment.
 */
package com.pelvonor.chat.modules.room.fragments

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentLiveFinishAudienceBinding
import com.pelvonor.chat.databinding.ItemLiveFinishRecommendBinding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.me.FavActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString
import com.pelvonor.common.utils.clickWithTrigger

class LiveFinishAudienceFragment : Fragment() {

    private lateinit var binding: FragmentLiveFinishAudienceBinding
    /**
     * A res-scheme URI whose path is the drawable id. It is built once and passed to every VH, so
     * all items play the same animation.
     */
    private val animationUri = Uri.Builder()
        .scheme("res")
        .path(R.drawable.zb_1_1s_webp_maker.toString())
        .build()
    /**
     * Half of the screen width after subtracting 36dp, which matches the 9dp left and right
     * offsets on each of the two cells. For example, a 1080px screen at 3x density gives (1080 -
     * 108) / 2 = 486px.
     */
    private val avatarSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(36)) / 2
    /**
     * Backs Adapter and is replaced as a whole each time recommendations load in onResume.
     */
    private val list: MutableList<RoomInfo> = mutableListOf()

    var roomCover = ""
    /**
     * Sent as fuid, roomid and created_in_id by fav(). The avatar tap converts it with toInt, so
     * it must hold numeric text.
     */
    var uid = ""
    var isFav = false

    var avatar = ""
    var nickname = ""

    // Recommended room items carry their RoomInfo as tag
    private val clickListener = View.OnClickListener { view ->
        val tag = view.tag
        // onBindViewHolder sets the tag; a view with any other tag does nothing. The new room
        // starts before this fragment is hidden.
        if (tag is RoomInfo) {
            RoomController.getInstance().startLiveRoom(requireContext(), tag.id)
            RoomController.getInstance().baseRoomHelper.hideLiveFinishAudienceFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLiveFinishAudienceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.statusView.updateLayoutParams { height = ScreenUtil.getStatusBarHeight() }
        // The status spacer keeps the status-bar height only below API 21 or on notched screens;
        // otherwise it is removed.
        if (Build.VERSION.SDK_INT >= 21 && !OtherUtils.hasNotchScreen(activity as Activity?)) {
            binding.statusView.visibility = View.GONE
        }
        binding.btnBack.clickWithTrigger { RoomController.getInstance().baseRoomHelper.hideLiveFinishAudienceFragment() }
        binding.btnMyFav.clickWithTrigger { FavActivity.to(requireContext()) }
        binding.ivAvatar.clickWithTrigger { HomepageActivity.toHomepage(requireContext(), uid.toInt()) }
        binding.btnFav.clickWithTrigger { fav() }
        // Draws the cover into the background and passes image-processing options to ImageLoader.
        ImageLoader.displayImage(binding.ivBg, roomCover, binding.ivBg, false, 0, 0, "sharpen,160/bright,16/contrast,16/blur,r_50,s_24")
        ImageLoader.displayImage(binding.ivAvatar, avatar, binding.ivAvatar)
        binding.tvNickname.text = nickname
        // Shows the caller-supplied isFav until onResume returns the server value.
        updateFav()
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // Positions 0 and 1 make up the first row of the two-column grid. Every cell gets
                // 9dp on each side and 6dp below.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // first row gets extra top spacing
                    if (parent.getChildLayoutPosition(view) < 2) {
                        outRect.top = ScreenUtil.dp2px(12)
                    }
                    outRect.bottom = ScreenUtil.dp2px(6)
                    outRect.left = ScreenUtil.dp2px(9)
                    outRect.right = ScreenUtil.dp2px(9)
                }
            })
        binding.recyclerView.adapter = Adapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from FavActivity refreshes the favourite state.
        post("user/info")
            .addParam("infos", Apis.getApiUserInfo("is_fav"))
            .addParam("uid", uid)
            .start(UserInfo::class.java) {
                // Any error leaves the current isFav and button unchanged.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // Only the value 1 counts as favourited; any other value clears isFav.
                    this.isFav = it.parsedData.is_fav == 1
                    updateFav()
                }
            }
        post("live-log/detail")
            .addParam("is_live", "0")
            .start(Model::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // A null data object leaves the views as they are, while a null or empty list
                    // shows the no-recommendation placeholder.
                    it.parsedData.data?.let { data ->
                        val list = data.list
                        if (list.isNullOrEmpty()) {
                            binding.noRecommend.visibility = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                        } else {
                            binding.noRecommend.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            // The list is cleared, then refilled, then the whole dataset is
                            // redrawn, so no stale items remain.
                            this.list.clear()
                            this.list.addAll(list)
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
    }

    /**
     * Sends uid for three different parameters. On success, updateFav hides the button, and the
     * lines after it bring the button back to show its "followed" label briefly.
     */
    private fun fav() {
        post("user-fav/create")
            .addParam("fuid", uid)
            .addParam("roomid", uid)
            .addParam("created_in_id", uid)
            .addParam("created_in", CreateInType.ROOM.value)
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.getInstance().showToast(resToString(R.string.fav_success))
                    isFav = true
                    updateFav()
                    // Undoes the INVISIBLE that updateFav just set. The label then waits 1000ms,
                    // fades out over 300ms, and the end action hides it and resets alpha to 1 so
                    // it is opaque when shown again.
                    binding.btnFav.visibility = View.VISIBLE
                    binding.btnFav.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction {
                            binding.btnFav.visibility = View.INVISIBLE
                            binding.btnFav.alpha = 1f
                        }
                        .setStartDelay(1000)
                        .start()
                }
            }
    }

    /**
     * Sets the text, clickability and visibility from isFav alone. INVISIBLE keeps the button's
     * layout space, and a favourited button can't be clicked again.
     */
    private fun updateFav() {
        binding.btnFav.text = if (isFav) {
            resToString(R.string.has_followed)
        } else {
            resToString(R.string.fav)
        }
        binding.btnFav.isClickable = !isFav
        binding.btnFav.visibility = if (isFav) View.INVISIBLE else View.VISIBLE
    }

    inner class VH(val binding: ItemLiveFinishRecommendBinding, animationUri: Uri) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets up the click listener, square avatar size, font and animation once per holder; the
         * per-item data is applied in onBindViewHolder. setOldController lets Fresco reuse the
         * controller the view already has.
         */
        init {
            binding.root.setOnClickListener(clickListener)
            binding.ivAvatar.updateLayoutParams {
                width = avatarSize
                height = avatarSize
            }
            binding.tvOnline.typeface = FontsUtil.getCenturyGothicBold()
            binding.animationView.controller = Fresco.newDraweeControllerBuilder()
                .setUri(animationUri)
                .setAutoPlayAnimations(true)
                .setOldController(binding.animationView.controller)
                .build()
        }
    }

    inner class Adapter : RecyclerView.Adapter<VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(ItemLiveFinishRecommendBinding.inflate(layoutInflater, parent, false), animationUri)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = list[position]
            // The tag is how clickListener finds which room to open.
            holder.binding.root.tag = item
            ImageLoader.displayImage(holder.binding.ivAvatar, item.roomCover, holder.binding.ivAvatar)
            holder.binding.tvNickname.text = item.nickname
            holder.binding.tvOnline.text = item.viewCount
        }
    }


    /**
     * is_fav is read as an integer, and only 1 is treated as favourited.
     */
    data class UserInfo(val is_fav: Int) : BaseResponseMode()

    data class Model(
        val data: Data?
    ) : BaseResponseMode()

    data class Data(
        val list: List<RoomInfo>?
    )

    /**
     * Fields map to the JSON names shown. viewCount is a string shown as-is in tvOnline, and id is
     * passed to startLiveRoom.
     */
    data class RoomInfo(
        @SerializedName("id")
        val id: String,
        @SerializedName("room_cover")
        val roomCover: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("view_count")
        val viewCount: String,
    )

}
