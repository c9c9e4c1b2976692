/*
 * Binds one feed post (a Dynamic) into a list item and handles what the user can do with it: open
 * the author or the detail screen, like, comment or reply, delete or report, greet the author, and
 * open its photos or video. setData stores the post and its adapter position, then bindUI calls
 * setters for the header, like count, online border, permission badge, text, media area and
 * greeting button. Like, comment and delete actions send Volley JsonObjectRequests through
 * MySingleton and write the server's answer back into the shared `dynamic` object before redrawing
 * the affected views. Every listener reads `dynamic` and `pos` when it fires, so setData must run
 * before the item can be tapped. Follow-up list updates depend on whether `parent` is a
 * LoadMoreRecyclerView and on which adapter type it wraps.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.customview.PopMenuView
import com.pelvonor.chat.customview.dialog.CustomInputTextDialog
import com.pelvonor.chat.databinding.ItemDynamicBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.Likes_info
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2
import com.pelvonor.chat.modules.dynamic.DynamicPermissionUserListActivity
import com.pelvonor.chat.modules.dynamic.ImageViewPool
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.BSheetDialog
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils
import com.pelvonor.chat.utils.resToColor
import com.pelvonor.chat.utils.resToString
import java.net.URLEncoder

/**
 * ViewHolder for one post row, also used inside the detail screen. `activity` may be null; most
 * actions then do nothing or lose their UI. `itemClickCallback` receives the post id, the media
 * URL, the picked index, the post's page and a shared-element transition bundle.
 * `stateChangeCallBack` receives every scroll state of `parent`.
 */
