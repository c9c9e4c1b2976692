/*
 * Runs the random video-match screen: a rotating tag cloud of recommended users, a start button
 * that plays a match effect, a server request for a partner, and a video call to whoever is
 * matched. Recommended users flow from getRecommendList into datas, and the adapter deals them out
 * to a fixed pool of item views. Pressing the button runs startMatch, which goes through
 * playMatchVideoEffect or playMatchLocalEffect, then getMatchDataFromServer. From there it ends in
 * matchSuccess and call, or in revertEffectAndStatus. Message 200 on handle drives a ticker of
 * success hints, and videoEffect decides whether the unzipped video effects are used.
 */
package com.pelvonor.chat.modules.index.dating

import android.Manifest
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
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
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.VolleyError
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester
import com.selrolix.requester.post
import com.moxun.tagcloudlib.view.TagsAdapter
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity
import com.pelvonor.chat.refactor.widget.VideoEffectView
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize
import com.pelvonor.common.utils.clickWithTrigger
import com.pelvonor.chat.databinding.FargmentMatchBinding
import org.json.JSONObject
import java.io.File
import kotlin.random.Random

class MatchFragment : BaseFragment() {

    /**
     * True between onResume and onPause; playBgEffect reads it to suspend a background video that
     * starts playing while the fragment is not resumed.
     */
    private var resume = false;
    /**
     * Assigned in initView before getRecommendList runs, because that request's callback notifies
     * this adapter.
     */
    lateinit var tagsAdapter: TagsAdapter
    /**
     * Stays null until the match_effect package has been unzipped into effectDir. startMatch uses
     * it to pick the video or the local effect, and onResume and onPause use it to decide whether
     * bgEffectView can be resumed or suspended.
     */
    var videoEffect: AssetsPreLoader.Asset? = null
    /**
     * All of these must be granted before a match starts; a refusal only shows a toast.
     */
    val permissionManifest = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    /**
     * Unzip target whose subfolders bg_1080p, bg_540p, video_1080p, video_540p and audio are
     * listed by the play methods.
     */
    val effectDir = FileDirs.matchEffectPath

    /**
     * Pool of inflated cloud items. getView takes from the front and onViewDetached appends to the
     * back, so the pool only holds views that are not on screen.
     */
    private val recycledViews = ArrayList<View>()
    /**
     * Recommended users. The list is only appended to, and cloud positions wrap around it by
     * modulo.
     */
    val datas = ArrayList<User>()
    /**
     * Queue of hint texts for handleList; each entry is removed when shown, so each appears once.
     */
    private val successList = ArrayList<String>()
    /**
     * One player reused for every match sound; reset before each new source and released in
     * onDestroy.
     */
    val mediaPlayer = MediaPlayer()
    /**
     * Last value reported by the server; the camera checkbox is shown checked exactly when it is
     * 0.
     */
    private var magisk_state = 1
    private val requestTag = this.toString()

    /**
     * Forces a scroll, then calls the user shown on the item. Only views whose tag getView
     * replaced with a User, and whose mapped alpha is above 0.72, react. With the mapping in
     * onThemeColorChanged, that means a cloud alpha above about 0.448.
     */
    private val onItemClickListener = View.OnClickListener {
        tagCloudView.forceScroll()
        // only items that are clearly visible on the sphere react to clicks
        if (it != null && it.tag != null && it.alpha > 0.72f) {
            call(((it.tag as User).uid).toString())
        }
    }

    /**
     * Both the pool size and the adapter count. It is halved to 48 in initView on screens narrower
     * than 1080 pixels.
     */
    private var itemCount = 96
    /**
     * Any message runs handleList, and 200 is used as the ticker's id. Every sender removes 200
     * before sending, so at most one tick is pending.
     */
    val handle = Handler(android.os.Looper.getMainLooper()) { msg ->
        handleList()

        return@Handler true
    }

