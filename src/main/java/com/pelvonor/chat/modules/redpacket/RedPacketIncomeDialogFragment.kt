/*
 * Shows a full-screen red-packet dialog filled from a RedPacketModel.DataModel passed through
 * newInstance. For an unopened packet, a tap on the envelope sends a claim request through the
 * app's Volley queue. A successful claim, or a packet that is already open, switches to the opened
 * view through clickOpen. The opened view fades out after a tap or after five seconds, then plays
 * a coin animation and sound and closes the dialog. A shared Handler and the dismissed flag let
 * onDismiss cancel pending delays and animations so that late callbacks do nothing.
 */
package com.pelvonor.chat.modules.redpacket

import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentRedPacketIncomeBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.Log

class RedPacketIncomeDialogFragment: AppCompatDialogFragment() {

    private lateinit var binding: DialogFragmentRedPacketIncomeBinding

    private lateinit var data: RedPacketModel.DataModel
    /**
     * Called with the claim result after each HTTP response that parses, before the view changes;
     * Volley errors never call it.
     */
    private var onGainListener: ((success: Boolean)->Unit)? = null
    private var onShowListener: (()->Unit)? = null
    /**
     * Set only in onDismiss; the fade end action and its delayed runnable check it and stop once
     * the dialog is gone.
     */
    private var dismissed = false

    fun setOnShowListener(onShowListener: () -> Unit) {
        this.onShowListener = onShowListener
    }

    companion object {
        private const val DATA = "data"
        /**
         * The data travels in the arguments bundle and is read back in onActivityCreated, while
         * both listeners are held only in fields and not in the bundle.
         */
        fun newInstance(data: RedPacketModel.DataModel): RedPacketIncomeDialogFragment {
            val frag = RedPacketIncomeDialogFragment()
            val args = Bundle()
            args.putParcelable(DATA, data)
            frag.arguments = args
            return frag
        }
    }

