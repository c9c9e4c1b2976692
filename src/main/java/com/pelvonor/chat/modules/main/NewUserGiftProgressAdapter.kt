/*
 * Binds one row per gift progress step, and the step's status decides which views show and whether
 * the gift can be claimed. Status 0 shows the title and a grey icon, 1 shows the claim button and
 * plays the animated icon, and 2 shows the received mark with the animation stopped. Each row's
 * left spacer is widened by the step's progress fraction of totalWidth. Tapping the icon or the
 * claim button calls callBack, but only for status 1 and not on a fast double click.
 */
package com.pelvonor.chat.modules.main

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelvonor.chat.databinding.ItemNewUserGiftProgressBinding
import com.pelvonor.chat.model.GiftProgressBean
import com.pelvonor.chat.utils.OtherUtils

class NewUserGiftProgressAdapter(
    val giftList: List<GiftProgressBean> = ArrayList(),
    private val progressWidth: Int,
    val callBack: ((GiftProgressBean) -> Unit)
) :
    RecyclerView.Adapter<NewUserGiftProgressHolder>() {

    /**
     * Usable width for the spacer: progressWidth minus 30 dp for each gift. It is set only in
     * getItemCount, so it stays 0 until that method has run.
     */
    private var totalWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserGiftProgressHolder {
        return ItemNewUserGiftProgressBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { NewUserGiftProgressHolder(it) }
    }

    override fun getItemCount(): Int {
        // For example, if progressWidth is 1000 px and 3 gifts make dpToPx(90) 270 px, totalWidth
        // becomes 730.
        totalWidth = progressWidth - OtherUtils.dpToPx(giftList.size * 30)
        return giftList.size
    }

    override fun onBindViewHolder(holder: NewUserGiftProgressHolder, position: Int) {
        val giftData = giftList[position]
        // The same URI is used for status 1 and status 2; the two differ only in whether the
        // animation autoplays.
        val uri = Uri.Builder().scheme("res").path("2131233903").build()
        when (giftData.status) {
            0 -> {
                holder.binding.ivGiftGet.visibility = View.GONE
                holder.binding.tvGiftTitle.visibility = View.VISIBLE
                holder.binding.ivBtnGiftGet.visibility = View.GONE

                holder.binding.newUserTaskGifIcon.visibility = View.GONE
                holder.binding.tvBtnGift.visibility = View.VISIBLE
                holder.binding.ivGrayIcon.visibility = View.VISIBLE
            }

            1 -> {
                holder.binding.ivGiftGet.visibility = View.GONE
                holder.binding.tvGiftTitle.visibility = View.VISIBLE
                holder.binding.ivBtnGiftGet.visibility = View.VISIBLE

                holder.binding.newUserTaskGifIcon.visibility = View.VISIBLE
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setOldController(holder.binding.newUserTaskGifIcon.controller)
                    .build()
                holder.binding.newUserTaskGifIcon.controller = controller

                // INVISIBLE rather than GONE keeps the space these views take, so the row layout
                // does not shift.
                holder.binding.tvBtnGift.visibility = View.INVISIBLE
                holder.binding.ivGrayIcon.visibility = View.INVISIBLE
            }

            2 -> {
                holder.binding.ivGiftGet.visibility = View.VISIBLE
                holder.binding.tvGiftTitle.visibility = View.GONE
                holder.binding.ivBtnGiftGet.visibility = View.GONE
                holder.binding.newUserTaskGifIcon.visibility = View.VISIBLE
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(false)
                    .setOldController(holder.binding.newUserTaskGifIcon.controller)
                    .build()
                holder.binding.newUserTaskGifIcon.controller = controller

                holder.binding.tvBtnGift.visibility = View.VISIBLE
                holder.binding.ivGrayIcon.visibility = View.INVISIBLE
            }

            else -> {
            }
        }
        // Progress is scaled by totalWidth and truncated to an int; with totalWidth 730 and
        // progress 0.5, the spacer is 365 px wide.
        holder.binding.spaceLeft.layoutParams.width = (giftData.progress * totalWidth).toInt()
        holder.binding.newUserTaskGifIcon.setOnClickListener { giftGet(giftData, position) }
        holder.binding.ivBtnGiftGet.setOnClickListener { giftGet(giftData, position) }
        holder.binding.tvGiftTitle.text = giftData.intro
        holder.binding.tvText.text = giftData.title
        holder.binding.tvBtnGift.text = giftData.button_text
    }

    private fun giftGet(
        giftData: GiftProgressBean,
        position: Int
    ) {
        // Only claimable rows (status 1) reach callBack; all other statuses and quick repeated
        // taps are ignored.
        if (giftData.status != 1 || OtherUtils.isFastDoubleClick()) {
            return
        }
        callBack(giftData)
    }
}
