/*
 * Runs a random voice or video matching screen: a 3D tag cloud of recommended users idles in the
 * background, floating banners offer single candidates, and a match button starts a server-side
 * matching round. All timing goes through one main-looper Handler, whose message codes chain the
 * steps. startMatch plays an effect, and that effect either posts STARTDATING once its video plays
 * or calls startDating directly. startDating asks the server to start and schedules RUSHCODE after
 * the returned interval. RUSHCODE fetches a random partner, and matchSuccess shows the success
 * layout and posts CALLDELAY to place the call. revertEffectAndStatus is the common reset, while
 * the flags cancelState and datingSuccess stop late server replies and rush messages from acting.
 */
package com.pelvonor.chat.modules.index.dating

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.selrolix.requester.post
import com.moxun.tagcloudlib.view.TagsAdapter
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.FragmentIndexMatchBinding
import com.pelvonor.chat.databinding.TagCloudItemBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ColorTintUtil
import com.pelvonor.chat.refactor.util.FontsUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize
import com.pelvonor.common.utils.clickWithTrigger

import com.pelvonor.chat.refactor.widget.VideoEffectView
import java.io.File

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * The layout comes from getLayoutId and is bound in initView, so binding and tagsAdapter must not
 * be touched before initView runs.
 */
class IndexMatchFragment:BaseFragment() {
    /**
     * Message codes for handle; 200 is also used literally as the banner-refresh code, so it must
     * stay distinct from these values.
     */
    companion object {
        const val RUSHCODE = 1001 //抢一个

        const val AUTOMATCHCODE = 1002 //自动匹配

        const val SHOWCANCELMATCH = 1003 //显示取消匹配按钮

        const val STARTDATING = 1004

        const val GONECLOUDVIEW = 1005

        const val CALLDELAY = 1006 //匹配成功call延迟

        const val RESETCLOUD = 1007 //停止动画后重置匹配球视图

        const val RESETSTATUS = 1008 //重置动画状态

        /**
         * VOICE and VIDIO are sent as the server `type` parameter and saved as the default scene,
         * so they must match the server's strings exactly.
         */
        const val VOICE = "voice"

        const val VIDIO = "video"
    }
    /**
     * lateinit; assigned in initView, and every handler branch and callback reads it.
     */
    lateinit var binding:FragmentIndexMatchBinding

    /**
     * Counts up from the current elapsed-realtime base, with no minute split: 7 s shows " 07" plus
     * the unit, and 125 s shows " 125" plus the unit.
     */
    private fun startPlusTime() {
        binding.chronometer.visibility = View.VISIBLE
        binding.chronometer.setOnChronometerTickListener { cArg ->
            val time = (SystemClock.elapsedRealtime() - cArg.base).toInt() / 1000 //秒为单位
            val hh = if (time < 10) "0$time" else "" + time
            binding.chronometer.text = " $hh" +resToString(R.string.time_second)
        }
        binding.chronometer.base = SystemClock.elapsedRealtime()
        binding.chronometer.start()

    }

    /**
     * Remaining free video chances from getFreeState; while it is positive, setViewState shows the
     * count instead of a price.
     */
    private var freeCount = 0

    private lateinit var tagsAdapter: TagsAdapter

    /**
     * Pool of pre-inflated cloud item views. getView takes from the front and onViewDetached
     * returns views to the back, so the pool starts at itemCount views.
     */
    private val recycledViews = ArrayList<View>()

    /**
     * Recommended users, replaced wholesale by getRecommendList; while empty, the adapter reports
     * 0 items and revertEffectAndStatus refetches.
     */
    private val datas = ArrayList<User>()

    /**
     * Queue for the two floating banners; getClickScroll appends at most one entry per call,
     * handleList removes from the front, and msgReceiver drops users taken by others.
     */
    private val startDatingList = ArrayList<SpeedDatingInfo>() //速配用户信息

    /**
     * Last mask state reported by the server; 0 corresponds to a checked camera box.
     */
    private var magiskState = 1

    /**
     * Created on the main looper, so every branch may touch views directly; unknown codes fall
     * through, and returning true marks each message handled.
     */
    val handle: Handler = Handler(Looper.getMainLooper()) { msg ->
                    if (msg.what == RUSHCODE) {
                        // A rush runs only while the host is alive, no match has succeeded, and no
                        // chat or incoming call exists; msg.obj carries the frameAnim flag set in
                        // startDating.
                        if (activity != null && !requireActivity().isDestroyed && !datingSuccess && !AVChatManager.isChatting() && AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING && msg.obj is Boolean) {
                            getMatchDataFromServer(msg.obj as Boolean)
                        }
                    }
                    if (msg.what == AUTOMATCHCODE) {
                        // Simulating the tap routes the auto-start through the same permission
                        // request and gender check as a manual tap.
                        binding.matchButton.performClick()
                    }
                    if (msg.what == SHOWCANCELMATCH) {
                        binding.cancelMatchBtn.visibility = View.VISIBLE
                    }
                    if (msg.what == STARTDATING){
                        startDating(false)
                    }
                    if (msg.what == GONECLOUDVIEW){
                        if (activity != null && !requireActivity().isDestroyed){
                            binding.tagCloudView.visibility = View.GONE
                        }
                    }
                    // CALLDELAY carries the partner uid boxed as an Int; zero or negative ids
                    // place no call.
                    if (msg.what == CALLDELAY && msg.obj is Int){
                        val uid = msg.obj as Int
                        if (uid > 0){
                            call(uid.toString())
                        }
                    }
                    if (msg.what == RESETCLOUD){
                        if (activity != null && !requireActivity().isDestroyed){
                            binding.matchBallView.visibility = View.GONE
                            binding.clMatchBallView.visibility = View.GONE
                            binding.groupBtn.visibility = View.VISIBLE
                        }
                    }
                    if (msg.what == RESETSTATUS){
                        revertEffectAndStatus()
                    }
                    // Banner tick; handleList reschedules itself every 4 s until a pause, a cancel
                    // or a reset removes it.
                    if (msg.what == 200) {
                        handleList()
                    }
                    true
                }
    /**
     * Set by matchSuccess and by the observer on CHATTING, it blocks RUSHCODE;
     * revertEffectAndStatus clears it.
     */
    private var datingSuccess = false

