/*
 * A full-screen detail page for one dynamic post: it shows the author's header with follow and
 * greeting actions, the post text, and either a swipeable photo pager or a looping video. The
 * hosting adapter calls setData for the header and text, then either setPhoto or setVideoView for
 * the media. The handlers in setData and cityHitOn change the passed Dynamic model in place so
 * that later rebinding shows the new follow or greeting state. release stops the player, and the
 * back and pager taps call it before the activity closes.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draggable.library.extension.ImageViewerHelper
import com.draggable.library.extension.entities.DraggableImageInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemDynamicPageBinding
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.modules.dynamic.DynamicPagePhotoAdapter
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ExoPlayerUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.resToString

class DynamicPageViewHolder(val binding: ItemDynamicPageBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once when the holder is built; both the live badge and the in-room badge in
     * setOnlineStatus depend on it. A missing skin counts as disabled.
     */
    private val showEnabled = SystemSkinHelper.getSystemSkin() != null && SystemSkinHelper.getSystemSkin()!!.pages.live.is_show == 1
    /**
     * Whenever the photo adapter invokes this callback, the activity closes directly, without the
     * release call that the back button makes.
     */
    val viewPagerAdapter = DynamicPagePhotoAdapter {
        closeActivity()
    }

    init {
        // The player is released before finishing so playback does not go on during the exit
        // transition.
        binding.ivBack.onClick {
            release()
            closeActivity()
        }
        binding.bigPicViewPager.onClick {
            release()
            closeActivity()
        }
        binding.bigPicViewPager.adapter = viewPagerAdapter
        binding.bigPicViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The counter is 1-based; selecting position 0 of a 3-photo list shows "1/3".
                binding.tvTitle.text = "${position + 1}/${viewPagerAdapter.data.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun isShow() = showEnabled

    private fun closeActivity() {
        val context = binding.root.context
        // If the context is not an Activity, nothing happens.
        if (context is Activity) ActivityCompat.finishAfterTransition(context)
    }

    /**
     * Each Photo's filename is turned into viewer info with needLoadOrigin set to false, one entry
     * per photo in the same order. Inside apply, `list` still refers to the parameter, because the
     * new local is not in scope until its initializer ends.
     */
    private fun getPhoto(list: List<Photo>): ArrayList<DraggableImageInfo> {
        val list = ArrayList<DraggableImageInfo>().apply {
            list.forEach {
                val info = ImageViewerHelper.ImageInfo(it.filename)
                add(
                    DraggableImageInfo(
                        originUrl = info.originUrl,
                        thumbnailUrl = info.thumbnailUrl,
                        size = info.imgSize,
                        needLoadOrigin = false
                    )
                )
            }
        }
        return list
    }

    fun setData(dynamic: Dynamic) {
        // The null check runs at click time, so a post without an author opens nothing.
        binding.avatar.setOnClickListener {
            if (dynamic.created_by_user != null) {
                val intent = Intent(binding.root.context, HomepageActivity::class.java)
                intent.putExtra("uid", dynamic.created_by_user.uid)
                binding.root.context.startActivity(intent)
            }
        }
        val createdByUser = dynamic.created_by_user
        if (createdByUser != null) {
            ImageLoader.displayImage(binding.avatar.context, dynamic.created_by_user.avatar, binding.avatar)
            binding.nickname.text = dynamic.created_by_user.nickname
            binding.genderAgeView.setGenderAge(dynamic.created_by_user.gender.toString(), dynamic.created_by_user.age.toString(), 1)
            setFav(createdByUser.is_fav)
            // The author's uid is compared as a string with the logged-in uid; on the user's own
            // post the greeting and follow controls are hidden. Both branches set visibility
            // explicitly because a recycled holder may keep the other state.
            if (createdByUser.uid.toString() == Login.uid) {
                binding.tvBtnAccost.visibility = View.INVISIBLE
                binding.vAccostBg.visibility = View.INVISIBLE
                binding.tvFav.visibility = View.INVISIBLE
            } else {
                binding.tvBtnAccost.visibility = View.VISIBLE
                binding.vAccostBg.visibility = View.VISIBLE
                binding.tvFav.visibility = View.VISIBLE
            }
        }
        binding.vAccostBg.onClick {
            // "0" means no greeting sent yet: the tap opens the phrase dialog. Any other value
            // opens the chat screen.
            if (TextUtils.equals(dynamic.created_by_user.is_accost_city, "0")) {
                cityHitOn(dynamic)
            } else {
                ChatActivity.toChat(
                    binding.root.context,
                    dynamic.created_by_user.uid.toString(),
                    dynamic.created_by_user.nickname!!,
                    dynamic.created_by_user.avatar!!
                )
            }
        }
        setAccost(dynamic)
        binding.tvFav.onClick {
            if (dynamic.created_by_user != null) {
                fav(dynamic)
            }
        }
        setContent(dynamic)
        setOnlineStatus(dynamic)
    }

    /**
     * A null author makes TextUtils.equals return false, so the chat style is shown.
     */
    private fun setAccost(dynamic: Dynamic) {
        if (TextUtils.equals(dynamic.created_by_user?.is_accost_city, "0")) {
            binding.vAccostBg.setBackgroundResource(R.drawable.selector_btn_red_ff4d81_r100)
            binding.tvBtnAccost.setText(resToString(R.string.say_hello))
            binding.tvBtnAccost.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_accost_white, 0, 0, 0)
        } else {
            binding.vAccostBg.setBackgroundResource(R.drawable.selector_btn_border_white20_r100)
            binding.tvBtnAccost.setText(resToString(R.string.chat_to))
            binding.tvBtnAccost.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_chat_to_white, 0, 0, 0)
        }
    }

    private fun setFav(isFav: Int) {
        // A followed author disables the button so the follow request cannot be sent again from
        // this view.
        if (isFav == 1) {
            binding.tvFav.setEnabled(false)
            binding.tvFav.text = resToString(R.string.has_followed)
        } else {
            binding.tvFav.setEnabled(true)
            binding.tvFav.text = resToString(R.string.fav)
        }
    }

    /**
     * Only a NO_ERROR response changes the model and the button. A failed request leaves both as
     * they were and shows no toast.
     */
    private fun fav(dynamic: Dynamic) {
        Requester.post("user-fav/create", "user-fav/create")
            .addParam("fuid", dynamic.created_by_user.uid)
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    dynamic.created_by_user.is_fav = 1
                    setFav(1)
                    ToastUtils.showToast(resToString(R.string.fav_success))
                }
            }
    }

    private fun cityHitOn(dynamic: Dynamic) {
        // The flag is set to "1" before the dialog opens, so the button already shows the chat
        // style. The dialog callback below either confirms this or puts it back to "0".
        dynamic.created_by_user.setIs_accost_city("1")
        setAccost(dynamic)
        UploadActionUtils.addAction("dynamic:#${dynamic.created_by_user.uid}", "动态-用户-搭讪", "click")
        val dialog = CommonWordsDialog(binding.root.context)
        // Registering the dialog with the activity lifecycle lets it react to the activity's
        // lifecycle events.
        if (binding.root.context is AppCompatActivity) {
            (binding.root.context as AppCompatActivity).lifecycle.addObserver(dialog)
        }
        dialog.show {
            // A null result from the dialog means no phrase was picked; the optimistic flag is
            // rolled back in the else branch.
            if (it != null) {
                MessageRepository.getInstance().accost(
                    dynamic.created_by_user.uid.toString(),
                    it.id,
                    MessageSendCreateIn.DYNAMIC.value
                ) { message, gift, errorMessage ->
                    if (errorMessage.isNullOrBlank()) {
                        dynamic.created_by_user.is_accost_city = "1"
                        setAccost(dynamic)
                        // On success the post id is posted on the "hit_on_click" bus so other
                        // observers can update that post.
                        LiveDataBus.get().with("hit_on_click", Int::class.java).postValue(dynamic.id)
                    } else {
                        dynamic.created_by_user.is_accost_city = "0"
                        setAccost(dynamic)
                    }
                }
            } else {
                dynamic.created_by_user.setIs_accost_city("0")
                setAccost(dynamic)
            }
        }
    }

    private fun setContent(dynamic: Dynamic) {
        if (dynamic.content.isEmpty()) {
            // INVISIBLE rather than GONE keeps the text area's space, so the layout does not shift
            // between posts with and without text.
            binding.content.visibility = View.INVISIBLE
        } else {
            binding.content.text = dynamic.content
            binding.content.visibility = View.VISIBLE
        }
    }

    /**
     * The status views are reset first because the holder is recycled. A null author leaves the
     * status layout visible and the dot hidden.
     */
    private fun setOnlineStatus(dynamic: Dynamic) {
        binding.statusLayout.visibility = View.VISIBLE
        binding.dot.visibility = View.GONE
        if (dynamic.created_by_user != null) {
            // Checks run in priority order: live, dating, room, online. For example, with
            // showEnabled false, is_in_live "1", is_in_dating "0", in_room "0" and is_online "1",
            // the live and room branches are skipped and only the online dot shows.
            if (dynamic.created_by_user.is_in_live == "1" && isShow()) {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_zbz)
            } else if (dynamic.created_by_user.is_in_dating == "1") {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_spz)
            } else if (dynamic.created_by_user.in_room != "0" && isShow()) {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_fjz)
            } else if (dynamic.created_by_user.is_online == "1") {
                binding.dot.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.GONE
            } else {
                binding.statusLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Video views are hidden so a holder last used for a video shows only the pager.
     */
    fun setPhoto(dynamic: Dynamic, select: Int) {
        binding.videoView.visibility = View.GONE
        binding.videoPlayerCover.visibility = View.INVISIBLE
        binding.ivLoading.visibility = View.GONE
        viewPagerAdapter.data.clear()
        viewPagerAdapter.data.addAll(dynamic.photo_list)
        viewPagerAdapter.notifyDataSetChanged()
        // The jump happens after notifyDataSetChanged so the target page exists. false skips the
        // scroll animation. Opening at select 2 of 5 photos shows "3/5".
        binding.bigPicViewPager.setCurrentItem(select, false)
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = "${select + 1}/${viewPagerAdapter.data.size}"
    }

    fun setVideoView(cover: String?, url: String?) {
        binding.tvTitle.visibility = View.GONE
        // 隐藏控制器的默认时间
        binding.videoView.controllerShowTimeoutMs = 500
        binding.videoView.player = ExoPlayerUtil.getExoPlayer()
        // REPEAT_MODE_ALL loops the clip.
        binding.videoView.player?.repeatMode = Player.REPEAT_MODE_ALL
        ImageLoader.displayAnimatedWebp(binding.root.context, R.drawable.webp_loading_colours, binding.ivLoading)
        // The cover stays visible and the video view stays gone until the player reports
        // STATE_READY.
        showVideoCover(true)
        if (cover != null) {
            ImageLoader.displayImage(binding.videoPlayerCover.context, cover, binding.videoPlayerCover)
        }
        binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        if (url != null) {
            val mediaSource = ExoPlayerUtil.getMediaItem(url)
            if (mediaSource != null) {
                (binding.videoView.player as SimpleExoPlayer).setMediaSource(mediaSource)
                // A new listener is added on each setVideoView call that has a playable source.
                binding.videoView.player?.addListener(object : Player.EventListener {
                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                        // Only READY and BUFFERING are handled; IDLE and ENDED change nothing
                        // here.
                        when (state) {
                            Player.STATE_READY -> { //加载完成
                                showVideoCover(false)
                                binding.ivLoading.visibility = View.GONE
                                Log.e("zlj", "加载完成 " + adapterPosition)
                            }

                            Player.STATE_BUFFERING -> { //加载中
                                binding.ivLoading.visibility = View.VISIBLE
                                binding.ivVideoState.visibility = View.GONE
                                Log.e("zlj", "加载中 " + adapterPosition)
                            }
                        }
                    }
                })
            }
        }
        // Tapping the video or its cover toggles between play and pause.
        binding.videoView.onClick {
            play()
        }
        binding.videoPlayerCover.onClick {
            play()
        }
    }

    private fun play() {
        // The ivVideoState icon is shown only while paused; with no player the else branch runs
        // and the null-safe play call does nothing.
        if (binding.videoView.player != null && binding.videoView.player!!.isPlaying) {
            binding.ivVideoState.visibility = View.VISIBLE
            binding.videoView.player?.pause()
        } else {
            binding.ivVideoState.visibility = View.GONE
            binding.videoView.player?.play()
        }
    }

    private fun showVideoCover(isShow: Boolean) {
        // The cover becomes INVISIBLE but the video view becomes GONE, so the cover keeps its
        // space while the player surface is taken out of the layout.
        binding.videoView.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.videoPlayerCover.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun release() {
        // stop(true) resets the player and clears its media before release frees its resources.
        // The view keeps its reference to the released player.
        binding.videoView.player?.stop(true);
        binding.videoView.player?.release()
    }

}
