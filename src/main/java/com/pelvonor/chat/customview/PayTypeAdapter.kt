/*
 * Lays out payment options as equal-width tiles, three per screen width, and tracks one selected
 * tile by adapter position. Binding sizes each tile and gives it the highlight or plain background
 * depending on select. It then fills the tile's label and icon from the item's code. A tap stores
 * the tapped position in select and rebinds every item, which moves the highlight; callers can
 * read select afterwards to learn the chosen option.
 */
package com.pelvonor.chat.customview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemPayTypeBinding
import com.pelvonor.chat.model.PayTypeListBean
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString

/**
 * select starts at 0, so the first option is highlighted before any tap; it holds a position, not
 * a code.
 */
class PayTypeAdapter(private val payTypeList: List<PayTypeListBean>?, var select: Int = 0) :
    RecyclerView.Adapter<PayTypeViewHolder>() {
    /**
     * Computed once at construction: the screen width minus dpToPx(48), split in three with
     * integer division. For a 1080px screen where dpToPx(48) gives 144, each tile is (1080 - 144)
     * / 3 = 312px wide.
     */
    private var itemWidth = (ScreenUtil.getScreenWidth() - OtherUtils.dpToPx(48)) / 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeViewHolder {
        return PayTypeViewHolder(
            ItemPayTypeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PayTypeViewHolder, position: Int) {
        // Forces the computed width on every bind, overriding the width from the inflated layout;
        // the height is left as inflated.
        holder.binding.root.updateLayoutParams { width = itemWidth }
        val payType = payTypeList?.get(position)
        if (position == select) {
            holder.binding.clPayType.setBackgroundResource(R.drawable.shape_bg_yellow_border_yellow_r8)
        } else {
            holder.binding.clPayType.setBackgroundResource(R.drawable.shape_bg_gray_f7_r8)
        }
        // The lambda captures the position at bind time; notifyDataSetChanged rebinds all items so
        // the previously selected tile gets the gray background again and new listeners capture
        // current positions.
        holder.binding.clPayType.onClick {
            select = position
            notifyDataSetChanged()
        }
        payType?.apply {
            // Codes are compared ignoring case, and several codes share the same label and icon. A
            // code that matches no branch leaves tvPay and ivPay as they were.
            if (code.equals("xqt_wx_wap", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_wx)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_weixin)
            } else if (code.equals("qf_wx_qr", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_wx_scan)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_weixin)
            } else if (code.equals("xqt_ali_app", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_zfb)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_zhifubao)
            } else if (code.equals("alipay", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_zfb)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_zhifubao)
            } else if (code.equals("qpay", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_qq)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_qq)
            } else if (code.equals("pullmi_wx", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_wx)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_weixin)
            } else if (code.equals("pullmi_ali", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_zfb)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_zhifubao)
            } else if (code.equals("xqt2_wx_wap", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_wx)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_weixin)
            } else if (code.equals("wx", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_wx)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_weixin)
            } else if (code.equals("xz_wx", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_wx)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_weixin)
            } else if (code.equals("heli_ali", true)) {
                holder.binding.tvPay.text = resToString(R.string.recharge_type_zfb)
                holder.binding.ivPay.setImageResource(R.drawable.icon_chongzhi_zhifubao)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so onBindViewHolder is never reached with a null list.
        return payTypeList?.size ?: 0
    }
}

class PayTypeViewHolder(val binding: ItemPayTypeBinding) : RecyclerView.ViewHolder(binding.root)
