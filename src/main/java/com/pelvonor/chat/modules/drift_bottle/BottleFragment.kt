/*
 * Runs the drift bottle screen. It picks day or night colours and artwork, unzips a preloaded
 * effect archive on an IO thread, and then starts a background video. It also chains short videos
 * for throwing and fishing bottles. Fishing plays three steps in order: step 1, then step 2 while
 * the bottle/find request runs, then a step 3 clip chosen by the response, which ends in a toast
 * or the bottle dialog. Each effect first tries a 1080p file and retries at 540p on a playback
 * error, and the throw and fish buttons are hidden while an effect runs.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Response
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentBottleBinding
import com.pelvonor.chat.model.DriftBottle
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.VideoEffectView
import com.pelvonor.chat.utils.OtherUtils
import java.io.File
import org.json.JSONObject

class BottleFragment :  BaseFragment() {

    /**
     * True between onResume and onPause; playBgEffect reads it to suspend a background video that
     * starts playing while the fragment is paused.
     */
    private var resume = false
    /**
     * Set on the main thread only after the archive is unzipped. Until then, pause and resume skip
     * the background view, and the throw callbacks skip their animation and leave the buttons
     * visible.
     */
    private var videoEffect: AssetsPreLoader.Asset? = null
    /**
     * Set when fish step 2 completes before the bottle/find response has arrived, so the response
     * callback knows it must move the sequence on itself.
     */
    private var fishStep2PlayError = false
    /**
     * Holds the bottle/find result from the request callback until step 3 consumes it and clears
     * it to null.
     */
    private var bottleFindResponse: Response<BaseResponseMode>? = null
    /**
     * Read once in initView; selects the day or night file names and text colours, and is copied
     * into both dialogs.
     */
    private var isDayTime = false
    lateinit var binding:FragmentBottleBinding

    override fun onResume() {
        super.onResume()
        resume = true
        if (videoEffect != null)
            binding.bgEffectView.resume()
    }

    override fun onPause() {
        super.onPause()
        resume = false
        if (videoEffect != null)
            binding.bgEffectView.suspend()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bottle
    }
    override fun initView() {
        UploadActionUtils.addAction("bottle:index", "漂流瓶-首页", "browse")

        binding= FragmentBottleBinding.bind(layout!!)




        // 1. 设置顶线上边距为状态栏高度
        val topLineParams = binding.topLine.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the top line below the status bar.
        topLineParams.topMargin = ScreenUtil.getStatusBarHeight()
        binding.topLine.layoutParams = topLineParams

        ImageLoader.displayAnimatedWebp(this, R.drawable.icon_bottle_throw, binding.throwButtonIcon)

        val lp = binding.fishEffectView.layoutParams as ConstraintLayout.LayoutParams
        lp.width = ScreenUtil.dp2px(360)
        // Keeps the 1080:608 ratio of the fish videos, rounded to the nearest pixel; for example,
        // a width of 990 px gives 990 / 1080 * 608 = 557.33, plus 0.5, truncated to 557.
        lp.height = (lp.width / 1080f * 608 + 0.5f).toInt()
        binding.fishEffectView.layoutParams = lp

        binding.ivBack.onClick {
            onBackPressed()
        }



        isDayTime = OtherUtils.getTimeState()
        if (isDayTime) {
            // 设置深色文字
            val textColor = Color.parseColor("#B87749")
            binding.throwButtonText.setTextColor(textColor)
            binding.tvFish.setTextColor(textColor)
            // 白天背景图
            binding.bg.setImageResource(R.drawable.bottle_bg_day)
        } else {
            // 设置浅色文字
            val textColor = ResourcesCompat.getColor(resources, R.color.white, null)
            binding.throwButtonText.setTextColor(textColor)
            binding.tvFish.setTextColor(textColor)
            // 夜间背景图
            binding.bg.setImageResource(R.drawable.bottle_bg_night)
        }

        PressEffectUtil.addPressEffect(binding.ivBack, binding.tvManage, binding.throwButton, binding.tvFish)

        // 2. 设置按钮点击事件
        binding.throwButton.onClick {
            throwBottle()
        }

        binding.tvFish.onClick {
            fish()
        }

        binding.tvManage.onClick {
            manage()
        }

        // The archive is unzipped off the main thread, and videoEffect is assigned and the
        // background started only back on the main dispatcher. A null asset leaves videoEffect
        // null, so no background or throw effect plays.
        AssetsPreLoader.getAsset("bottle_res_v2") {
            it?.let { asset ->
                AsyncTaskUtil.executeIOIntensiveTask {
                    // 解压背景与特效资源
                    val bottle = File(asset.localPath)
                    OtherUtil.unzipFile(bottle, effectDir.absolutePath)
                    withMainDispatcher {
                        videoEffect = asset
                        if (binding.bgEffectView != null)
                            playBgEffect(false)
                    }
                }
            }
        }
    }

    /**
     * Destination of the unzipped archive; every effect path is resolved relative to it.
     */
    private val effectDir = FileDirs.bottleResPath

    /**
     * Releases all three effect views before finishing the activity with its transition.
     */
    fun onBackPressed() {
        binding.bgEffectView.release()
        binding.throwEffectView.release()
        binding.fishEffectView.release()

            activity?.supportFinishAfterTransition()

    }

    private fun throwBottle() {
        UploadActionUtils.addAction("message:bottle_send", "消息-漂流瓶-扔", "click")
        val editBottleDialog = EditBottleDialog().apply {
            isDayTime = this@BottleFragment.isDayTime
            // Runs when the dialog reports a throw; without the unzipped assets there is nothing
            // to play, so the buttons are left as they are.
            throwOutCallBack = {
                if (videoEffect != null) {
                    hideBottomBottle()
                    playThrowEffect(false)
                }
            }
        }

        editBottleDialog.show(childFragmentManager, "EditBottleDialog")
    }

    private fun fish() {
        UploadActionUtils.addAction("message:bottle_find", "消息-漂流瓶-捞", "click")
        // Buttons are hidden and disabled first so fishing cannot be started twice; the end of
        // step 3 or a failed request shows them again.
        hideBottomBottle()
        playFishVideoEffect(false,1)
    }


    private fun playFishVideoEffect(useLowResolution : Boolean,step : Int) {

        val dateStr = if(isDayTime) "day" else "night"

        // Only step 3 adds a suffix, picked by the stored response: _aquatic for the no_bottle
        // error code, otherwise _bottle. For example, a found bottle at night in full resolution
        // resolves to fish/fish_step3_bottle_night_1080p.mp4.
        var findStr = ""
        if(step == 3){
            findStr = "_${if ("no_bottle" == bottleFindResponse!!.parsedData.errCode) "aquatic" else "bottle"}"
        }

        val fishEffectPath = File(effectDir, "fish/fish_step${step}${findStr}_${dateStr}${if(useLowResolution)"_540p" else "_1080p"}.mp4").absolutePath
        // Step 1 starts transparent and is revealed on PLAYING below, so the view stays invisible
        // until playback begins.
        if(step==1) {
            binding.fishEffectView.alpha = 0f
            binding.fishEffectView.visibility = View.VISIBLE
        }

        // The second argument is true only for step 2, the same value the background effect
        // passes.
        binding.fishEffectView.playVideoEffect(fishEffectPath,step==2) {
            when (it) {
                VideoEffectView.PlayState.PLAYING -> {
                    //第一段开始播放后再显示
                    if(step==1){
                        binding.fishEffectView.alpha = 1f
                    }
                }

                // A failed 1080p clip is retried at 540p; a failed 540p clip is treated as
                // completed so the sequence still moves on.
                VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED, VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN -> {
                    if(!useLowResolution) {
                        playFishVideoEffect(true,step)
                    }else{
                        onVideoEffectCompletion(step, this@BottleFragment,useLowResolution)
                    }
                }

                VideoEffectView.PlayState.PLAY_COMPLETION -> {
                    onVideoEffectCompletion(step, this@BottleFragment, useLowResolution)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Advances the fish sequence. The request callback and the end of step 2 can arrive in either
     * order, and whichever comes second starts step 3, or restores the buttons when the request
     * failed. useThor is the resolution of the finished clip and is reused for step 3.
     */
    private fun onVideoEffectCompletion(step: Int, fragment: BottleFragment,useThor : Boolean) {
        when (step) {
            1 -> {
                fragment.playFishVideoEffect(false,2)
                // The request is sent as soon as step 2 starts, so the network wait overlaps with
                // the step 2 clip.
                fragment.post("bottle/find").start(BaseResponseMode::class.java) {
                    fragment.bottleFindResponse = it
                    if (fragment.fishStep2PlayError) {
                        fragment.fishStep2PlayError = false
                        if (fragment.bottleFindResponse!!.requestErrorCode == ErrorCode.NO_ERROR) {
                            fragment.playFishVideoEffect(useThor,3)
                        } else {
                            fragment.binding.fishEffectView.visibility = View.GONE
                            fragment.showBottomBottle()
                        }
                    } else {
                        // Step 2 has not reported its end yet; the view is stopped and the stored
                        // response is left for the step 2 branch below.
                        fragment.binding.fishEffectView.stop(true)
                    }
                }
            }

            2 -> {
                // If the response is already here, the sequence continues now; otherwise
                // fishStep2PlayError is set so the request callback continues it instead.
                if (fragment.bottleFindResponse != null) {
                    if (fragment.bottleFindResponse!!.requestErrorCode == ErrorCode.NO_ERROR) {
                        fragment.playFishVideoEffect(useThor,3)
                    } else {
                        fragment.binding.fishEffectView.visibility = View.GONE
                        fragment.showBottomBottle()
                    }
                } else
                    fragment.fishStep2PlayError = true
            }

            else -> {
                // Step 3 ends the sequence and the buttons return. The no_bottle error code gives
                // a toast with the server message, and any other result opens the bottle dialog
                // from the raw response, which is then cleared for the next fish.
                fragment.binding.fishEffectView.visibility = View.GONE
                fragment.showBottomBottle()
                val bottleFindResponse = fragment.bottleFindResponse!!
                if ("no_bottle" == bottleFindResponse.parsedData.errCode) {

                    ToastUtils.showToast(bottleFindResponse.parsedData.errMsg)
                } else {
                    val response = bottleFindResponse.responseData
                    fragment.openBottleDialog(JSONObject(response))
                }
                fragment.bottleFindResponse = null
            }
        }
    }

    /**
     * Called once the assets are unzipped. On a 1080p error it restarts at 540p. If playback
     * starts while the fragment is paused it is suspended straight away, and onResume resumes it.
     */
    fun playBgEffect(useLowResolution : Boolean) {
        val dateStr = if(isDayTime) "day" else "night"
        val bgEffectPath = File(effectDir, "bg/bg_${dateStr}${if(useLowResolution)"_540p" else "_1080p"}.mp4").absolutePath
        binding.bgEffectView.playVideoEffect(bgEffectPath, true) {
            if(!useLowResolution&&(it == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED|| it == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN))
                playBgEffect(true)
            if (it == VideoEffectView.PlayState.PLAYING) {
                if (!resume) {
                    binding.bgEffectView.suspend()
                }
            }
        }
    }

    /*
     * 扔瓶后播放扔瓶动画特效
     * */
    private fun playThrowEffect(useLowResolution : Boolean) {
        val dateStr = if(isDayTime) "day" else "night"
        val throwEffectPath = File(effectDir, "throw/throw_bottle_${dateStr}${if(useLowResolution)"_540p" else "_1080p"}.mp4").absolutePath
        // Hidden until PLAYING, as with fish step 1. Any later state other than PREPARING, such as
        // completion or a 540p error, hides the view and restores the buttons.
        binding.throwEffectView.alpha = 0f
        binding.throwEffectView.visibility = View.VISIBLE
        binding.throwEffectView.playVideoEffect(throwEffectPath, false) {
            if(it == VideoEffectView.PlayState.PLAYING){
                binding.throwEffectView.alpha = 1f
            }else if(!useLowResolution&&(it == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED|| it == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN)){
                playThrowEffect(true)
            }else if(it != VideoEffectView.PlayState.PREPARING){
                binding.throwEffectView.visibility = View.GONE
                showBottomBottle()
            }
        }
    }

    /**
     * Hidden and disabled together so neither button can be tapped while an effect is running.
     */
    private fun hideBottomBottle() {
        binding.throwButton.visibility = View.INVISIBLE
        binding.tvFish.visibility = View.INVISIBLE
        binding.throwButton.isEnabled = false
        binding.tvFish.isEnabled = false
    }

    fun showBottomBottle() {
        binding.throwButton.visibility = View.VISIBLE
        binding.tvFish.visibility = View.VISIBLE
        binding.throwButton.isEnabled = true
        binding.tvFish.isEnabled = true
    }

    private fun openBottleDialog(bottle: JSONObject) {
        // After a 100 ms delay the device vibrates once for 100 ms; -1 is the platform's default
        // amplitude.
        binding.fishEffectView.postDelayed({
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createOneShot(100, -1))
            } else {
                (activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
            }
        }, 100)
        val openBottleDialog = OpenBottleDialog()
        openBottleDialog.apply {
            // Throwing the bottle back plays the throw animation, again only once the assets are
            // unzipped.
            onThrowBack = {
                if (videoEffect != null) {
                    hideBottomBottle()
                    playThrowEffect(false)
                }
            }
            // Closing the dialog re-enables fishing and shows both buttons again.
            onDismissCallBack = {
                this@BottleFragment.binding.tvFish.isEnabled = true
                showBottomBottle()
            }
            isDayTime = this@BottleFragment.isDayTime
            // optString yields an empty string for a missing key rather than throwing.
            id = bottle.optString("id")
            content = bottle.optString("content")
            user = JSONUtil.fromJSON(bottle.optString("user"), DriftBottle.UserBean::class.java)
        }
        openBottleDialog.show(childFragmentManager, "OpenBottleDialog")
    }

    /**
     * Opens the user's own bottles in a separate activity.
     */
    private fun manage() {
        val intent = Intent(requireContext(), MyBottleActivity::class.java)
        startActivity(intent)
    }

}