    /**
     * Builds the whole screen even for the redirected gender-2 case, because the redirect does not
     * return early.
     */
    override fun initView() {
        val preferenceManager = PreferenceManager.getInstance();
        if (preferenceManager.userGender == 2) {// female users go to speed dating
            SpeedDatingActivity.startFromAlways(activity)
            if (activity is MatchActivity) (activity as MatchActivity).finishAfterTransition()
        }
        if (resources.displayMetrics.widthPixels < 1080) itemCount = 48
        val lp = topLine.layoutParams as ConstraintLayout.LayoutParams
        // Pushes topLine below the status bar by using the bar's height as its top margin.
        lp.topMargin = ScreenUtil.getStatusBarHeight(requireContext())

        ImageLoader.displayAnimatedWebp(this@MatchFragment, R.drawable.matching, matchingFlag)
        val inflater = LayoutInflater.from(context);
        // Each new view gets a ViewHolder tag, and creating that holder also wires the click
        // listener.
        for (i in 0 until itemCount) {
            val v = inflater.inflate(R.layout.tag_cloud_item, null, false);
            v.tag = ViewHolder(v)
            recycledViews.add(v)
        }

        tagsAdapter = object : TagsAdapter() {
            // Raises the cloud's alpha so items never vanish. For example, 0 becomes 0.16, 0.4
            // becomes 0.66, and anything from 0.672 up is capped at 1.
            override fun onThemeColorChanged(view: View?, themeColor: Int, alpha: Float) {// keep a minimum alpha
                view?.alpha = (alpha / 0.8f + 0.16f).coerceAtMost(1f)
            }

            // Stays 0 until recommendations arrive, then is always itemCount whatever the user
            // count, so users repeat around the sphere.
            override fun getCount(): Int = if (datas.isEmpty()) 0 else itemCount

            override fun getView(context: Context?, position: Int, parent: ViewGroup?): View {
                // Always takes the oldest pooled view.
                val v = recycledViews.removeAt(0)
                // A view is filled only while its tag is still the ViewHolder set at inflation;
                // filling replaces the tag with a User or with null.
                if (v.tag is ViewHolder) {
                    with((v.tag as ViewHolder)) {
                        if (datas.isEmpty()) {
                            avatarView.setImageResource(R.drawable.image_default)
                            nicknameView.setText(R.string.app_name)
                            v.tag = null
                        } else {
                            // Wraps the position over the users, for example position 23 with 10
                            // users shows user 3.
                            val user = datas[position % datas.size]
                            OtherUtils.displayImage(
                                activity!!,
                                user.avatar,
                                avatarView,
                                ImageSize(168, 168)
                            )
                            nicknameView.setText(user.nickname)
                            // The click listener reads the uid from this tag.
                            v.tag = user
                        }
                    }

                }
                return v;
            }

            override fun getItem(position: Int): Int = position

            // Cycles 0 to 4 as position grows.
            override fun getPopularity(position: Int): Int = position % 5

            override fun onViewDetached(view: View?) {
                // Returns the view to the back of the pool so getView can hand it out again.
                recycledViews.add(view!!)
            }

        }

        tagCloudView.setAdapter(tagsAdapter)
        // Makes the ball view a square as wide as the screen; the success layout below gets the
        // same size.
        matchBallView.layoutParams.let {
            it.width = resources.displayMetrics.widthPixels
            it.height = it.width
            matchBallView.layoutParams = it
        }

        matchSuccessLayout.layoutParams.let {
            it.width = resources.displayMetrics.widthPixels
            it.height = it.width
            matchSuccessLayout.layoutParams = it
        }

        // Unzipping runs on an IO thread. Only afterwards, on the main thread, is videoEffect set
        // and the 1080p background started, so a match begun earlier uses the local effect.
        AssetsPreLoader.getAsset("match_effect") { asset ->
            if (asset != null) {
                AsyncTaskUtil.executeIOIntensiveTask {
                    // unzip the effect package
                    OtherUtil.unzipFile(File(asset.localPath), effectDir.absolutePath)
                    withMainDispatcher {
                        this@MatchFragment.videoEffect = asset
                        playBgEffect(false)
                    }
                }
            }
        }

        // The gender check is repeated after permissions are granted; gender 2 leaves for speed
        // dating instead of matching.
        matchButton.clickWithTrigger {
            val reason: String = getString(R.string.dating_speed_permission_hint)
            PermissionUtil.requestPermissions(reason, permissionManifest) { result ->
                if (!result) {
                    com.pelvonor.chat.refactor.util.ToastUtils.showToast(getString(R.string.dating_speed_permission_faile))
                } else {
                    // Stops the hint ticker while matching; revertEffectAndStatus restarts it.
                    handle.removeMessages(200)
                    // female users go to speed dating instead
                    val preferenceManager = PreferenceManager.getInstance()
                    if (preferenceManager.userGender == 2) {
                        activity?.finish()
                        SpeedDatingActivity.startFromAlways(activity)
                    } else {
                        startMatch()
                    }
                }
            }
        }
        // press animation for the button
        PressEffectUtil.addPressEffect(matchButton)

        getRecommendList()
        updateSoulNumText()

        // Two fixed hint texts fed to the ticker.
        successList.add("\u9ec4\u6c0f\u54cd\u58f0\u4e38 \u548c \u54c8\u54c8\u54c8\u54c8\u54c8 \u5339\u914d\u6210\u529f")
        successList.add("\u5927\u672c\u672c \u548c KK \u5339\u914d\u6210\u529f")
        // camera switch for calls
        cameraCheck.clickWithTrigger {
            // Sends 0 when the box is now checked and 1 otherwise; the box is then reset from the
            // server's reply in setMagiskState.
            setMagiskState(if (cameraCheck.isChecked) 0 else 1);
        }
        // Loads the current state so the checkbox matches the server when the screen opens.
        magiskState()
    }

