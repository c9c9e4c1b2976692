/*
 * Binds WheelDraw entries to rows of the prize history list, one row per dataList entry in list
 * order. The dialog fills and changes dataList directly, and the adapter sends no change
 * notifications of its own.
 */
package com.pelvonor.chat.modules.turntable

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.databinding.ItemLotteryPrizeHistoryBinding
import com.pelvonor.chat.utils.OtherUtils

class PrizeHistoryAdapter : RecyclerView.Adapter<PrizeHistoryAdapter.HistoryViewHolder>() {

    var dataList = mutableListOf<WheelDraw>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val itemBinding = ItemLotteryPrizeHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.setData(dataList[position])
    }

    class HistoryViewHolder(private val itemBinding: ItemLotteryPrizeHistoryBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The avatar path goes through OtherUtils.getFileUrl before it is set as the image URI;
         * the text fields are shown as the server sent them.
         */
        fun setData(bean: WheelDraw) {
            itemBinding.avatar.setImageURI(OtherUtils.getFileUrl(bean.avatar))
            itemBinding.nickname.text = bean.nickname
            itemBinding.prize.text = bean.drawText
            itemBinding.time.text = bean.createdText
        }
    }
}