    /**
     * Fallback labels shown until a user/info reply overwrites them in getFreeState or
     * getChatState.
     */
    private var voicePrice: String = "2000金币/分钟"

    private var videoPrice: String = "3000金币/分钟"

    /**
     * Set by cancelMatch and cleared by startMatch; start-dating and join-dating-rand replies that
     * arrive while it is set are dropped.
     */
    private var cancelState = false

    /**
     * Selects the type sent to the matching endpoints, the price that setViewState shows and the
     * call type passed to AVChatManager.
     */
    private var callState = VIDIO

    /**
     * Number of cloud items and pooled views; recomputed in initView from the screen width and the
     * skin's sparseness.
     */
    private var itemCount = 96

    val effectDir = FileDirs.matchEffectPath

    /**
     * startMatch only checks this for null to choose the video effect over the local one; the play
     * functions read files from effectDir directly.
     */
    var videoEffect: AssetsPreLoader.Asset? = null

    var resume = false

    /**
     * Binds the view, sizes the cloud and effect views, wires the buttons and starts the first
     * server fetches; binding must be assigned before anything else here.
     */
    override fun initView() {
        binding = FragmentIndexMatchBinding.bind(layout!!)
        // Users with gender 2 are sent to AVChatNewActivity and a MatchActivity host is finished,
        // but the rest of this setup still runs.
        if (PreferenceManager.getInstance().userGender == 2){
            activity?.let { AVChatNewActivity.start(it) }
            if (activity is MatchActivity){
                (activity as MatchActivity).finishAfterTransition()
            }
        }
        // Screens narrower than 1080 px get 48 cloud items; wider screens get 96.
        val totalNum = if (resources.displayMetrics.widthPixels < 1080) 48 else 96
        itemCount = totalNum
        val lp = binding.topLine.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = ScreenUtil.getStatusBarHeight(requireContext()) + OtherUtils.dpToPx(44)
        binding.topLine.layoutParams = lp
        ImageLoader.displayAnimatedWebp(this, R.drawable.matching, binding.matchingFlag)
        //计算显示item数量
        SystemSkinHelper.getSystemSkin()?.let {
            for (menu in it.pages.index.menu) {
                if (menu.name == "dating_luck") {
                    val extend = menu.style.extend
                    if (extend == null) continue
                    val json = JSONObject(extend)
                    // The sparseness factor scales the base count: 96 items with a sparseness of
                    // 0.5 gives 48. A missing key keeps 1.0, and when several menus match, the
                    // last one wins.
                    itemCount = (totalNum * json.optDouble("sparseness", 1.0)).toInt()
                }
            }
        }
        val inflater = LayoutInflater.from(context)
        // One pooled view is inflated per item so that getView always has a view to take; a count
        // of zero or less inflates none.
        val recycledNum = itemCount
        if (recycledNum > 0) {
            for (i in 0 until recycledNum) {
                val recycledBinding  = TagCloudItemBinding.inflate(inflater)
                recycledBinding.root.tag = ViewHolder(recycledBinding)
                recycledViews.add(recycledBinding.root)
            }
        }
        tagsAdapter = object : TagsAdapter() {
            // Reports itemCount rather than datas.size, so users repeat around the sphere; getView
            // wraps positions with a modulo.
            override fun getCount(): Int =if (datas.isEmpty()) 0 else itemCount

            override fun getItem(position: Int): Int =position

            // Cycles through popularity levels 0 to 4 by position.
            override fun getPopularity(position: Int): Int =position % 5

            // Maps depth to opacity with a floor of 0.16: alphaPercent 0 gives 0.16, 0.45 gives
            // about 0.72, and 0.8 or more reaches 1.
            override fun onThemeColorChanged(view: View, themeColor: Int, alphaPercent: Float) {
                // 透明度上限为1
                view.setAlpha(Math.min(alphaPercent / 0.8f + 0.16f, 1f))
            }

            override fun getView(context: Context, position: Int, parent: ViewGroup): View {
                // Takes the head of the pool; each pooled root carries the ViewHolder attached at
                // inflation.
                val convertView = recycledViews.removeAt(0)
                if (convertView.tag is ViewHolder){
                    val avatar = (convertView.tag as ViewHolder).avatarView
                    val avatarName =  (convertView.tag as ViewHolder).nicknameView
                    if (datas.isEmpty()){
                        avatar.setImageResource(R.drawable.shape_avatar_default_oval)
                        avatarName.setText(R.string.app_name)
                        // Clearing the holder's user makes the click listener ignore this
                        // placeholder, since it only acts on a non-null user.
                        (convertView.tag as ViewHolder).user = null
                    }else {
                        // Positions wrap over the user list: with 96 items and 10 users, position
                        // 23 shows user 3.
                        val item = datas[position % datas.size]
                        OtherUtils.displayImage(activity!!, item.getAvatar(), avatar, ImageSize(168,168))
                        // Shows the app name when the city is empty and the age is 0; otherwise it
                        // shows city, a comma and the age followed by the unit.
                        avatarName.setText(if (item.getCity().isNullOrEmpty()&&0==item.getAge()) resToString(R.string.app_name) else "${item.getCity()},${item.getAge()}${resToString(R.string.age_unit_year)}")
                        // The User is kept on the ViewHolder, so a recycled view still carries
                        // its ViewHolder and is rebound on later reuse.
                        (convertView.tag as ViewHolder).user = item
                    }
                }
                return convertView
            }

            // Returning detached views to the pool keeps it available for the next getView.
            override fun onViewDetached(view: View) {
                recycledViews.add(view)
            }
        }
        binding.tagCloudView.adapter = tagsAdapter

        // The match ball becomes a square as wide as the screen.
        binding.matchBallView.layoutParams.apply {
            width = resources.displayMetrics.widthPixels
            height = width
        }.also {
            binding.matchBallView.layoutParams = it
        }
        // The success layout also becomes a screen-wide square, with a 76 dp top margin when its
        // parent is a ConstraintLayout.
        binding.matchSuccessLayout.let {
            val lp = it.layoutParams
            val length = resources.displayMetrics.widthPixels
            lp.width = length
            lp.height = length
            if (lp is ConstraintLayout.LayoutParams){
                lp.topMargin = OtherUtils.dpToPx(76)
            }
            it.layoutParams = lp
        }
        //初始化匹配背景动画
        val firstVideo = File(effectDir, "bg_1080p").listFiles()
        if (!firstVideo.isNullOrEmpty()){
            videoEffect = AssetsPreLoader.Asset("bg_1080p",
                "", effectDir.absolutePath)
            playBgEffect(false)
        }else{
            AssetsPreLoader.getAsset("match_effect") {
                if (null != it) {
                    AsyncTaskUtil.executeIOIntensiveTask {
                        // The result is applied on the Main dispatcher because playBgEffect
                        // touches views.
                        withContext(Dispatchers.Main) {
                            videoEffect = it
                            playBgEffect(false)
                        }
                    }
                }
            }
        }
        binding.hintView.typeface = FontsUtil.getCenturyGothicBold()
        binding.chronometer.typeface = FontsUtil.getCenturyGothicBold()
        binding.matchButton.clickWithTrigger {
            matchHandler()
        }
        binding.cancelMatchBtn.clickWithTrigger {
            cancelMatch()
        }
        // Swaps the highlight tint to voice, saves the choice on the server and refreshes the
        // price label for the new callState.
        binding.ivVoice.clickWithTrigger{
            binding.ivVideo.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x99FFFFFF.toInt())
            binding.ivVoice.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x80686AFF.toInt())
            setChatState(VOICE)
            callState = VOICE
            setViewState()
        }
        binding.ivVideo.clickWithTrigger {
            binding.ivVideo.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x80686AFF.toInt())
            binding.ivVoice.backgroundTintList = ColorTintUtil.getColorTintFromColor(0x99FFFFFF.toInt())
            setChatState(VIDIO)
            callState = VIDIO
            setViewState()
        }
        // The banner's tag holds the uid set by handleList.
        binding.startDatingOne.clickWithTrigger {
            startDatingClick(it.tag as Int)
        }
        binding.startDatingTwo.clickWithTrigger {
            startDatingClick(it.tag as Int)
        }
        // The observer is tied to the activity's lifecycle, so onDestroyView removes it explicitly
        // when the fragment's view goes away first.
        activity?.let {
            AVChatManager.avChatStatusLiveData.observe(it,observer)
        }
        PressEffectUtil.addPressEffect(binding.matchButton,binding.ivVideo,binding.ivVoice,binding.cancelMatchBtn)
        getRecommendList()
        updateSoulNumText()
        // Reads the server mask state on every view creation and reconciles it with the stored
        // preference; the checkbox then follows the local choice.
        magiskState()
        // Sends 1 when the box is unchecked and 0 when it is checked, which is the same mapping
        // magiskState uses when it sets the box.
        binding.cameraCheck.clickWithTrigger {
            setMagiskState(if (!binding.cameraCheck.isChecked) 1 else 0)
        }
        getChatState()
        // Analytics event recorded when the screen is created.
        UploadActionUtils.addAction(
            "luck:index",
            "缘分匹配-展示",
            "browse"
        )
    }

    /**
     * On CHATTING, marks the match done and resets the screen so that a queued rush cannot start a
     * second match.
     */
    private val observer = Observer<AVChatManager.Status> {
        if (it == AVChatManager.Status.CHATTING){
            datingSuccess = true
            revertEffectAndStatus()
        }
    }
    override fun setPageMapping() {
        PageMappingManager.setPageMapping(this.javaClass.simpleName)
    }

    /**
     * Drops every pending message so that no handler branch runs after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handle.removeCallbacksAndMessages(null)
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
    }

    /**
     * Returns true, consuming back, when the success overlay is shown or the caller forces it;
     * otherwise it cancels matching and returns false so back proceeds.
     */
    fun interceptBack(intercept:Boolean):Boolean{
        if (binding.matchSuccessLayout.visibility == View.VISIBLE||intercept){
            revertEffectAndStatus()
            return true
        }
        cancelMatch()
        return false
    }
    /**
     * After the permission is granted, banner ticks stop before matching begins; gender 2 users
     * are redirected instead of matching.
     */
    private fun matchHandler() {
        PermissionUtil.requestPermissions(getString(R.string.dating_speed_permission_hint), ActivityPermissionRequest.ROOM_AND_AV_CHAT) { granted ->
            if (!granted) {
                ToastUtils.showToast(getString(R.string.dating_speed_permission_failed))
                return@requestPermissions
            } else {
                handle.removeMessages(200)
                if (PreferenceManager.getInstance().userGender == 2){
                    activity?.let { AVChatNewActivity.start(it) }
                    if (activity is MatchActivity){
                        (activity as MatchActivity).finish()
                    }
                    return@requestPermissions
                }
                startMatch()
            }
        }
    }

    /**
     * cancelState is set first so that in-flight start or rush replies are ignored. The server is
     * told to end matching for the current callState, and the timer, audio and ball are stopped
     * before the full reset.
     */
    private fun cancelMatch() {
        AVChatManager.boyMatching = false
        cancelState = true
        post("dating/end-dating")
            .addParam("type", callState)
            .start()
        handle.removeCallbacksAndMessages(null)
        handle.sendEmptyMessage(200)
        binding.chronometer.visibility = View.GONE
        binding.chronometer.stop()
        mediaPlayer.stop()
        binding.matchBallView.stop()
        revertEffectAndStatus()
    }

    /**
     * Runs on every resume and after each call attempt; replies that arrive while the fragment is
     * not visible are ignored.
     */
    private fun getFreeState() {
        Requester.post("user/info", requestTag)
            .addParam("infos", "video_chat_free_times|video_chat_jia_text|voice_chat_jia_text")
            .addParam("created_in", "star_star")
            .start { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (!isVisible){
                        return@start
                    }
                    val json = JSONObject(response.responseData)
                    voicePrice = json.getString("voice_chat_jia_text")
                    videoPrice = json.getString("video_chat_jia_text")
                    freeCount = json.optInt("video_chat_free_times")
                    setViewState()
                }
            }
    }


    /**
     * Restores the saved default scene. Any value other than VIDIO makes callState VOICE, and the
     * tints and price label follow that value.
     */
    private fun getChatState() {
        Requester.post("user/info", requestTag)
            .addParam("infos", "user_setting|video_chat_jia_text|voice_chat_jia_text")
            .addParam("created_in", "star_star")
            .start { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (!isVisible){
                        return@start
                    }
                    val json = JSONObject(response.responseData)
                    voicePrice = json.getString("voice_chat_jia_text")
                    videoPrice = json.getString("video_chat_jia_text")
                    if (json.has("user_setting")) {
                        val user_setting = json.getJSONObject("user_setting")
                        if (user_setting.has("star_star_default_scene")) {
                            val star_star_default_scene = user_setting.getString("star_star_default_scene")
                            callState = if (star_star_default_scene == VIDIO) VIDIO else VOICE
                            binding.ivVideo.backgroundTintList = ColorTintUtil.getColorTintFromColor(if (star_star_default_scene == VIDIO) 0x80686AFF.toInt() else 0x99FFFFFF.toInt())
                            binding.ivVoice.backgroundTintList = ColorTintUtil.getColorTintFromColor(if (star_star_default_scene == VOICE) 0x80686AFF.toInt() else 0x99FFFFFF.toInt())
                            setViewState()
                        }
                    }
                }
            }
    }

    /**
     * For example, a freeCount of 3 shows the free-chances string, while 0 shows the current price
     * in parentheses.
     */
    private fun setViewState() {
        if (freeCount > 0){
            binding.tvFreeCount.text = getString(R.string.surplus_free_count_chance, freeCount)
        }else{
            binding.tvFreeCount.text = "(${if (callState == VIDIO)videoPrice else voicePrice})"
        }
    }

    /**
     * Saves the chosen scene on the server without waiting for the reply.
     */
    private fun setChatState(value: String) {
        Requester.post("user-setting/create", requestTag)
            .addParam("key", "star_star_default_scene")
            .addParam("value", value)
            .start()
    }

    /**
     * Banner taps call with the STAR_STAR_RUSH created-in type instead of the default STAR_STAR.
     */
    private fun startDatingClick(uid : Int){
        call(uid.toString(),CreateInType.STAR_STAR_RUSH.value)
        //埋点
        UploadActionUtils.addAction(
            "luck:luck_floating_click#${uid}",
            "缘分匹配-点击飘屏",
            "click"
        )
    }

    /**
     * The fragment's own string form, which groups its user/info and setting requests under one
     * tag.
     */
    private val requestTag = this.toString()

    /**
     * A stored value of -1 means no local choice yet, so the server value is adopted and saved. If
     * the local choice differs, it is pushed to the server: with server 1 and local 0,
     * setMagiskState(0) runs and the box is checked.
     */
    private fun magiskState() {
        Requester.post("user/info", requestTag)
                .addParam("infos", "magisk_state")
                .start { response ->
                    if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                        val json = JSONObject(response.responseData)
                        magiskState = json.optInt("magisk_state")
                        var avChatOpenMask = PreferenceManager2.getInstance().avChatOpenMask
                        if (avChatOpenMask == -1) {
                            avChatOpenMask = magiskState
                            PreferenceManager2.getInstance().avChatOpenMask = magiskState
                        }
                        if (avChatOpenMask != magiskState) {
                            setMagiskState(avChatOpenMask)
                        }
                        binding.cameraCheck.isChecked = (avChatOpenMask == 0)
                    }
                }
    }

    /**
     * The reply's magisk_change becomes the state, the box and the stored preference; the
     * parameter shadows the field, hence `this.`.
     */
    private fun setMagiskState(magiskState: Int) {
        Requester.post("user/info", requestTag)
                .addParam("infos", "magisk_change")
                .addParam("open_magisk", magiskState)
                .start { response ->
                    if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                        val json = JSONObject(response.responseData)
                        this.magiskState = json.optInt("magisk_change")
                        binding.cameraCheck.isChecked = (this.magiskState == 0)
                        PreferenceManager2.getInstance().avChatOpenMask = this.magiskState
                    }
                }
    }

    /**
     * Sends is_dating 1 when AVChatManager is idle; a reply with uid 0 is discarded.
     */
    private fun getClickScroll() {
        Requester.post("room/join-dating", requestTag)
            .addParam("is_dating",if (AVChatManager.isIdle()) 1 else 0)
            .start(SpeedDatingInfo::class.java) { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR && 0 != response.parsedData.uid) {
                    startDatingList.add(response.parsedData)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index_match
    }

    /**
     * Clears the view pool and releases the MediaPlayer; any exception from these teardown calls
     * is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        handle.removeMessages(200)
        recycledViews.clear()
        try {
            mediaPlayer.release()
            binding.matchBallView.stop()
            PressEffectUtil.removePressEffect(binding.matchButton,binding.ivVideo,binding.ivVoice,binding.cancelMatchBtn)
        } catch (ignored: Exception) {
        }
    }
    /**
     * One player is shared by all match audio: playMatchVideoEffect resets it before each source,
     * and every end path stops it.
     */
    val mediaPlayer = MediaPlayer()
    /**
     * Starts banner ticks 2 s after resume and listens for dating_success. It also clears a
     * leftover success overlay and restarts matching if boyMatching is still set and MatchActivity
     * is on top.
     */
    override fun onResume() {
        super.onResume()
        resume = true
        handle.removeMessages(200)
        handle.sendEmptyMessageDelayed(200, 2000)
        getFreeState()
        MsgCenter.registerMsgReceiver(msgReceiver,"dating_success")

        if (binding.matchSuccessLayout.visibility == View.VISIBLE) {
            revertEffectAndStatus()
        }
        if (AVChatManager.boyMatching&&ActivityList.topActivity is MatchActivity){
            binding.matchButton.performClick()
        }
    }

    /**
     * A nonzero autoStart extra taps the match button 800 ms later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val intent = requireActivity().intent
        val extra = intent.getIntExtra("autoStart", 0)
        if (extra != 0) { //是否是跳转匹配
            handle.removeMessages(AUTOMATCHCODE)
            handle.sendEmptyMessageDelayed(AUTOMATCHCODE, 800)
        }
    }

    // 对方已被他人约走时，从飘屏候选列表中移除
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, _, jsonObject ->
        try {
            val toUid = jsonObject.getJSONObject("data").getString("to_uid")
            val find = startDatingList.filter { toUid.toInt() == it.uid }
            if (find.isNotEmpty()) {
                startDatingList.remove(find.first())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        true
    }

    /**
     * Outstanding requests are cancelled only when the activity is finishing, not on every pause.
     */
    override fun onPause() {
        super.onPause()
        resume = false
        handle.removeMessages(200)
        if (activity?.isFinishing!!){
            Requester.cancelAll(this)
        }
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    /**
     * Each successful reply shrinks the cloud to invisible, swaps in the new users, and then grows
     * it back over 800 ms once layout has run.
     */
    private fun getRecommendList() {

        post("room/dating-user-list").start(RecommendList::class.java) { response ->
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                binding.tagCloudView.alpha = 0f
                binding.tagCloudView.scaleX = 0f
                binding.tagCloudView.scaleY = 0f
                datas.clear()
                datas.addAll(response.parsedData.list)
                tagsAdapter.notifyDataSetChanged()
                binding.tagCloudView.post {
                    binding.tagCloudView.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setStartDelay(0)
                        .setDuration(800)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }
        }
    }

    /**
     * Fills the first free banner, then the second; if both are showing, the head entry stays
     * queued for the next tick. An empty queue requests one more candidate, and every call
     * schedules the next tick 4 s later.
     */
    private fun handleList() {
        if (startDatingList.isNotEmpty()) {
            var item: SpeedDatingInfo
            if (binding.startDatingOne.visibility != View.VISIBLE) {
                item = startDatingList.removeAt(0)
                binding.startDatingOne.tag = item.uid
                context?.let {
                    ImageLoader.displayImage(it,item.avatar, binding.startDatingOneAvatar ,168,168)
                    binding.startDatingOneNickname.text = it.getString(R.string.click_chat_tips, item.nickname)
                }
                startRight2Left(binding.startDatingOne)
            } else if (binding.startDatingTwo.visibility != View.VISIBLE) {
                item = startDatingList.removeAt(0)
                binding.startDatingTwo.tag = item.uid
                context?.let {
                    ImageLoader.displayImage(it,item.avatar, binding.startDatingTwoAvatar ,168,168)
                    binding.startDatingTwoNickname.text = it.getString(R.string.click_chat_tips, item.nickname)
                }
                startRight2Left(binding.startDatingTwo)
            }
        }else{
            getClickScroll()
        }
        handle.removeMessages(200)
        handle.sendEmptyMessageDelayed(200, 4000)
    }
    /**
     * Highlights the first occurrence of the count text inside the formatted hint.
     */
    private fun updateSoulNumText() {
        val soulNum = PreferenceManager.getInstance().nearCount
        val oString = getString(R.string._soul_num_hint,soulNum)
        val oSpString = SpannableString(oString)
        val startIndex = oString.indexOf(soulNum)
        val endIndex = startIndex + soulNum.length
        oSpString.setSpan(ForegroundColorSpan(-10428194), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.hintView.text = oSpString
    }

    /**
     * boyMatching lets onResume restart matching, and the match button stays disabled until
     * revertEffectAndStatus; the cancel button appears 800 ms after the start.
     */
    private fun startMatch() {
        AVChatManager.boyMatching = true
        cancelState = false
        binding.matchButton.isEnabled = false
        binding.matchingHintView.visibility = View.VISIBLE
        startPlusTime()
        binding.groupBtn.visibility = View.INVISIBLE
        binding.matchingFlag.visibility = View.VISIBLE
        ImageLoader.displayAnimatedWebp(this, R.drawable.matching, binding.matchingFlag)
        if (callState == VOICE){
            UploadActionUtils.addAction(
                "luck:luck_voice_click",
                "缘分匹配-语音聊-开始匹配",
                "click"
            )
        }else{
            UploadActionUtils.addAction(
                "luck:luck_video_click",
                "缘分匹配-视频聊-开始匹配",
                "click"
            )
        }
        binding.matchingHintView.setText(R.string.matching)
        if (videoEffect!=null){
            playMatchVideoEffect(false)
        }else{
            playMatchLocalEffect()
        }
        handle.removeMessages(SHOWCANCELMATCH)
        handle.sendEmptyMessageDelayed(SHOWCANCELMATCH, 800)
    }

    /**
     * Picks a random clip from video_1080p or video_540p and an optional random audio file,
     * falling back to the local effect when no clips exist. `started` makes only the first PLAYING
     * state start the audio and post STARTDATING and GONECLOUDVIEW; a 540p retry runs a new call
     * with its own flag.
     */
    public fun playMatchVideoEffect(is540p: Boolean) {
        val audiolistFiles = File(effectDir, "audio").listFiles()
        val videoDir = File(effectDir, if (is540p) "video_540p" else "video_1080p")
        val listFiles = videoDir.listFiles()
        if (listFiles.isNullOrEmpty()) {
            playMatchLocalEffect()
            return
        }
        val videoFile = listFiles[Random.nextInt(listFiles.size)]
        var audio: String? = null
        if (!audiolistFiles.isNullOrEmpty()){
            val audioFile = audiolistFiles[Random.nextInt(audiolistFiles.size)]
            audio = audioFile.absolutePath
        }
        binding.matchBallView.visibility = View.VISIBLE
        binding.clMatchBallView.visibility = View.VISIBLE
        var started = false
        binding.matchBallView.playVideoEffect(videoFile.absolutePath, true) { state ->
            if (state == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN || state == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED) {
                // 高分辨率播放失败时降级为540p，仍失败则改用本地效果
                if (is540p) playMatchLocalEffect() else playMatchVideoEffect(true)
            } else if (state == VideoEffectView.PlayState.PLAYING && !started) {
                started = true
                audio?.let { path ->
                    try {
                        mediaPlayer.reset()
                        mediaPlayer.isLooping = true
                        mediaPlayer.setDataSource(path)
                        mediaPlayer.setOnPreparedListener { player -> player.start() }
                        mediaPlayer.prepareAsync()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                handle.removeMessages(STARTDATING)
                handle.sendEmptyMessage(STARTDATING)
                handle.removeMessages(GONECLOUDVIEW)
                handle.sendEmptyMessage(GONECLOUDVIEW)
            }
        }
    }

    /**
     * Speeds the cloud from its idle 0.2 to 32 and starts matching with frameAnim true, so the
     * success animation acts on the cloud.
     */
    public fun playMatchLocalEffect(){
        binding.tagCloudView.scrollSpeed = 32f
        startDating(true)
    }

    /**
     * Loops a random background clip; after a 1080p failure it retries at 540p, and a 540p failure
     * leaves the background empty.
     */
    fun playBgEffect(is540p: Boolean){
        val videoDir = File(effectDir, if (is540p) "bg_540p" else "bg_1080p")
        val listFiles = videoDir.listFiles()
        if (listFiles.isNullOrEmpty()) {
            return
        }
        val videoFile = listFiles[Random.nextInt(listFiles.size)]
        binding.bgEffectView.playVideoEffect(videoFile.absolutePath, true) { state ->
            // 1080p播放失败时降级为540p
            if ((state == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN || state == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED) && !is540p) {
                playBgEffect(true)
            }
        }
    }

    /**
     * Uses the server's interval before the rush: with no data object it waits 10000 ms, but data
     * without an interval gives 0 and the rush fires at once. A no_coin error with details shows
     * the success overlay without placing a call; any other error shows a toast and resets.
     */
    private fun startDating(frameAnim: Boolean) {
        if (activity != null && !requireActivity().isDestroyed) {
            post("dating/start-dating")
                .addParam("type", callState)
                .start { response ->
                    if (cancelState) {
                        return@start
                    }
                    if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                        val json = JSONObject(response.responseData)
                        val data = json.optJSONObject("data")
                        var interval = 10000
                        if (null != data) {
                            interval = data.optInt("interval")
                        }
                        handle.removeMessages(RUSHCODE)
                        val message = Message.obtain()
                        message.what = RUSHCODE
                        message.obj = frameAnim
                        handle.sendMessageDelayed(message, interval.toLong())
                    } else if (response.requestErrorCode == ErrorCode.CUSTOM_ERROR) {
                        val json = JSONObject(response.responseData)
                        val errCode = json.optString("err_code")
                        val msgDetail = json.optJSONObject("err_msg_detail")
                        if (errCode == "no_coin" && null != msgDetail) {
                            val age = msgDetail.optString("age", "") + resToString(R.string.age_unit_year)
                            val from = msgDetail.optString("city", "")
                            // Label takes the form of the age with its unit, a dot, then the city.
                            val gender = "$age.$from"
                            val avatar = msgDetail.optString("avatar", "")
                            val nickname = msgDetail.optString("nickname", "")
                            matchSuccessUI(avatar, nickname, gender,frameAnim)
                        } else {
                            ToastUtils.showToast(R.string.match_failed_hint)
                            matchFailed()
                        }
                    } else {
                        ToastUtils.showToast(R.string.match_failed_hint)
                        matchFailed()
                    }
                }
        }
    }

    /**
     * Succeeds only when the reply has a uid key; a missing key or a request error shows a toast
     * and resets.
     */
    private fun getMatchDataFromServer(frameAnim: Boolean) {
        if (activity != null && !requireActivity().isDestroyed) {
            post("room/join-dating-rand").start { response ->
                if (cancelState) {
                    return@start
                }
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    val json = JSONObject(response.responseData)
                    if (json.has("uid")) {
                        val age = json.optString("age", "") + resToString(R.string.age_unit_year)
                        val from = json.optString("city", "")
                        val gender = "$age.$from"
                        val uid = json.optInt("uid")
                        val avatar = json.optString("avatar", "")
                        val nickname = json.optString("nickname", "")
                        matchSuccess(uid, avatar, nickname, gender,frameAnim)
                    } else {
                        ToastUtils.showToast(R.string.match_failed_hint)
                        matchFailed()
                    }
                } else {
                    ToastUtils.showToast(R.string.match_failed_hint)
                    matchFailed()
                }
            }
        }
    }

    /**
     * Returns only when the host is finishing; with no activity it proceeds. The call is placed
     * 2000 ms later, after the 400 ms grow-in and the 650 ms avatar slide that starts at 400 ms,
     * so the animations finish by about 1050 ms.
     */
    private fun matchSuccess(uid: Int, avatar: String, nickname: String, info: String, frameAnim: Boolean) {
        val activity = activity
        if (activity != null && activity.isFinishing) {
            return
        }

        datingSuccess = true
        handle.removeMessages(CALLDELAY)
        val callDelay = Message.obtain()
        callDelay.what = CALLDELAY
        callDelay.obj = uid
        handle.sendMessageDelayed(callDelay, 2000)
        matchSuccessUI(avatar, nickname, info, frameAnim)
    }

    /**
     * frameAnim chooses which effect blows up and fades, the cloud for the local effect or the
     * ball for video; the timer, audio and ball playback are all stopped.
     */
    private fun matchSuccessUI(avatar: String, nickname: String, info: String, frameAnim: Boolean){
        OtherUtils.displayImage(context, Login.avatar, binding.myAvatar, ImageSize(300,300))
        OtherUtils.displayImage(context, avatar, binding.taAvatar, ImageSize(300,300))
        binding.matchedHint.text = nickname
        binding.matchedInfo.text = info

        binding.matchSuccessLayout.alpha = 0f
        binding.matchSuccessLayout.scaleX = 0f
        binding.matchSuccessLayout.scaleY = 0f
        binding.matchSuccessLayout.visibility = View.VISIBLE
        binding.matchSuccessLayout.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()

        matchAvatarAnim()

        if(frameAnim) {
            binding.tagCloudView.animate()
                .alpha(0f)
                .scaleX(3.2f)
                .scaleY(3.2f)
                .setStartDelay(100)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }else{
            binding.matchBallView.animate()
                .alpha(0f)
                .scaleX(3.2f)
                .scaleY(3.2f)
                .setStartDelay(100)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }
        binding.matchingHintView.setText(R.string.incoming_hint)
        binding.chronometer.visibility = View.GONE
        binding.chronometer.stop()
        mediaPlayer.stop()
        binding.matchBallView.stop()
    }
    /**
     * Each avatar slides toward the center by width/2 − 116 dp + 10 dp: a 1080 px screen at 3 px
     * per dp gives 540 − 348 + 30 = 222 px.
     */
    private fun matchAvatarAnim(){
        val dest = ( resources.displayMetrics.widthPixels / 2f
                - OtherUtils.dpToPx(100)
                - OtherUtils.dpToPx(16) )
        binding.myAvatarLayout.animate()
            .translationX(dest + OtherUtils.dpToPx(10))
            .setDuration(650)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(400)
            .start()

        binding.taAvatarLayout.animate()
            .translationX(-(dest + OtherUtils.dpToPx(10)))
            .setDuration(650)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(400)
            .start()
    }

    private fun matchFailed() {
        revertEffectAndStatus()
    }

    /**
     * The common reset used after a failure, a cancel, a chat starting or a call being placed. It
     * clears the prepared listener so that a pending prepareAsync cannot restart audio after the
     * stop. It then drops all messages, including any CALLDELAY or RUSHCODE, and schedules
     * RESETCLOUD after the 800 ms ball fade and the banner tick at 2 s.
     */
    private fun revertEffectAndStatus(){
        if (datas.isEmpty()){
            getRecommendList()
        }
        binding.matchButton.isEnabled = true
        binding.cancelMatchBtn.visibility = View.GONE
        binding.matchingHintView.visibility = View.GONE
        binding.chronometer.visibility = View.GONE
        binding.chronometer.stop()
        binding.matchingFlag.visibility = View.GONE
        binding.matchSuccessLayout.visibility = View.GONE
        binding.myAvatarLayout.translationX = 0f
        binding.taAvatarLayout.translationX = 0f
        updateSoulNumText()
        binding.tagCloudView.scrollSpeed = 0.2f
        mediaPlayer.setOnPreparedListener(null)

        mediaPlayer.stop()
        binding.matchBallView.stop()
        binding.tagCloudView.visibility = View.VISIBLE
        binding.matchBallView.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(800)
            .setInterpolator(AccelerateInterpolator())
            .start()
        binding.tagCloudView.animate()
            .alpha(1f)
            .scaleX(1f)
            .setStartDelay(200)
            .scaleY(1f)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()
        handle.removeCallbacksAndMessages(null)
        handle.sendEmptyMessageDelayed(RESETCLOUD,800)
        handle.sendEmptyMessageDelayed(200, 2000)
        datingSuccess = false
    }

    /**
     * The banner is visible only while sliding; ending INVISIBLE frees its slot for handleList.
     */
    private fun startRight2Left(child: View) {
        child.visibility = View.VISIBLE
        val rtl = AnimationUtils.loadAnimation(context, R.anim.anim_speed_dating_success)
        rtl.interpolator = LinearInterpolator()
        rtl.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                child.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        child.startAnimation(rtl)
    }

    /**
     * Inner class so that it can share onItemClickListener; the listener is attached once at
     * inflation, and getView rebinds `user` each time the view is reused.
     */
    private inner class ViewHolder(binding:TagCloudItemBinding ) {
        val avatarView = binding.avatar
        val nicknameView = binding.nickname
        var user: User? = null
        init {
            binding.root.isClickable = true
            binding.root.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * Any tap forces the cloud to scroll, including taps on placeholders.
     */
    private val onItemClickListener = View.OnClickListener { view ->
        binding.tagCloudView.forceScroll()
        // Only items with a bound User and mostly opaque, that is near the front of the cloud, place
        // a call.
        val user = (view.tag as? ViewHolder)?.user
        // With alphaPercent 0.45, onThemeColorChanged gives about 0.7225, which is just above the
        // threshold.
        if (user != null && view.alpha > 0.72f) {
            UploadActionUtils.addAction(
                "luck:luck_avatar_click#${user.uid}",
                "缘分匹配-点击头像",
                "click"
            )
            call(user.uid.toString())
        }
    }

    /**
     * Marks boyMatching and refreshes the cloud before dialing with the current callState. A
     * failed call reloads the list; a successful one resets the screen 400 ms later. Free chances
     * are refreshed either way.
     */
    private fun call(uid: String, createdFrom: String = CreateInType.STAR_STAR.value) {

        AVChatManager.boyMatching = true
        getRecommendList()
        AVChatManager.call(requireContext(),uid.toInt(),"","", callState, createdFrom) { success, _ ->
            getFreeState()
            if (!success){
                getRecommendList()
            }else{
                handle.removeMessages(RESETSTATUS)
                handle.sendEmptyMessageDelayed(RESETSTATUS,400)
                UploadActionUtils.addAction(
                    "dating:luck_recommend_connect",
                    "速配-缘分推荐-接通",
                    "browse"
                )
            }
        }
    }
}
