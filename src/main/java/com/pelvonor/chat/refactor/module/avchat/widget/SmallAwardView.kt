/*
 * Shows award animations sent as "draw_log" messages through MsgCenter while the view is attached.
 * The receiver parses the first entry of the message's data array into an AwardModel and posts it
 * to the main looper. There addAwardInfo passes it to the AwardViewBig inflated in init. Awards
 * for the current user can also trigger a 100 ms vibration when preferences allow it.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.AwardModel
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.widget.AwardViewBig
import org.json.JSONObject

class SmallAwardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * The receiver ignores its two string arguments and hands only the JSON message to
     * handleCustomMsg.
     */
    private val msgReceiver = { _: String, _: String, msg: JSONObject ->
        handleCustomMsg(msg)
        false
    }


    private var localAwardView: AwardViewBig? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_gift_effect_view, this, true)
        // The view is nullable, so if the layout lacks this id, awards are dropped without an
        // error.
        localAwardView = findViewById(R.id.localCommonAwardView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MsgCenter.registerMsgReceiver(msgReceiver, "draw_log")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    private fun addAwardInfo(awardModel: AwardModel?) {
        awardModel?.let {
            // Own and other users' awards are both shown; only own awards can vibrate, and the
            // return below stops them from being shown twice.
            if (awardModel.uid == PreferenceManager.getInstance().userId) {
                localAwardView?.showAwardInfo(awardModel)
                // Vibration needs all three: awardSound equal to 1, a non-empty effectAudio and
                // useVibration returning true.
                if (PreferenceManager.getInstance().awardSound == 1 && !TextUtils.isEmpty(awardModel.effectAudio) && PreferenceManager.getInstance().useVibration()) {
                    // API 26 and up use a one-shot VibrationEffect at default amplitude; older
                    // versions use the plain duration overload, both 100 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(100)
                    }
                }
                return
            }


            localAwardView?.showAwardInfo(awardModel)
        }
    }


    private fun handleCustomMsg(msg: JSONObject) {
        val eventTag = msg.optString("type")
        if (eventTag == "draw_log") {
            // getJSONArray throws when "data" is missing, and only element 0 is read, so other
            // entries are skipped.
            val jsonArray = msg.getJSONArray("data")
           val  awardModel = JSONUtil.fromJSON(
                jsonArray.get(0) as JSONObject, AwardModel::class.java)
            // Posting to the main looper runs the view update on the UI thread whichever thread
            // delivered the message.
            if (awardModel != null) mHandler.post{
                addAwardInfo(awardModel)
            }
        }
    }

}