class DynamicViewHolder(
    val activity: FragmentActivity?,
    val parent: RecyclerView,
    val binding: ItemDynamicBinding,
    val stateChangeCallBack: ((Int) -> Unit)? = null,
    val itemClickCallback: ((Int, String, Int, Int, Bundle?) -> Unit)? = null,
    val isShowAvatar: Boolean = true
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once when the holder is built; it gates the live and room avatar borders in
     * setOnlineStatus, so a later skin change does not reach holders that already exist.
     */
    val isShow: Boolean = SystemSkinHelper.getSystemSkin()?.pages?.live?.is_show == 1

    /**
     * Listeners are attached once per holder and read `dynamic` only when clicked, so after
     * recycling they act on whichever post was bound last.
     */
    init {
        setRecycleViewSlidingListener()
        binding.root.setOnClickListener { toDynamicDetail() }
        binding.avatar.setOnClickListener {
            // On a user's homepage the avatar opens the post detail instead of pushing another
            // homepage.
            if (binding.root.context is HomepageActivity) {
                toDynamicDetail()
            } else if (dynamic.created_by_user != null) {
                val intent = Intent(activity, HomepageActivity::class.java)
                intent.putExtra("uid", dynamic.created_by_user.uid)
                activity?.startActivity(intent)
            }
        }
        binding.nickname.setOnClickListener {
            if (dynamic.created_by_user != null) {
                val intent = Intent(activity, HomepageActivity::class.java)
                intent.putExtra("uid", dynamic.created_by_user.uid)
                activity?.startActivity(intent)
            }
        }
        binding.permission.setOnClickListener {
            val intent = Intent(activity, DynamicPermissionUserListActivity::class.java)
            intent.putExtra("type", dynamic.permission.type)
            intent.putExtra("id", dynamic.id)
            activity?.startActivity(intent)
        }
        binding.more.setOnClickListener { clickMore() }
        binding.videoPlayerLayout.setOnClickListener {
            // Uses the first video's cover as the URL; selectPick keeps its default of 0.
            photoAndVideoClick(it, dynamic.video_list.first().cover)
        }
        // Returning true consumes the long press, so the row's click-through to the detail screen
        // does not also fire.
        binding.content.setOnLongClickListener { view ->
            val popMenuView = PopMenuView.getInstance().setBgColor(R.color.main_bg_color)
                .setLineColor(R.color.windowBackgroundDark)
                .setTextColor(R.color.white)
            popMenuView.addMenu(resToString(R.string.chat_copy)) { v ->
                val clipboardManager =
                    v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setText((view as TextView).text)
                ToastUtils.getInstance()
                    .showToast(v.context, v.context.getString(R.string.copy_success))
            }.addMenu(activity?.getString(R.string.cancel)) { }
            popMenuView.show(activity)
            true
        }
        binding.likeCount.setOnClickListener {
            UploadActionUtils.addAction("dynamic:like#" + dynamic.id, "动态-点赞", "click")
            // Shown as liked right away; reverted if the server rejects it
            dynamic.like_at = System.currentTimeMillis()
            updateLickCount()
            // Whatever the server returns, the success branch replaces like_at, likes and
            // like_count with the parsed result, so the count shown comes from the server and not
            // from a local increment.
            val request = JsonObjectRequest(
                ApiUtils.getApiDynamicLike("&id=" + dynamic.id),
                null,
                Response.Listener { response ->
                    try {
                        // A false result from showErrorCode is treated as success; the response
                        // body is then parsed as a whole Dynamic.
                        if (!MySingleton.showErrorCode(activity, response)) {
                            val result = JSON.parseObject(response.toString(), Dynamic::class.java)
                            dynamic.like_at = result.like_at
                            dynamic.likes = result.likes
                            dynamic.like_count = result.like_count
                            updateLickCount()
                        } else {
                            dynamic.like_at = 0L
                            dynamic.like_count = dynamic.like_count--
                            updateLickCount()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener {
                    MySingleton.showVolleyError(activity, it)
                })
            // Volley's policy here is a 5000 ms first timeout, 3 retries and a backoff multiplier
            // of 1, so each retry doubles the timeout: 5 s, 10 s, 20 s, then 40 s.
            request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
            MySingleton.getInstance().addToRequestQueue(request)
        }
        binding.commentCount.setOnClickListener {
            UploadActionUtils.addAction("dynamic:comment#" + dynamic.id, "动态-评论", "click")
            // An empty reply uid makes sendComment omit to_uid, so this posts a top-level comment
            // rather than a reply.
            showInputDialog(pos, dynamic.id.toString(), resToString(R.string.leave_comment), "")
        }
        binding.commentNotice.setOnClickListener { toDynamicDetail() }
        binding.likeCount.typeface = FontsUtil.centuryGothicBold
        binding.commentCount.typeface = FontsUtil.centuryGothicBold
        binding.tvAccost.onClick {
            // "0" sends the user to the common-words greeting flow in cityHitOn; any other value
            // opens a chat with the author directly.
            if (TextUtils.equals(dynamic.created_by_user.is_accost_city, "0")) {
                cityHitOn(dynamic.created_by_user.accost_msg_content)
            } else {
                val uid = dynamic.created_by_user.uid
                ChatActivity.toChat(
                    activity!!,
                    uid.toString(),
                    dynamic.created_by_user.nickname!!,
                    dynamic.created_by_user.avatar!!
                )
            }
        }
    }

    /**
     * Works only when the item's context is an Activity, because the scene transition needs one.
     * The tapped view is given the shared name "cover" and the bundle is passed on; nothing
     * happens if itemClickCallback is null. selectPick is the tapped photo's index in the grid.
     */
    private fun photoAndVideoClick(view: View, url: String, selectPick: Int = 0) {
        if (binding.videoPlayerLayout.context is Activity) {
            view.transitionName = "cover"
            val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                (binding.videoPlayerLayout.context) as Activity,
                view,
                "cover"
            ).toBundle()
            itemClickCallback?.invoke(this.dynamic.id, url, selectPick, this.dynamic.page, bundle)
        }
    }

    /**
     * like_at greater than 0 means the current user has liked the post: red text and the filled
     * icon. 0 gives gray text and the outline icon.
     */
    private fun updateLickCount() {
        binding.likeCount.text = dynamic.like_count.toString()
        if (dynamic.like_at > 0) {
            binding.likeCount.setTextColor(resToColor(R.color.red_FF4D81))
            binding.likeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.dt_zan_pass,
                0,
                0,
                0
            )
        } else {
            binding.likeCount.setTextColor(resToColor(R.color.gray_9))
            binding.likeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.dt_zan,
                0,
                0,
                0
            )
        }
    }

    /**
     * Adapter position captured by setData. It is used to remove the row, as the comment position,
     * and as the "pos" extra sent to the detail screen.
     */
    private var pos = 0

    /**
     * True when the bound post has at least one video; set in bindUI.
     */
    private var hasVideo = false

    fun hasVideo(): Boolean {
        return hasVideo
    }

    fun startPlayVideo() {
        hasVideo()
    }

    fun stopPlayVideo() {
        hasVideo()
    }

    /**
     * Each holder adds its own listener to the shared RecyclerView, so stateChangeCallBack is
     * called once per created holder for every scroll state change.
     */
    private fun setRecycleViewSlidingListener() {
        parent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                stateChangeCallBack?.invoke(newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Fresco image loading and the video view
                // resume only when scrolling stops; dragging (1) and settling (2) pause both.
                if (newState == 0) {
                    //resume load
                    Fresco.getImagePipeline().resume()
                    binding.videoView.onResume()
                } else {
                    Fresco.getImagePipeline().pause()
                    binding.videoView.onPause()
                    stopPlayVideo()
                }
            }
        })
    }

    /**
     * Reading this before setData has run throws UninitializedPropertyAccessException, which is
     * why the listeners never read it during construction.
     */
    lateinit var dynamic: Dynamic

    fun setData(dynamic: Dynamic, position: Int) {
        this.dynamic = dynamic
        this.pos = position
        bindUI()
    }

    /**
     * Refreshes every part of the row from `dynamic`. Header fields are skipped when the author is
     * null, so a recycled row then keeps the previous author's avatar and name.
     */
    fun bindUI() {
        hasVideo = dynamic.video_list.isNotEmpty()
        if (dynamic.created_by_user != null) {
            ImageLoader.displayImage(
                binding.avatar.context,
                dynamic.created_by_user.avatar,
                binding.avatar
            )
            binding.nickname.text = dynamic.created_by_user.nickname
            binding.genderAgeView.setGenderAge(
                dynamic.created_by_user.gender.toString(),
                dynamic.created_by_user.age.toString(),
                1
            )
            // Rendered as "<distance>·<time>"; toString() turns a null value into the text "null"
            // rather than throwing.
            binding.distanceAndTime.text =
                dynamic.created_by_user.distance_text.toString() + "·" + dynamic.created_at_text.toString()
        }

        updateLickCount()
        binding.commentCount.text = dynamic.comment_count.toString()

        setOnlineStatus()

        setPermission()
        setContent()
        // Video takes priority: a post with one video and three photos shows only the video area.
        if (dynamic.video_list.isNotEmpty()) {
            setVideo()
        } else if (!dynamic.photo_list.isNullOrEmpty()) {
            setPhoto()
        } else {
            binding.photo.visibility = View.GONE
            binding.videoLayout.visibility = View.GONE
        }

        hideCommentLayout()
        if (dynamic.created_by_user != null) setAccost()
        // The greeting button is hidden when the author is missing or when the author is the
        // signed-in user.
        binding.tvAccost.visibility =
            if (dynamic.created_by_user == null || dynamic.created_by_user.uid == PreferenceManager.getInstance().userId) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Button text and icon reflect is_accost_city: "0" offers a greeting, any other value offers a
     * chat.
     */
    fun setAccost() {
        if (TextUtils.equals(dynamic.created_by_user.is_accost_city, "0")) {
            binding.tvAccost.text = resToString(R.string.say_hello)
            binding.tvAccost.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_hello,
                0,
                0,
                0
            )
        } else {
            binding.tvAccost.text = resToString(R.string.chat_to)
            binding.tvAccost.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_chat_to,
                0,
                0,
                0
            )
        }
    }

    /**
     * Shows the likes/comments block only when the post has likes. Comments choose the background
     * and bottom padding: 2 likes and 0 comments give shape_dynamic_comment_bg with 12dp bottom
     * padding, while 2 likes and 1 comment give the top variant with no bottom padding.
     */
    fun hideCommentLayout() {
        binding.vLine.visibility = View.GONE
        if (dynamic.likes.size == 0) {
            binding.likesComments.visibility = View.GONE
        } else {
            binding.likesComments.visibility = View.VISIBLE
            if (dynamic.comment_list.size > 0) {
                binding.likesComments.setBackgroundResource(R.drawable.shape_dynamic_comment_top_bg)
                binding.root.setPadding(OtherUtils.dpToPx(4), 0, 0, 0)
            } else {
                binding.likesComments.setBackgroundResource(R.drawable.shape_dynamic_comment_bg)
                binding.root.setPadding(OtherUtils.dpToPx(4), 0, 0, OtherUtils.dpToPx(12))
            }
        }
    }

    /**
     * Border priority is live (only if isShow), then dating, then in a room (only if isShow), then
     * the online dot, then nothing. For example, is_in_live "1" with isShow false and is_online
     * "1" skips the live border and, if in_room is "0", shows the dot.
     */
    private fun setOnlineStatus() {
        binding.statusLayout.visibility = View.VISIBLE
        binding.dot.visibility = View.GONE
        if (dynamic.created_by_user != null) {
            if (dynamic.created_by_user.is_in_live == "1" && isShow) {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_zbz)
            } else if (dynamic.created_by_user.is_in_dating == "1") {
                binding.vAvatarBorder.setBackgroundResource(R.drawable.dt_spz)
            } else if (dynamic.created_by_user.in_room != "0" && isShow) {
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
     * The badge appears only on the signed-in user's own non-public posts. "private" shows a fixed
     * label and stays unclickable; "protected" and "disabled" become clickable and open the user
     * list for that permission.
     */
    private fun setPermission() {
        binding.permission.isClickable = false
        if (dynamic.permission != null) {
            if (!dynamic.permission.type.isNullOrEmpty()) {
                if (dynamic.permission.type != "public" &&
                    PreferenceManager.getInstance().userId == dynamic.uid
                ) {

                    binding.permission.visibility = View.VISIBLE
                    if (dynamic.permission.type == "private") {
                        binding.permission.text = resToString(R.string.only_i_can_see)
                        binding.permission.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.dt_qx_private,
                            0,
                            0,
                            0
                        )
                    } else {
                        binding.permission.isClickable = true
                        if (dynamic.permission.type == "protected") {
                            binding.permission.text =
                                activity?.getString(R.string.part_visible)

                            binding.permission.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.dt_qx_xianshi,
                                0,
                                0,
                                0
                            )
                        }
                        if (dynamic.permission.type == "disabled") {
                            binding.permission.text = resToString(R.string.part_not_visible)
                            binding.permission.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.dt_qx_xianshi,
                                0,
                                0,
                                0
                            )
                        }
                    }
                } else {
                    binding.permission.visibility = View.GONE
                }
            } else {
                binding.permission.visibility = View.GONE
            }
        }
    }

    /**
     * Assumes content is non-null; an empty string hides the text view.
     */
    private fun setContent() {
        if (dynamic.content.isEmpty()) {
            binding.content.visibility = View.GONE
        } else {
            binding.content.text = dynamic.content
            binding.content.visibility = View.VISIBLE
        }
    }

    /**
     * The video box is always 156dp tall, and its width follows the aspect ratio. With 1920x1080
     * and rotation 0 the width is 156 × 1920 / 1080 ≈ 277dp of pixels. With rotation 90 or 270 the
     * sides swap, giving 156 × 1080 / 1920 ≈ 88dp. Missing dimensions fall back to 180dp.
     */
    private fun setVideo() {
        binding.photo.visibility = View.GONE
        binding.videoLayout.visibility = View.VISIBLE
        val video = dynamic.video_list[0]
        // video.length is divided by 1000 before formatting, so it is handled as milliseconds;
        // 65400 becomes 65 seconds.
        binding.videoTime.text = OtherUtils.getTimeStr2(video.length.toInt() / 1000)
        val layoutParams = binding.videoLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = ScreenUtil.dp2px(156)
        if (dynamic.width != 0 && dynamic.height != 0) {
            if (dynamic.rotation == 0 || dynamic.rotation == 180) {
                layoutParams.width = (layoutParams.height * dynamic.width / dynamic.height.toFloat()).toInt()
            } else {
                layoutParams.width = (layoutParams.height * dynamic.height / dynamic.width.toFloat()).toInt()
            }
        } else {
            layoutParams.width = ScreenUtil.dp2px(180)
        }
        binding.videoLayout.layoutParams = layoutParams
        showVideoCover(true)
        activity?.let {
            ImageLoader.displayImage(it, dynamic.video_list[0].cover, binding.videoPlayerCover)
        }
    }

    /**
     * The cover and play-state icon are shown as a pair, and the video view takes the opposite
     * visibility.
     */
    private fun showVideoCover(isShow: Boolean) {
        binding.videoPlayerCover.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.ivVideoState.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.videoView.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    /**
     * Lays photos into a GridLayout with 6 rows. A single photo spans all 6 rows and columns.
     * Otherwise photos go three to a row, each spanning 2 rows and 2 columns. removeAllViews comes
     * first because the holder, and its grid, are reused.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setPhoto() {
        binding.photo.visibility = View.VISIBLE
        binding.videoLayout.visibility = View.GONE
        binding.photo.removeAllViews()
        val layoutParams = binding.photo.layoutParams as ConstraintLayout.LayoutParams
        val images = dynamic.photo_list
        if (images.size == 0) {
            layoutParams.height = 0
        } else if (images.size == 1) {
            layoutParams.height = ScreenUtil.dp2px(156)
            binding.photo.rowCount = 6
            // Without known dimensions, a 200dp square is passed; addImage's single-photo rule
            // then turns it into a 156dp × 156dp image.
            if (dynamic.width > 0 && dynamic.height > 0) {
                addImage(
                    0,
                    images,
                    GridLayout.spec(0, 6),
                    GridLayout.spec(0, 6),
                    dynamic.width,
                    dynamic.height,
                    binding.photo
                )
            } else {
                addImage(
                    0,
                    images,
                    GridLayout.spec(0, 6),
                    GridLayout.spec(0, 6),
                    ScreenUtil.dp2px(200),
                    ScreenUtil.dp2px(200),
                    binding.photo
                )
            }
        } else {
            // This is ceil(size / 3). For 5 photos, 5 % 3 = 2 > 0, so the result is 5 / 3 + 1 = 2
            // rows, and the height is (92 × 2 + 2 × 1) × scale = 186 × scale.
            val rowCount = if (images.size % 3 > 0) {
                images.size / 3 + 1
            } else {
                images.size / 3
            }
            layoutParams.height = ScreenUtil.dp2pxByScale((92 * rowCount + 2 * (rowCount - 1)) * scale)
            binding.photo.rowCount = 6
            for (i in images.indices) {
                if (i < 3) {
                    addImage(
                        i,
                        images,
                        GridLayout.spec(0, 2),
                        GridLayout.spec(i * 2, 2),
                        ScreenUtil.dp2px(92),
                        ScreenUtil.dp2px(92),
                        binding.photo
                    )
                } else if (i < 6) {
                    addImage(
                        i,
                        images,
                        GridLayout.spec(2, 2),
                        GridLayout.spec((i - 3) * 2, 2),
                        ScreenUtil.dp2px(92),
                        ScreenUtil.dp2px(92),
                        binding.photo
                    )
                } else if (i < 9) {
                    addImage(
                        i,
                        images,
                        GridLayout.spec(4, 2),
                        GridLayout.spec((i - 6) * 2, 2),
                        ScreenUtil.dp2px(92),
                        ScreenUtil.dp2px(92),
                        binding.photo
                    )
                }
            }
        }
        binding.photo.layoutParams = layoutParams
    }

    /**
     * Stretches the grid, designed around 280 units, to the screen width left after 80dp. It is
     * set during construction after the init block, which is safe because nothing in init reads
     * it.
     */
    private var scale = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(80)).toFloat() / ScreenUtil.dp2pxByScale(280f)

    @SuppressLint("ClickableViewAccessibility")
    private fun addImage(
        position: Int,
        images: List<Photo>,
        rawSpec: GridLayout.Spec,
        columnSpec: GridLayout.Spec,
        width: Int,
        height: Int,
        itemDynamicPhoto: GridLayout
    ) {
        // Without an activity there is no context for the pooled view, so the photo is silently
        // left out.
        if (activity == null) {
            return
        }
        // Pooled views can carry a previous post's image, transition name and params, so these are
        // cleared or overwritten before reuse. The tag holds the filename that the click handler
        // later reports.
        val simpleDraweeView = ImageViewPool.getImageView(activity)
        simpleDraweeView.setImageDrawable(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            simpleDraweeView.transitionName = null
        }
        simpleDraweeView.tag = images[position].filename
        if (simpleDraweeView.layoutParams == null) {
            simpleDraweeView.layoutParams = GridLayout.LayoutParams(rawSpec, columnSpec)
        }
        val layoutParams = simpleDraweeView.layoutParams as GridLayout.LayoutParams
        layoutParams.rowSpec = rawSpec
        layoutParams.columnSpec = columnSpec
        // The base cell size is scaled twice, by the 360-based screen factor and by `scale`; the
        // single-photo branch below then replaces both values.
        layoutParams.width = (width * ScreenUtil.getScale360() * scale).toInt()
        layoutParams.height = (height * ScreenUtil.getScale360() * scale).toInt()
        layoutParams.setMargins(ScreenUtil.dp2pxByScale(1f * scale), ScreenUtil.dp2pxByScale(1f * scale), ScreenUtil
            .dp2pxByScale(1f *
                    scale), ScreenUtil.dp2pxByScale(1f * scale))
        simpleDraweeView.scaleType = ImageView.ScaleType.CENTER_CROP
        simpleDraweeView.isFocusable = true
        simpleDraweeView.isClickable = true
        simpleDraweeView.setOnClickListener {
            photoAndVideoClick(
                it,
                simpleDraweeView.tag.toString(),
                position
            )
        }
        // With one photo, a landscape image is 0.43333334 of the screen width and its height
        // follows the aspect ratio. On a 1080px screen, a 1200x800 photo becomes 468 × 312.
        // Portrait and square photos are 156dp tall with the width scaled to match. The grid is
        // then made 2dp taller than the image.
        if (images.size == 1) {
            if (width > 0 && height > 0) {
                if (width > height) {
                    layoutParams.width = (ScreenUtil.screenWidth * 0.43333334f).toInt()
                    layoutParams.height = (layoutParams.width / width.toFloat() * height).toInt()
                } else {
                    layoutParams.height = ScreenUtil.dp2px(156)
                    layoutParams.width = (layoutParams.height / height.toFloat() * width).toInt()
                }
                val params = itemDynamicPhoto.layoutParams
                params.height = layoutParams.height + ScreenUtil.dp2px(2)
                itemDynamicPhoto.layoutParams = params
            }
            simpleDraweeView.setRound(ScreenUtil.dp2px(8).toFloat())
            ImageLoader.displayImage(activity, images[0].filename, simpleDraweeView)
        } else {
            simpleDraweeView.setRound(ScreenUtil.dp2px(8).toFloat())
            ImageLoader.displayImage(activity, images[position].filename, simpleDraweeView)
        }
        itemDynamicPhoto.addView(simpleDraweeView)
    }

    private fun previewPic(images: ArrayList<Photo>, itemDynamicPhoto: GridLayout, position: Int) {
        val urls = arrayListOf<String>()
        images.forEach {
            urls.add(it.filename)
        }

        val imgViews = arrayListOf<ImageView>()
        itemDynamicPhoto.children.forEach {
            imgViews.add(it as ImageView)
        }
        activity?.let {
            ImagePreviewUtils.preview.previewMulti(it, imgViews, urls, position)
        }
    }

    /**
     * Hides the block when either list is null or both are empty. In the detail activity only
     * likes are drawn here, because comments are not rendered in this row.
     */
    fun setLikesComments() {
        if (dynamic.likes == null || dynamic.comment_list == null) {
            binding.likesComments.visibility = View.GONE
            return
        }
        if (!(dynamic.likes.size > 0 || dynamic.comment_list.size > 0)) {
            binding.likesComments.visibility = View.GONE
            return
        }
        setLikes()
        if (activity !is DynamicDetailActivity2) {
            setComments()
        }
    }

    /**
     * Avatars are built inside post() so likeList has been measured. Each is (measuredWidth −
     * 72dp) / 7 square; for example, (1000 − 216) / 7 = 112px at 3x density. Every like is added,
     * and views are rebuilt on each call.
     */
    private fun setLikes() {
        if (dynamic.likes.size > 0) {
            binding.likeList.post {
                binding.likeList.removeAllViews()
                binding.likeList.visibility = View.VISIBLE
                for (j in 0 until dynamic.likes.size) {
                    val simpleDraweeView = SimpleDraweeView(activity)
                    binding.likeList.addView(simpleDraweeView)
                    val imgWidth =
                        (binding.likeList.measuredWidth - OtherUtils.dpToPx(72)) / 7
                    val layoutParams = LinearLayout.LayoutParams(imgWidth, imgWidth)
                    val padding = OtherUtils.dpToPx(4)
                    layoutParams.setMargins(padding, padding, padding, padding)
                    simpleDraweeView.layoutParams = layoutParams
                    val roundingParams = RoundingParams()
                    roundingParams.setRoundAsCircle(true)
                    simpleDraweeView.hierarchy.roundingParams = roundingParams
                    simpleDraweeView.hierarchy.setPlaceholderImage(R.drawable.shape_avatar_default_oval)
                    simpleDraweeView.isFocusable = true
                    simpleDraweeView.isClickable = true
                    // The cast throws ClassCastException if the likes list holds anything other
                    // than Likes_info; the surrounding code does not catch it.
                    val likesInfo = dynamic.likes[j] as Likes_info
                    simpleDraweeView.setImageURI(OtherUtils.getFileUrl(likesInfo.avatar))
                    simpleDraweeView.setOnClickListener {
                        val like_intent = Intent(activity, HomepageActivity::class.java)
                        like_intent.putExtra("uid", likesInfo.uid)
                        activity?.startActivity(like_intent)
                    }
                }
            }

        } else {
            binding.likeList.visibility = View.GONE
        }

    }

    /**
     * At most the first three comments from comment_list are shown; slots 4–6 are always hidden.
     * The "see more" notice uses comment_count, not the list size, so a post with 10 comments but
     * 3 loaded shows three rows plus a notice for 10.
     */
    fun setComments() {
        if (dynamic.comment_list.size > 0) {
            binding.commentLayout.visibility = View.VISIBLE
            if (dynamic.comment_list.size > 0) {
                setComment(
                    binding.commentLayout1,
                    binding.commentAvatar1,
                    binding.commentNickname1,
                    binding.commentTime1,
                    binding.commentContent1,
                    dynamic.comment_list[0]
                )
            } else {
                binding.commentLayout1.visibility = View.GONE
            }
            if (dynamic.comment_list.size > 1) {
                setComment(
                    binding.commentLayout2,
                    binding.commentAvatar2,
                    binding.commentNickname2,
                    binding.commentTime2,
                    binding.commentContent2,
                    dynamic.comment_list[1]
                )
            } else {
                binding.commentLayout2.visibility = View.GONE
            }

            if (dynamic.comment_list.size > 2) {
                setComment(
                    binding.commentLayout3,
                    binding.commentAvatar3,
                    binding.commentNickname3,
                    binding.commentTime3,
                    binding.commentContent3,
                    dynamic.comment_list[2]
                )
            } else {
                binding.commentLayout3.visibility = View.GONE
            }

            binding.commentLayout4.visibility = View.GONE
            binding.commentLayout5.visibility = View.GONE
            binding.commentLayout6.visibility = View.GONE

            if (dynamic.comment_count > 3) {
                binding.commentNotice.visibility = View.VISIBLE
                binding.commentNotice.text = resToString(R.string.dynamic_look) + dynamic.comment_count + resToString(R.string.dynamic_comment)
            } else {
                binding.commentNotice.visibility = View.GONE
            }

        } else {
            binding.commentLayout.visibility = View.GONE
        }
    }

    /**
     * Fills one comment slot and sets its listeners. A long press offers delete only to the post's
     * author or the comment's author, and it consumes the press only when the sheet is shown. A
     * tap opens a reply addressed to the comment's author.
     */
    private fun setComment(
        commentLayout: ConstraintLayout,
        commentAvatar: SimpleDraweeView,
        commentNickname: TextView,
        commentTime: TextView,
        commentContent: TextView,
        comment: Comment
    ) {
        commentLayout.visibility = View.VISIBLE

        commentLayout.setOnLongClickListener {
            if (comment.created_by_user != null) {
                if (dynamic.created_by_user.uid == PreferenceManager.getInstance().userId ||
                    comment.created_by_user.uid == PreferenceManager.getInstance().userId
                ) {
                    activity?.apply {
                        BSheetDialog.Builder(this)
                            .addItem(1, resToString(R.string.delete))
                            .setOnItemClickListener(CommentItemClickListener(this@DynamicViewHolder, comment))
                            .build().show()
                    }
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        commentLayout.setOnClickListener {
            if (comment.created_by_user != null) {
                showInputDialog(
                    pos,
                    dynamic.id.toString(),
                    resToString(R.string.reply) + comment.created_by_user.nickname + "：",
                    comment.created_by_user.uid.toString()
                )
            }
        }
        if (comment.created_by_user != null) {
            commentAvatar.setImageURI(OtherUtils.getFileUrl(comment.created_by_user.avatar))
            commentNickname.text = comment.created_by_user.nickname
        }
        commentTime.text = comment.created_at_text

        if (comment.to_user != null) {
            val commentText = resToString(R.string.reply) + comment.to_user.nickname + ":" + comment.content
            val commentSpannableString = SpannableString(commentText)
            // Both spans start at index 2, so they line up with the nickname only when the
            // R.string.reply text is exactly two characters. For a nickname "Ann" they cover
            // indices 2 to 5.
            commentSpannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                2,
                comment.to_user.nickname.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            commentSpannableString.setSpan(
                ForegroundColorSpan(resToColor(R.color.dynamic_item_comment_content_to_user_text_color)), 2,
                comment.to_user.nickname.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            commentContent.text = commentSpannableString
        } else {
            commentContent.text = comment.content
        }
    }

    fun mute(mute: Boolean) {
        if (hasVideo()) {
            binding.videoView.postDelayed({
            }, 50)
        }
    }

    /**
     * The author of the post gets a delete item; everyone else gets a report item that opens the
     * H5 feedback page with the author's uid. When the author is null the menu is shown with no
     * added items.
     */
    private fun clickMore() {
        val popMenuView = PopMenuView.getInstance()
        if (dynamic.created_by_user != null) {
            if (PreferenceManager.getInstance().getUserId() == dynamic.created_by_user.uid) {
                popMenuView.addMenu(resToString(R.string.delete)) {
                    PopLoading.setText(resToString(R.string.is_deleting)).show(activity)
                    val url = ApiUtils.getApiDynamicDelete("&id=" + dynamic.id)
                    val request = JsonObjectRequest(url, null, Response.Listener { response ->
                        try {
                            PopLoading.hide()
                            // Success requires status "ok". Otherwise err_msg is shown as a toast
                            // when it is present, and the row stays in place.
                            if (!response.has("status") || response.getString("status") != "ok") {
                                if (response.has("err_msg")) {
                                    ToastUtils.getInstance()
                                        .showToast(activity, response.getString("err_msg"))
                                }
                            } else {
                                // Removal uses the bound position. In a LoadMoreRecyclerView the
                                // real adapter is externalAdapter, not parent.adapter; the detail's
                                // (a DynamicCommentAdapter) shows only this moment, so it closes.
                                if (parent is LoadMoreRecyclerView)
                                    (((parent as LoadMoreRecyclerView).externalAdapter) as? DynamicAdapter)?.remove(
                                        pos
                                    ) ?: activity?.finish()
                                else (parent.adapter as DynamicAdapter).remove(pos)
                                // Called on parent.adapter after the removal, so the wrapping
                                // adapter redraws even when the data lives in externalAdapter.
                                parent.adapter?.notifyDataSetChanged()
                                ToastUtils.getInstance().showToast(
                                    activity,
                                    resToString(R.string.delete_success)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, Response.ErrorListener {
                        PopLoading.hide()
                    })
                    request.retryPolicy = DefaultRetryPolicy(
                        5000,
                        3,
                        1f
                    )
                    MySingleton.getInstance().requestQueue.add(request)
                }
            } else {
                popMenuView.addMenu(resToString(R.string.report)) {
                    if (dynamic.created_by_user != null) {
                        H5.feedback(
                            "type=report&report_uid=" + dynamic.created_by_user.uid.toString() + "&report_type=dynamic"
                        )
                    }
                }
            }
        }
        popMenuView.show(activity)
    }

    /**
     * Opens the comment box. On send, non-empty text raises comment_count and the counter right
     * away; sendComment lowers it again if the server returns an error code.
     */
    private fun showInputDialog(
        position: Int,
        dynamic_id: String,
        hintText: String,
        dynamic_reply_id: String
    ) {
        val customInputTextDialog = CustomInputTextDialog(activity)
        customInputTextDialog.setHint(hintText)
        customInputTextDialog.setOnSendListener { dialog, text ->
            val content = text.toString()
            if (content.isNotEmpty()) {
                dynamic.comment_count += 1
                binding.commentCount.text = dynamic.comment_count.toString()
                sendComment(position, dynamic_id, content, dynamic_reply_id)
            }
        }
        customInputTextDialog.show()
    }

    /**
     * The content is URL-encoded as UTF-8, and to_uid is added only for replies. On success the
     * new comment goes to a DynamicCommentAdapter through addComment, or, under a DynamicAdapter,
     * is placed first in comment_list and the likes/comments block is redrawn. A plain
     * RecyclerView parent gets the toast only.
     */
    private fun sendComment(
        position: Int,
        dynamic_id: String,
        comment_content: String,
        dynamic_reply_id: String
    ) {
        var param = "&created_in=dynamic&created_in_id=$dynamic_id&content=" + URLEncoder.encode(comment_content, "UTF-8")
        if (dynamic_reply_id.isNotEmpty()) {
            param += "&to_uid=$dynamic_reply_id"
        }
        val request = JsonObjectRequest(
            ApiUtils.getApiCommentCreate(param),
            null,
            Response.Listener { response ->
                try {
                    if (!MySingleton
                            .showErrorCode(activity, response)
                    ) {
                        UploadActionUtils.addAction(
                            "dynamic:publish_comment#" + dynamic.id,
                            "动态-发表评论",
                            "click"
                        )
                        ToastUtils.getInstance().showToast(
                            activity,
                            resToString(R.string.send_success2)
                        )
                        val comment = JSON.parseObject(
                            response.toString(),
                            Comment::class.java
                        )
                        if (parent is LoadMoreRecyclerView) {
                            if ((parent as LoadMoreRecyclerView).externalAdapter is DynamicCommentAdapter) {
                                ((parent as LoadMoreRecyclerView).externalAdapter as DynamicCommentAdapter).addComment(
                                    comment
                                )
                            } else if ((parent as LoadMoreRecyclerView).externalAdapter is DynamicAdapter) {
                                dynamic.comment_list.add(0, comment)
                                setLikesComments()
                            }
                        }
                    } else {
                        dynamic.comment_count -= 1
                        binding.commentCount.text = dynamic.comment_count.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                ToastUtils.getInstance()
                    .showToast(activity, resToString(R.string.send_failed))
            })
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1f
        )
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * Does nothing inside the detail screen itself. Otherwise the whole post is serialized to JSON
     * and started for result with request code 1000; "pos" lets the caller find the row when the
     * result comes back.
     */
    private fun toDynamicDetail() {
        if (activity is DynamicDetailActivity2) return
        UploadActionUtils.addAction("dynamic:show#" + dynamic.id, "动态列表-查看", "click")
        itemView.transitionName = "dynamicDetail"
        val options = ActivityOptions.makeSceneTransitionAnimation(
            activity as Activity,
            itemView,
            itemView.transitionName
        ).toBundle()
        val intent = Intent(activity, DynamicDetailActivity2::class.java)
        intent.putExtra("id", dynamic.id)
        intent.putExtra("dynamic", JSONUtil.toJSON(dynamic))
        intent.putExtra("type", "comment")
        intent.putExtra("pos", pos)
        intent.putExtra("transitionName", itemView.transitionName)
        activity?.startActivityForResult(intent, 1000, options)
    }

    /**
     * Lets the adapter toggle the divider; hideCommentLayout hides it again on every bind.
     */
    fun setShowLine(showLine: Boolean) {
        binding.vLine.visibility = if (showLine) View.VISIBLE else View.GONE
    }

    /**
     * Marks the author as greeted before the dialog opens, in this row and in the adapter's data,
     * so the button shows "chat" even after a rebind. Picking a phrase sends the greeting through
     * MessageRepository. A null pick puts the flag back to "0" and restores the greeting button.
     */
    private fun cityHitOn(msgContent: String) {
        dynamic.created_by_user.is_accost_city = "1"//本次已经打过招呼了
        setAccost()
        if (parent.adapter is DynamicAdapter) {
            (parent.adapter as DynamicAdapter).dynamicList[pos].created_by_user.is_accost_city = "1"//本次已经打过招呼了
        } else if (parent.adapter is DynamicCommentAdapter) {
            (parent.adapter as DynamicCommentAdapter).getDynamic()?.created_by_user?.is_accost_city = "1"
        }
        UploadActionUtils.addAction(
            "dynamic:#" + dynamic.created_by_user.uid,
            "动态-用户-搭讪",
            "click"
        )


        val context = binding.root.context
        val dialog = CommonWordsDialog(context)
        // Registering the dialog as a lifecycle observer lets it follow the activity's lifecycle;
        // other context types skip this.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(dialog)
        }
        dialog.show { bean ->
            if (bean != null) {
                MessageRepository.getInstance().accost(
                    dynamic.created_by_user.uid.toString(),
                    bean.id,
                    MessageSendCreateIn.DYNAMIC.value,
                    AccostCallback(this)
                )
            } else {

                dynamic.created_by_user.is_accost_city = "0"
                setAccost()
            }
        }
    }
}
