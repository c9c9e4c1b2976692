/*
 * Shows a row of flip cards and runs a draw when one is tapped. Tapping a card adds its 1-based
 * position to the given url and sends a Volley JSON request. The response rewrites every card's
 * id, prize text and selected flag, and clickAction then marks cards for flipping. Each rebind
 * runs flipAnim on marked cards. The shared cards list carries the isClick and isFlipAnim flags
 * from the request to binding and then to the animation listeners. onGainListener gets whether the
 * result may be shown, and false when url is null or a failed request has a network response.
 */
package com.pelvonor.chat.modules.main

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemFlipCardsBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.FlipCardBean
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import org.json.JSONArray
import org.json.JSONObject

class FlipCardsAdapter(
    private val cards: List<FlipCardBean>,
    private val url: String?,
    private val onGainListener: ((Boolean) -> Unit)
) : RecyclerView.Adapter<FlipCardsViewHolder>() {
    /**
     * Set in onCreateViewHolder and used by gain and flipAnim, so those must only run after a
     * holder has been created.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlipCardsViewHolder {
        val binding = ItemFlipCardsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return FlipCardsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FlipCardsViewHolder, position: Int) {
        val item = cards[position]
        holder.binding.ivCard.setOnClickListener {
            // A tap is dropped whenever isFastDoubleClick(2000) returns true.
            if (!OtherUtils.isFastDoubleClick(2000)){
                var selectUrl = url
                if (url == null) {
                    onGainListener.invoke(false)
                } else {
                    // Position 0 adds "&selected=1". It joins with "&", so it is added to whatever
                    // query url already holds.
                    selectUrl += "&selected=${position + 1}"
                    gain(selectUrl, holder)
                }
            }
        }
        holder.binding.ivGold.setImageResource(getGoldImg(item.id))
        holder.binding.tvGold.text = item.prize_text
        // clickAction sets isFlipAnim. flipAnim clears it when the animation starts, so a later
        // rebind does not flip the card again.
        if (item.isFlipAnim) {
            flipAnim(holder.binding.clOpen, holder.binding.ivCard, item, holder.binding.sdGif)
        }
    }

    override fun getItemCount(): Int = cards.size
    /**
     * Ids "2" to "6" pick their own drawable. Any other id, including "1" or an empty string,
     * falls back to gold_1.
     */
    private fun getGoldImg(index: String): Int {
        return when (index) {
            "2" -> {
                R.drawable.icon_flip_card_gold_2
            }

            "3" -> {
                R.drawable.icon_flip_card_gold_3
            }

            "4" -> {
                R.drawable.icon_flip_card_gold_4
            }

            "5" -> {
                R.drawable.icon_flip_card_gold_5
            }

            "6" -> {
                R.drawable.icon_flip_card_gold_6
            }

            else -> {
                R.drawable.icon_flip_card_gold_1
            }
        }
    }

    private fun gain(url: String?, holder: FlipCardsViewHolder) {
        val request = JsonObjectRequest(ApiUtils.getApiMiddle(url, ""), null,
            { response ->
                val viewShow = !MySingleton.showErrorCode(context, response)
                this.onGainListener.invoke(viewShow)
                if (viewShow) {
                    if (response.has("bury_data")) {
                        val onlyBuryJson = response.getJSONObject("bury_data")
                        if (onlyBuryJson.has("code") && onlyBuryJson.has("name")) {
                            val buryCode = onlyBuryJson.getString("code")
                            val buryName = onlyBuryJson.getString("name")
                            OtherUtils.onEvent(buryName, buryCode)
                        }
                    }
                    // Stays 0 if no entry has selected "1". If several entries do, the last one
                    // wins.
                    var selectIndex = 0
                    if (response.has("select_data")) {
                        val jsonArray: JSONArray = response.getJSONArray("select_data")
                        val length = jsonArray.length()
                        if (length > 0) {
                            // Entries are matched to cards by index, so select_data must not have
                            // more entries than cards.
                            for (i in 0 until length) {
                                val item = jsonArray.get(i) as JSONObject
                                cards[i].isClick = item.optString("selected") == "1"
                                cards[i].prize_text = item.optString("prize_text")
                                cards[i].id = item.optString("id")
                                if (cards[i].isClick) {
                                    selectIndex = i
                                }
                            }
                        }
                        // Runs even when select_data is empty, and then card 0 is flipped as the
                        // selected one.
                        clickAction(holder, selectIndex)
                    }
                }
            },
            {
                MySingleton.showVolleyError(context, it)
                // The listener gets false only when the error has a network response. Errors
                // without a response leave it uncalled.
                if (it.networkResponse != null) {
                    this.onGainListener.invoke(false)
                }
            })
        // 5000 ms timeout and 3 retries. A backoff multiplier of 1.0 keeps each retry at 5000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * holder is the tapped card's holder. It only serves as the view the delayed flip of the other
     * cards is posted on.
     */
    private fun clickAction(holder: FlipCardsViewHolder, position: Int) {
        val clickCard = cards[position]
        clickCard.isClick = true
        clickCard.isFlipAnim = true
        notifyItemChanged(position)
        // The other cards flip 250 ms after the selected one, so the selected card turns first.
        holder.binding.ivCard.postDelayed({
            for (index in 0..cards.size - 1) {
                if (index != position) {
                    cards[index].isFlipAnim = true
                    notifyItemChanged(index)
                }
            }
        }, 250)
    }

    private fun flipAnim(inView: View, outView: View, card: FlipCardBean, gifView: SimpleDraweeView) {
        val outAnimatorSet =
            AnimatorInflater.loadAnimator(context, R.anim.rotate_out_anim)
        val inAnimatorSet: Animator
        // The selected card gets its own in-animation. All other cards share rotate_in_anim.
        if (card.isClick) {
            inAnimatorSet =
                AnimatorInflater.loadAnimator(
                    context,
                    R.anim.rotate_in_anim_selected
                )
        } else {
            inAnimatorSet =
                AnimatorInflater.loadAnimator(
                    context,
                    R.anim.rotate_in_anim
                )
        }

        // A larger camera distance lessens the 3D perspective of the rotateY flip. At density 3
        // this gives 48000.
        val scale: Float = context.getResources().getDisplayMetrics().density * 16000
        outView.cameraDistance = scale
        inView.cameraDistance = scale

        //定义outView动画
        outAnimatorSet.setTarget(outView)
        //定义inView动画
        inAnimatorSet.setTarget(inView)

        //开始动画
        outAnimatorSet.start()
        inAnimatorSet.start()

        //outView动画监听开启
        outAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                card.isFlipAnim = false
            }

            // Once the back turns away, it is hidden and disabled so it cannot be tapped again.
            // Its alpha and rotation are reset.
            override fun onAnimationEnd(animation: Animator) {
                //设置outView消失
                outView.visibility = View.GONE
                //恢复 alpha 值
                outView.alpha = 1f
                //恢复 rotationY 值
                outView.rotationY = 0f
                outView.isEnabled = false
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        //inView动画监听
        inAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                //设置inView可见
                inView.visibility = View.VISIBLE

                // isClick is cleared here, so the gif plays only once, at the end of the selected
                // card's flip.
                if (card.isClick) {
                    card.isClick = false
                    playGif(gifView)
                }
            }

            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Loads the flip webp through Fresco with autoplay on. It passes the view's current controller
     * as the old one.
     */
    fun playGif(gifView: SimpleDraweeView) {
        val uri = OtherUtils.getThumbFilename("assets/api/adrod-img/gif_flip_card.webp")
        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .setOldController(gifView.getController())
            .build()
        gifView.controller = controller
    }
}
