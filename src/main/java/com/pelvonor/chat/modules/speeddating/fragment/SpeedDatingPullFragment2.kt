/*
 * Runs a speed-dating matching screen: while the fragment is resumed it loops a background track,
 * animates a wave view, rotates server-supplied HTML lines through a vertical scroll text view
 * every three seconds and polls a random-match endpoint. onResume fetches the scroll lines, sets
 * isRanding and posts the first poll; onPause clears isRanding and removes the pending poll and
 * scroll messages, so poll answers arriving afterwards are ignored. A poll answer with a uid other
 * than "0" starts a video call, whose callback sets isRanding from isResumed and polls again.
 */
package com.pelvonor.chat.modules.speeddating.fragment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentSpeedDatingPull2Binding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity
import com.pelvonor.chat.utils.ApiUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description: 匹配状态
 */
class SpeedDatingPullFragment2 : BaseFragment() {
    companion object {
        /**
         * Handler message code for one scroll step; each step sends it again 3000 ms later,
         * forming a chain that runs until onPause removes it.
         */
        private const val MESSAGE_WHAT_DATING_SCROLL = 100
    }

    var binding: FragmentSpeedDatingPull2Binding? = null
    /**
     * True only between onResume and onPause, or after a call callback finds the fragment resumed;
     * joinDatingRand and its listeners check it before doing anything or posting again.
     */
    var isRanding: Boolean = false
        private set
    /**
     * Running index into jsonArray, wrapped by modulo: with 3 lines, number 0, 1, 2, 3 shows items
     * 0, 1, 2, 0.
     */
    private var number = 0
    /**
     * Read once when the fragment is built and converted from seconds to milliseconds, so a stored
     * value of 5 gives a 5000 ms delay between polls.
     */
    val datingAlwaysInterval = PreferenceManager.getInstance().datingAlwaysInterval * 1000L
    private var jsonArray = JSONArray()
    /**
     * A single Runnable instance, so removeCallbacks in onPause cancels exactly the poll that was
     * posted.
     */
    private val pollRunnable = Runnable { joinDatingRand() }