    /**
     * Asks /user/info for magisk_state and sets the checkbox from it. Failed responses leave both
     * the field and the box unchanged.
     */
    private fun magiskState(){
        Requester.post("/user/info",requestTag)
            .addParam("infos","magisk_state")
            .start{
                response ->
                if(response.requestErrorCode == ErrorCode.NO_ERROR && cameraCheck!=null){
                    var json = JSONObject(response.responseData)
                    magisk_state = json.optInt("magisk_state")
                    cameraCheck.isChecked = magisk_state == 0
                }
            }
    }

    /**
     * Sends the new open_magisk value and reads the resulting state back from the magisk_change
     * field. It then shows one of two toasts chosen by the box's new checked state.
     */
    private fun setMagiskState(open_magisk:Int){
        Requester.post("/user/info",requestTag)
            .addParam("infos","magisk_change")
            .addParam("open_magisk",open_magisk)
            .start{
                response ->
                if(response.requestErrorCode == ErrorCode.NO_ERROR && cameraCheck!=null){
                    var json = JSONObject(response.responseData)
                    magisk_state = json.optInt("magisk_change")
                    cameraCheck.isChecked = magisk_state == 0
                    ToastUtils.getInstance().showToast(context,if(!cameraCheck.isChecked) "\u901a\u8bdd\u65f6\u5173\u95ed\u6444\u50cf\u5934" else "\u901a\u8bdd\u65f6\u5f00\u542f\u6444\u50cf\u5934")
                }
            }
    }

    /**
     * The ticker is cleared first. The other steps share one try, so an exception in one, such as
     * requireView throwing once the view is gone, skips the steps after it silently.
     */
    override fun onDestroy() {
        super.onDestroy()
        handle.removeMessages(200)
        try {
            mediaPlayer?.release()
            matchBallView.stop()
            PressEffectUtil.removePressEffect(matchButton)
        } catch (ex: Exception) {

        }
    }

    /**
     * Background video is resumed only once an effect exists. The ticker restarts 2 seconds later.
     */
    override fun onResume() {
        super.onResume()
        resume = true
        if (videoEffect != null) {
            bgEffectView.resume()
        }
        handle.removeMessages(200)
        handle.sendEmptyMessageDelayed(200, 2000)
    }