    fun setOnGainListener(onGainListener: (success: Boolean)->Unit) {
        this.onGainListener = onGainListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFragmentRedPacketIncomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws when the fragment was built without a DATA argument, so newInstance is the
        // expected way to create it.
        data = arguments?.getParcelable(DATA)!!
        // An empty ColorDrawable plus MATCH_PARENT width and height lets the layout fill the
        // screen without the default dialog frame.
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        requireDialog().window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        requireDialog().window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        requireDialog().window?.attributes?.windowAnimations = R.style.UniversalDialogAnimationStyle
        requireDialog().setCanceledOnTouchOutside(false)
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireDialog().window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // onShowListener is read when the dialog shows, so setOnShowListener must be called before
        // then to have an effect.
        requireDialog().setOnShowListener(object :
            DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                onShowListener?.invoke()
            }
        })
        binding.envelopeTitle.text=data.close_title
        binding.title.text=data.open_title
        binding.income.typeface= FontsUtil.getDINCondensedBoldWoff()
        binding.income.text=data.income_text
        binding.unit.text=data.unit_text
        binding.bottomText.text= data.bottom_text
        binding.bottomIntro.text= data.bottom_intro
    }

    override fun onStart() {
        super.onStart()
        // Only an is_open value of exactly "0" wires up the envelope; any other value, empty
        // included, goes straight to the opened view.
        if(data.is_open=="0"){
            binding.envelope.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The envelope is disabled before the request so a second tap cannot send a
                    // duplicate claim. An empty gain_url just closes the dialog.
                    if(data.gain_url.length>0){
                        binding.envelope.isEnabled=false
                        gain(data.gain_url)
                    }else{
                        dismiss()
                    }
                }
            })
            binding.envelopeCLose.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }else{
            clickOpen()
        }
    }

    private fun gain(url:String){
        val allRequest = JsonObjectRequest(
            ApiUtils.getApiMiddle(url, ""), null, com.android.volley.Response.Listener {
                    response ->
                val success = !MySingleton.showErrorCode(activity, response)
                onGainListener?.invoke(success)
                if(success){
                    binding.envelope.isEnabled=false
                    clickOpen()
                    // The tracking event is sent only when bury_data has both code and name;
                    // otherwise it is skipped without error.
                    if(response.has("bury_data")){
                        val jsonObject=response.getJSONObject("bury_data")
                        if(jsonObject.has("code") && jsonObject.has("name")){
                            val code=jsonObject.getString("code")
                            val name=jsonObject.getString("name")
                            Log.d("埋点参数 "," $code  $name")
                            OtherUtils.onEvent(name, code)
                        }
                    }
                }else{
                    dismiss()
                }
            }, com.android.volley.Response.ErrorListener {
                error ->
                MySingleton.showVolleyError(context, error)
                // With a networkResponse the server did answer, so the dialog closes; without one
                // the envelope is enabled again so the user can retry the claim.
                if(error.networkResponse!=null){
                    dismiss()
                }else{
                    binding.envelope.isEnabled=true
                }
            })
        // Volley adds timeout times the multiplier on each retry, so with 5000 ms and multiplier 1
        // up to four attempts wait 5, 10, 20 and 40 seconds.
        allRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(allRequest)
    }

    /**
     * One Handler serves both the 5-second auto-close and the 740 ms finish delay, so a single
     * removeCallbacksAndMessages(null) clears both.
     */
    private var handler: Handler= Handler()
    private fun clickOpen() {
        // Once the packet is open, a tap anywhere on the root starts the same fade-out that the
        // timer would start.
        binding.root.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                doDismiss()
            }

        })
        //播放音效
        val sound=PreferenceManager.getInstance().redPacketSound
        // The sound plays only when the stored preference is 1 and sound_url is not empty.
        if(sound==1){
            if(data.sound_url.length>0){
                GiftEffectMusicManager.getInstance().StartMusic(OtherUtils.getFileDomainUrl(data.sound_url),0)
            }
        }
        binding.redPacketLayout.visibility=View.VISIBLE
        binding.redPacketClose.visibility=View.VISIBLE

        binding.envelopeLayout.visibility=View.GONE
        binding.envelopeCLose.visibility=View.GONE
        // Closes automatically after 5000 ms. doDismiss removes this callback first, so a tap
        // followed by the timer does not run the fade twice.
        handler.postDelayed(object:Runnable{
            override fun run() {
                doDismiss()
            }

        },5000)
    }

    private fun doDismiss() {
        handler.removeCallbacksAndMessages(null)
        // Both views fade over 1000 ms; the close button's fade is started from the start action
        // so the two run together.
        binding.redPacketLayout.animate().alpha(0f).setDuration(1000).withStartAction(object:Runnable{
            override fun run() {
                binding.redPacketClose.animate().alpha(0f).setDuration(1000).start()
            }
        }).withEndAction(object:Runnable{
            override fun run() {
                // Guards against touching views when the dialog was dismissed while the fade ran.
                if(dismissed){
                    return
                }
                binding.animationView.visibility=View.VISIBLE
                // The extra Fresco animation, loaded from a local drawable resource, appears only
                // when the host activity is not MainActivity; setOldController passes the existing
                // controller to the builder.
                if(activity !is MainActivity){
                    binding.animationViewIcon.visibility=View.VISIBLE
                    var uri = Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(R.drawable.zc_renwu.toString())
                        .build()
                    var controller:DraweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(binding.animationViewIcon.controller)
                        .build()
                    binding.animationViewIcon.controller=controller
                }
                binding.redPacketLayout.visibility=View.GONE
                binding.redPacketClose.visibility=View.GONE

                // The cast needs animationView's drawable to be an AnimationDrawable in the
                // layout, or it throws here.
                val animation=binding.animationView.drawable as AnimationDrawable
                animation.start()

                MusicManager.getInstance().startLocalMusic(context, "red_packet_gold", R.raw.red_packet_gold, 0)

                // After 740 ms the coin animation stops and the dialog closes, unless it was
                // dismissed in the meantime.
                handler.postDelayed(object:Runnable{
                    override fun run() {
                        if(dismissed){
                            return
                        }
                        animation.stop()
                        dismiss()
                    }

                },740)
            }
        }).start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Setting the flag and clearing the handler before super makes any pending runnable or end
        // action return without touching views.
        dismissed=true
        handler.removeCallbacksAndMessages(null)
        binding.redPacketLayout.animate().cancel()
        binding.redPacketClose.animate().cancel()
        super.onDismiss(dialog)
    }
}