    private val mHandler = Handler{
        if (it.what == MESSAGE_WHAT_DATING_SCROLL) {
            // Drops any other queued step, so a second setDatingScroll while a chain is pending
            // does not start a parallel chain.
            it.target.removeMessages(MESSAGE_WHAT_DATING_SCROLL)
            binding?.autoVerticalScrollTextView?.next()
            val scrollTextView =
                binding?.autoVerticalScrollTextView?.nextView as TextView
            scrollTextView.gravity = Gravity.CENTER
            scrollTextView.textSize = 16f
            // Only setDatingScroll starts the chain, and only with a non-empty array, so the
            // modulo never divides by zero.
            binding?.autoVerticalScrollTextView?.setText(
                HtmlCompat.fromHtml(
                    jsonArray.get(number % jsonArray.length()).toString(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )
            number++
            it.target.sendEmptyMessageDelayed(MESSAGE_WHAT_DATING_SCROLL, 3000)
        }
        // Returning false lets the Handler continue with its own handleMessage after this
        // callback.
        false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSpeedDatingPull2Binding.inflate(inflater, container, false)
        //黑色状态栏会与状态栏重合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes topLine down by the status bar height so the content does not sit under the
            // status bar.
            val layoutParams =
                binding!!.topLine.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight(requireContext())
            binding!!.topLine.layoutParams = layoutParams
        }
        initEvent()
        return binding?.root
    }

    private fun initEvent() {
        binding?.tvQuit?.setOnClickListener {
            backPressed()
        }

        binding?.tbMusic?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                startMusic()
            } else {
                stopMusic()
            }
        }
        //默认
        binding?.tbMusic?.isChecked = true
    }

    private fun startMusic() {
        val resId = R.raw.itm
        // The key "itm" is the same one stopMusic passes, which is how the track is found again to
        // stop it.
        MusicManager.getInstance().startLocalMusic(
            MyApplication.applicationContext, "itm",
            resId, -1
        )
    }

    private fun stopMusic() {
        MusicManager.getInstance().StopMusic("itm")
    }

    fun backPressed() {
        // Stops the track before closing; the cast expects the host to be SpeedDatingActivity.
        stopMusic()
        (activity as SpeedDatingActivity).closeActivity()
    }

    override fun onResume() {
        super.onResume()

        (binding?.circularWaveView?.isAnimationPlaying!!).also {
            if (!it) {
                binding?.circularWaveView?.startAnimation()
            }
        }
        // Each resume fetches the lines again and schedules the first poll one full interval later
        // rather than immediately.
        getDatingScroll()
        isRanding = true
        binding?.root?.postDelayed(pollRunnable, datingAlwaysInterval)
    }

    override fun onPause() {
        super.onPause()
        binding?.circularWaveView?.stopAnimation()
        stopMusic()
        isRanding = false
        binding?.root?.removeCallbacks(pollRunnable)
        // Ends the scroll chain; the fetch made on the next resume restarts it from number 0.
        mHandler.removeMessages(MESSAGE_WHAT_DATING_SCROLL)
    }

    private fun getDatingScroll() {
        val request: JsonObjectRequest =
            JsonObjectRequest(ApiUtils.getApiUserInfo("dating_scroll"), null,
                Response.Listener { response ->
                    try {
                        if (!MySingleton.showErrorCode(activity, response)) {
                            val jsonArray = response.getJSONArray("dating_scroll")
                            // An empty array leaves the current lines and any running chain
                            // unchanged.
                            if (jsonArray.length() != 0) {
                                setDatingScroll(jsonArray)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error -> MySingleton.showVolleyError(activity, error) })
        // 5000 ms timeout, no retries, backoff multiplier 1.
        request.retryPolicy = DefaultRetryPolicy(
            5000, 0,
            1f
        )
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun setDatingScroll(jsonArray: JSONArray) {
        this.jsonArray = jsonArray
        number = 0
        mHandler.sendEmptyMessage(MESSAGE_WHAT_DATING_SCROLL)
    }

    private fun joinDatingRand() {
        // A poll posted before onPause but run afterwards does nothing.
        if (!isRanding) {
            return
        }
        val datingRondUrl = ApiUtils.getApiRoomJoinDatingRand()
        val stringRequest: JsonObjectRequest = JsonObjectRequest(
            datingRondUrl + "&from=always",
            null,
            Response.Listener { response ->
                try {
                    // An answer that arrives after onPause schedules no further poll and starts no
                    // call.
                    if (!isRanding) {
                        return@Listener
                    }
                    if (!MySingleton.showErrorCode(activity, response)) {
                        val uid = response.optString("uid")
                        // "0" means no partner yet, so another poll is posted; any other value,
                        // including the empty string optString returns for a missing key, goes to
                        // videoChatRand.
                        if (uid == "0") {
                            binding?.root?.postDelayed(pollRunnable, datingAlwaysInterval)
                        } else {
                            videoChatRand(uid)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                MySingleton.showVolleyError(activity, error)
                if (isRanding) {
                    binding?.root?.postDelayed(pollRunnable, datingAlwaysInterval)
                }
            })
        // The same single-attempt policy as the scroll request; on a network error the poll is
        // posted again after the interval while matching is active.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            5000, 0,
            1f
        )
        MySingleton.getInstance().addToRequestQueue(stringRequest)
    }

    /**
     * An empty uid starts no call.
     */
    private fun videoChatRand(uid: String) {
        if (!TextUtils.isEmpty(uid)) {
            startVideoCall(uid)
        }
    }

    private fun startVideoCall(userid: String) {
        // Marks the call as created from dating so the controller can tell it apart from other
        // call origins.
        AVChatController.getInstance().startVideoChat(activity, userid, CreateInType.DATING.value, object : AVChatController.ApiCallBack {
            override fun onResponse(jsonObject: JSONObject) {
                try {
                    // Matching resumes unless the response has both a status other than "ok" and
                    // an err_code, and only while the screen is still resumed.
                    if (!jsonObject.has("status") || jsonObject.getString("status") == "ok" || !jsonObject.has("err_code")) {
                        isRanding = isResumed
                        // Polls right away instead of waiting for datingAlwaysInterval; if the
                        // fragment is no longer resumed, the isRanding check makes this a no-op.
                        joinDatingRand()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                // A failed call request resumes matching while the screen is still resumed.
                isRanding = isResumed
                // Polls right away, or does nothing when isResumed was false.
                joinDatingRand()
            }
        })
    }

}