    /**
     * A nonzero autoStart extra presses the button after layout, going through the same permission
     * and gender checks as a real tap.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (requireActivity().intent.getIntExtra("autoStart", 0) != 0) {
            matchButton.post {
                matchButton.performClick()
            }
        }
    }

    /**
     * Suspends background video and stops the ticker whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        resume = false
        if (bgEffectView != null && videoEffect != null) {
            bgEffectView.suspend()
        }
        handle.removeMessages(200)
        // requests are only cancelled when the activity is finishing
        if (activity?.isFinishing!!) {
            Requester.cancelAll(this)
        }
    }

    /**
     * Appends the server's users and refreshes the cloud, then fades and scales the cloud to full
     * size over 800 ms. The animation is skipped when the view is already gone.
     */
    private fun getRecommendList() {
        post("room/dating-user-list")
            .start(RecommendList::class.java) { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    this.datas.addAll(response.parsedData.list)
                    this.tagsAdapter.notifyDataSetChanged()
                    if (view != null) {
                        tagCloudView.post {
                            tagCloudView.animate()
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
    }


    /**
     * Shows the next queued hint in whichever of the two text views is not visible, then schedules
     * another tick 4 seconds later. If both are visible, nothing is taken but the tick still
     * repeats, and an empty queue ends the ticker. With the two fixed hints and an onResume start,
     * ticks land at 2 s and 6 s, and the tick at 10 s finds the queue empty.
     */
    private fun handleList() {
        if (successList.isNotEmpty()) {
            if (successOne.visibility != View.VISIBLE) {

                successOne.text = successList.removeAt(0)
                startRight2Left(successOne)
            } else if (successTwo.visibility != View.VISIBLE) {
                successTwo.text = successList.removeAt(0)
                startRight2Left(successTwo)
            }
            handle.removeMessages(200)
            handle.sendEmptyMessageDelayed(200, 4000)
        }
    }


    /**
     * Updates the hint showing the number of nearby users
     */
    private fun updateSoulNumText() {
        val preferenceMgr = PreferenceManager.getInstance()
        val nearCount = preferenceMgr.nearCount
        val tip: CharSequence = getString(R.string._soul_num_hint, nearCount)
        val tipText = SpannableString(tip)
        val pos = tip.indexOf(nearCount)
        tipText.setSpan(ForegroundColorSpan(0xFFFF6E89.toInt()), pos, pos + nearCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        hintView.text = tipText
    }

    /**
     * Picks a random background video, first from bg_1080p. An over-size or unknown error retries
     * once from bg_540p. A missing or empty folder plays nothing.
     */
    fun playBgEffect(useLo: Boolean) {
        val effectSerial = if (useLo) "bg_540p" else "bg_1080p"
        val effectFiles = File(effectDir, effectSerial).listFiles()
        if (effectFiles != null && effectFiles.isNotEmpty() && bgEffectView != null) {
            // pick a random background animation
            val selectEffect = effectFiles[Random.nextInt(effectFiles.size)]
            bgEffectView.playVideoEffect(selectEffect.absolutePath, true) { state ->
                if (!useLo && (state == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED || state == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN)) {
                    playBgEffect(true)
                } else if (state == VideoEffectView.PlayState.PLAYING) {
                    // Catches playback that starts after onPause, for example when unzipping
                    // finishes in the background.
                    if (!resume) bgEffectView.suspend()// don't play while not resumed
                }
            }
        }
    }

    /**
     * Starts matching
     */
    fun startMatch() {
        // Disabling the button keeps a second tap from starting a second match while one runs.
        matchButton.isEnabled = false
        matchButton.visibility = View.INVISIBLE// hidden but keeps its layout space
        matchingFlag.visibility = View.VISIBLE
        // Passing the old controller lets Fresco reuse it instead of building a new one.
        matchingFlag.controller = Fresco.newDraweeControllerBuilder().setUri(R.drawable.matching.toString()).setAutoPlayAnimations(true)
            .setOldController(matchingFlag.controller).build()
        tvCamera.visibility = View.GONE
        cameraCheck.visibility = View.GONE
        hintView.setText(R.string.matching)

        // Video effects are used only after the package was unzipped; otherwise the cloud itself
        // is the effect.
        if (videoEffect != null) {
            playMatchVideoEffect(false)
        } else {
            playMatchLocalEffect()
        }
    }

    /**
     * Plays the match animation first, then requests the match data
     */
    fun playMatchVideoEffect(useLo: Boolean) {
        val audioFiles = File(effectDir, "audio").listFiles()
        val effectSerial = if (useLo) "video_540p" else "video_1080p"
        val effectFiles = File(effectDir, effectSerial).listFiles()
        if (effectFiles != null && effectFiles.isNotEmpty()) {
            val selectVideo = effectFiles[Random.nextInt(effectFiles.size)]
            val selectAudio = if (audioFiles.isNullOrEmpty()) null else audioFiles[Random.nextInt(audioFiles.size)]
            matchBallView.visibility = View.VISIBLE
            // Guards the setup so that a PLAYING state reported again does not schedule a second
            // request.
            var firstPlay = false
            matchBallView.playVideoEffect(selectVideo.absolutePath, true) { state ->
                if (state == VideoEffectView.PlayState.PLAYING) {
                    if (!firstPlay) {
                        firstPlay = true
                        // scale the ball in
                        matchBallView.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(800)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                        // fade out the rotating tag cloud
                        tagCloudView.animate()
                            .alpha(0f)
                            .scaleX(2.4f)
                            .setStartDelay(200)
                            .scaleY(2.4f)
                            .setDuration(400)
                            .setInterpolator(AccelerateInterpolator())
                            .start()
                        // request the match data
                        matchBallView.postDelayed({
                            // The fragment may have lost its activity during the delay, so the
                            // request only goes out while the activity is still alive.
                            if (activity != null && !requireActivity().isDestroyed) {
                                getMatchDataFromServer(false)
                            }
                        }, 2200 + Random.nextLong(5) * 1000)
                        matchBallView.postDelayed({
                            if (activity != null && !requireActivity().isDestroyed) {
                                tagCloudView.visibility = View.GONE
                            }
                        }, 800)
                        // Resetting first lets setDataSource follow a player left in any state by
                        // an earlier match.
                        mediaPlayer?.reset()
                        if (selectAudio != null) {
                            mediaPlayer?.setDataSource(selectAudio.absolutePath)
                            mediaPlayer?.setOnPreparedListener { mediaPlayer?.start() }
                            mediaPlayer?.prepareAsync()
                        }
                    }
                } else if (state == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED
                    || state == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN) {
                    // retry with lower resolution first, then fall back to the local effect
                    if (!useLo)
                        playMatchVideoEffect(true)
                    else
                        playMatchLocalEffect()
                }
            }
        }
        // no video effect available
        else playMatchLocalEffect()
    }

    /**
     * Speeds the cloud up to 32, which revertEffectAndStatus slows back to 0.2. It then requests a
     * match after the same 2.2 to 6.2 s delay, passing small as true so matchSuccess blows away
     * the cloud.
     */
    fun playMatchLocalEffect() {
        tagCloudView.setScrollSpeed(32f)
        // request the match data
        tagCloudView.postDelayed({
            if (activity != null && !requireActivity().isDestroyed) {
                getMatchDataFromServer(true)
            }
        }, 2200 + Random.nextLong(5) * 1000)
    }

    /**
     * Requests a match from the server
     */
    fun getMatchDataFromServer(small: Boolean) {
        // A request is only made while the activity is alive, and a reply that arrives after the
        // view is gone is dropped. A reply with a uid goes to matchSuccess. A reply without one
        // shows the no-match toast, and an error code fails silently; both revert the screen.
        if (activity == null || requireActivity().isDestroyed) return
        post("room/join-dating-rand")
            .start { response ->
                if (view == null) return@start
                // avatar, uid, nickname
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    val jsonObject = JSONObject(response.responseData)
                    if (jsonObject.has("uid")) {
                        // optInt and optString fall back to 0 and empty text when the fields are
                        // absent or of another type.
                        var uid = jsonObject.optInt("uid")
                        var avatar = jsonObject.optString("avatar", "")
                        var nickname = jsonObject.optString("nickname", "")
                        matchSuccess(uid, avatar, nickname, small);
                    }
                    // nobody matched
                    else {
                        com.pelvonor.chat.refactor.util.ToastUtils.showToast(R.string.match_failed_hint)
                        matchFailed()
                    }
                } else {
                    matchFailed()
                }
            }
    }

    /**
     * Match succeeded
     */
    private fun matchSuccess(uid: Int, avatar: String, nickname: String, small: Boolean) {
        OtherUtils.displayImage(context, Login.avatar, myAvatar, ImageSize(300, 300))
        OtherUtils.displayImage(context, avatar, taAvatar, ImageSize(300, 300))

        val tip: CharSequence = getString(R.string._match_success_hint, nickname)
        val tipText = SpannableString(tip)
        // Colors only the first occurrence of the nickname in the formatted hint.
        val pos = tip.indexOf(nickname)
        tipText.setSpan(ForegroundColorSpan(0xFF60E0DE.toInt()), pos, pos + nickname.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        matchedHint.setText(tipText)

        matchSuccessLayout.alpha = 0f
        matchSuccessLayout.scaleX = 0f
        matchSuccessLayout.scaleY = 0f
        matchSuccessLayout.visibility = View.VISIBLE
        matchSuccessLayout.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()

        if (small) {
            tagCloudView.animate()
                .alpha(0f)
                .scaleX(3.2f)
                .scaleY(3.2f)
                .setStartDelay(100)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .start()
        } else {
            matchBallView.animate()
                .alpha(0f)
                .scaleX(3.2f)
                .scaleY(3.2f)
                .setStartDelay(100)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }
        matchSuccessLayout.postDelayed({
            // Like the other delayed callbacks, this one returns when the activity is gone or
            // destroyed.
            if (activity == null || requireActivity().isDestroyed) return@postDelayed
            hintView.setText(R.string.incoming_hint)
            mediaPlayer.stop()
            matchBallView.stop()
            matchSuccessLayout.postDelayed({
                if (activity != null && !requireActivity().isDestroyed) {
                    call(uid.toString());
                }
            }, 800)
        }, 400)
    }


    /**
     * Match failed: restore effects and state
     */
    private fun matchFailed() {
        revertEffectAndStatus()
    }

    /**
     * Undoes startMatch for both a failed match and a failed call start. It restores the button
     * and camera controls, slows the cloud, stops sound and ball, and fades the cloud back in. The
     * ball shrinks over 800 ms and is set GONE after the same 800 ms.
     */
    private fun revertEffectAndStatus() {
        matchButton.isEnabled = true
        matchButton.visibility = View.VISIBLE
        matchingFlag.visibility = View.GONE
        matchSuccessLayout.visibility = View.GONE
        tvCamera.visibility = View.VISIBLE
        cameraCheck.visibility = View.VISIBLE
        updateSoulNumText()
        tagCloudView.setScrollSpeed(0.2f)
        // Clearing the listener first means an asynchronous prepare still pending does not start
        // the sound after the revert.
        mediaPlayer.setOnPreparedListener(null)
        mediaPlayer.stop()
        matchBallView.stop()
        tagCloudView.visibility = View.VISIBLE
        matchBallView.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(800)
            .setInterpolator(AccelerateInterpolator())
            .start()
        tagCloudView.animate()
            .alpha(1f)
            .scaleX(1f)
            .setStartDelay(200)
            .scaleY(1f)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()
        tagCloudView.postDelayed({
            if (activity != null && !requireActivity().isDestroyed) {
                matchBallView.visibility = View.GONE
            }
        }, 800)

        // restart the success hint ticker
        handle.removeMessages(200)
        // Restarts the hint ticker that the start button stopped.
        handle.sendEmptyMessageDelayed(200, 2000)
    }

    /**
     * Plays the sliding animation of a match-success hint and hides it afterwards
     */
    private fun startRight2Left(view: View) {
        view.visibility = View.VISIBLE
        val animationSet = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_speed_dating_success
        )
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animationSet)
    }

    /**
     * Starts a dating video call to uid from either a cloud click or a match. The match screen
     * closes when the reply shows no error. An error reply or network failure reverts the screen
     * instead, and the failure also toasts its message.
     */
    fun call(uid: String) {
        AVChatController.getInstance().startVideoChat(
            context,
            uid,
            CreateInType.DATING.value,
            object : AVChatController.ApiCallBack {
                override fun onResponse(jsonObject: JSONObject) {
                    if (!MySingleton.showErrorCode(activity, jsonObject)) {
                        // call started: close the match screen
                        if (activity is MatchActivity) (activity as MatchActivity).finishAfterTransition()
                    } else {
                        // failed: restore the initial screen
                        revertEffectAndStatus()
                    }
                }

                override fun onErrorResponse(volleyError: VolleyError) {
                    revertEffectAndStatus()
                    com.pelvonor.chat.refactor.util.ToastUtils.showToast(volleyError.message + "")
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.fargment_match

    /**
     * Inner so it can reach onItemClickListener; creating it makes the item clickable and routes
     * its taps there.
     */
    private inner class ViewHolder(item: View) {
        val avatarView: ImageView
        val nicknameView: TextView

        init {
            avatarView = item.findViewById(R.id.avatar)
            nicknameView = item.findViewById(R.id.nickname)
            item.isClickable = true// receive touches
            item.setOnClickListener(onItemClickListener)// handle clicks
        }
    }
}

/** The views of fargment_match, by the names the layout gives them. */
private val MatchFragment.ui: FargmentMatchBinding get() = FargmentMatchBinding.bind(requireView())
/**
 * Each accessor goes through ui, which binds requireView anew on every read, so these reads throw
 * whenever the fragment has no view.
 */
private val MatchFragment.bgEffectView get() = ui.bgEffectView
private val MatchFragment.cameraCheck get() = ui.cameraCheck
private val MatchFragment.hintView get() = ui.hintView
private val MatchFragment.matchBallView get() = ui.matchBallView
private val MatchFragment.matchButton get() = ui.matchButton
private val MatchFragment.matchSuccessLayout get() = ui.matchSuccessLayout
private val MatchFragment.matchedHint get() = ui.matchedHint
private val MatchFragment.matchingFlag get() = ui.matchingFlag
private val MatchFragment.myAvatar get() = ui.myAvatar
private val MatchFragment.successOne get() = ui.successOne
private val MatchFragment.successTwo get() = ui.successTwo
private val MatchFragment.taAvatar get() = ui.taAvatar
private val MatchFragment.tagCloudView get() = ui.tagCloudView
private val MatchFragment.topLine get() = ui.topLine
private val MatchFragment.tvCamera get() = ui.tvCamera
