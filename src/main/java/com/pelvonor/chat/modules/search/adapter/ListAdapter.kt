/*
 * Binds a list of user entries from a search response into RecyclerView rows, filling avatar,
 * name, gender and age, profile tags, an online or in-room badge, a favorite or greeting button
 * and up to three dynamic photos. The three click listeners passed in are attached to every
 * created row, and each ViewHolder stores itself as the tag of the clicked views, so a shared
 * listener can read the tag to reach the holder and the Bean that onBindViewHolder put in its
 * model. The context field is captured during view creation and is then read while binding, which
 * RecyclerView's create-then-bind order satisfies. Every optional view gets its visibility, colors
 * and drawables set again on each bind, so a recycled row keeps nothing from its previous entry.
 */
package com.pelvonor.chat.modules.search.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.widget.GenderAgeView
import com.pelvonor.chat.databinding.ItemIndexNearByBinding
import com.pelvonor.chat.model.VoiceSign
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils

class ListAdapter(val datas: List<SearchListModel.Bean>,
                        val rootOnClickListener: View.OnClickListener,
                        val onlineLayoutOnClickListener: View.OnClickListener,
                        val favOnClickListener: View.OnClickListener)
    : RecyclerView.Adapter<ListAdapter.ViewHolder>() {
    /**
     * Assigned from the parent in onCreateViewHolder; reading it before any row has been created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    // Animated "living" icon, addressed by its resource id
    private val livingAnimationUri: Uri = Uri.Builder().scheme("res").path("2131233554").build()
    /**
     * Evaluated once when the adapter is constructed, so later skin changes do not reach this
     * adapter; a null skin or any null nested part makes the comparison false. It gates the living
     * badge in onBindViewHolder.
     */
    val isShow: Boolean = if (SystemSkinHelper.getSystemSkin()?.pages?.live?.is_show == 1) {
        true
    } else {
        false
    }

    /**
     * Response shape for the search screen; this adapter only renders its Bean type.
     */
    class SearchListModel : BaseResponseMode() {
        var near: List<Bean>? = null
        var live_list_history: List<Bean>? = null
        var search_history: ArrayList<String>? = null

        class Bean {
            var accost_msg_id: String? = null
            var user_state_tip_button: UserStateTipButton? = null//送礼物/聊天未回复     state 1 别人送礼物，我 + 0 我发消息，没收到回复
            var nickname: String? = null
            var age: Int = 0//"20"
            var constellation: String? = null//星座"白羊座"
            var job: String? = null//工作"未填写"
            var distance_text: String? = null//距离"678m"
            var gender: Int = 0
            var city: String? = null//"福州市"
            var sign: String? = null//个性签名" 在一起吧"
            var is_online: String? = null//是否在线，"0"=不在线，"1"=在线
            var wealth_level: Int = 0//财富等级0-30
            var last_online_at_text: String? = null//最后上线时间"在线"
            var in_room: String? = null
            var in_room_text: String? = null
            var room_type: String? = null//聊天类型。"0"= 私聊   "1"= 视频   "3"= 语音
            var avatar: String? = null//头像
            var uid: String? = null//用户ID
            var is_in_live: String? = null//是否在直播，"1"=是
            var is_in_dating: String? = null//是否在私聊/视频，"1"=是
            var live_level: Int = 0//直播间等级0-30
            var room_cover: String? = null
            var room_enter_cover: String? = null//预览图
            var is_fav: String? = null
            var is_accost_city: String? = null//是否同城招呼
            var dynamic_photo_list: ArrayList<DynamicPhotoList>? = null
            var voice_sign: VoiceSign? = null//语音签名

            /**
             * Equality depends on uid alone, so two entries with the same uid are equal even when
             * other fields differ, and two entries with null uid are also equal.
             */
            override fun equals(other: Any?): Boolean {
                return other is Bean && uid == other.uid
            }

            class DynamicPhotoList {
                var filename: String? = null //动态图片banner "ad27b4f5c1869025c8cb330b11d26d20.png",
            }

            class UserStateTipButton {
                val state: String? = null //0没回复/未处理 1别人送/不是我
                private val button_text: String? = null // "己回复"
                private val tip_text: String? = null //tip_text = "ta己回复，可以私聊"
                val action: String? = null  // action: 私聊
                val uid: String? = null
            }
        }
    }


    /**
     * model is replaced on every bind, so a listener reading it through the tag gets the entry
     * currently shown in that row.
     */
    class ViewHolder(val binding: ItemIndexNearByBinding) : RecyclerView.ViewHolder(binding.root) {
        var model: SearchListModel.Bean? = null

        /**
         * Tagging these three views lets the shared listeners from the adapter map a clicked view
         * back to its holder.
         */
        init {
            binding.root.tag = this
            binding.onlineLayout.tag = this
            binding.llFav.tag = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemBind = ItemIndexNearByBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The same listener instances serve every row; they tell rows apart only through the view
        // tags.
        itemBind.root.setOnClickListener(rootOnClickListener)
        itemBind.onlineLayout.setOnClickListener(onlineLayoutOnClickListener)
        itemBind.llFav.setOnClickListener(favOnClickListener)
        return ViewHolder(itemBind)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = datas[position] // 从数据源获取数据
        holder.model = bean
        val avatar = bean.avatar
        // Only a non-null avatar starts an image load.
        if (avatar != null) {
            ImageLoader.displayImage(holder.binding.avatar.context, avatar, holder.binding.avatar)
        }
        holder.binding.nickname.text = bean.nickname
        val genderAgeView: GenderAgeView = holder.binding.genderAgeView
        // Both ints are passed as text, so gender 0 and age 20 become "0" and "20".
        genderAgeView.setGenderAge(bean.gender.toString(), bean.age.toString())

        // A null or empty city hides the label; the text is assigned either way.
        if (TextUtils.isEmpty(bean.city)) {
            holder.binding.city.visibility = View.GONE
        } else {
            holder.binding.city.visibility = View.VISIBLE
        }
        holder.binding.city.text = bean.city

        if (TextUtils.isEmpty(bean.job)) {
            holder.binding.job.visibility = View.GONE
        } else {
            holder.binding.job.visibility = View.VISIBLE
        }
        holder.binding.job.text = bean.job

        // Constellation is hidden when it is empty or equals the localized R.string.secret text,
        // and shown otherwise.
        if (!TextUtils.isEmpty(bean.constellation)) {
            if (TextUtils.equals(context.getString(R.string.secret), bean.constellation)) {
                holder.binding.constellation.visibility = View.GONE
            } else {
                holder.binding.constellation.visibility = View.VISIBLE
            }
        } else {
            holder.binding.constellation.visibility = View.GONE
        }
        holder.binding.constellation.text = bean.constellation

        if (TextUtils.isEmpty(bean.distance_text)) {
            holder.binding.location.visibility = View.GONE
        } else {
            holder.binding.location.visibility = View.VISIBLE
        }
        holder.binding.location.text = bean.distance_text

        // The dot shows only for the exact string "1"; "0", null or any other value hides it.
        if (TextUtils.equals("1", bean.is_online)) {
            holder.binding.dot.visibility = View.VISIBLE
        } else {
            holder.binding.dot.visibility = View.GONE
        }

        // Visibility of the whole badge depends only on last_online_at_text, even when the in-room
        // style below is applied.
        holder.binding.onlineLayout.visibility = if (TextUtils.isEmpty(bean.last_online_at_text)) View.GONE else View.VISIBLE
        // The living style needs in_room to be non-empty and not "0" and the skin flag to be on;
        // for example in_room "3" with isShow true takes this branch, while in_room "0" falls
        // through to the online or offline style.
        if (!TextUtils.isEmpty(bean.in_room) && !TextUtils.equals(bean.in_room, "0") && isShow) {
            holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_living)
            holder.binding.online.setTextColor(ResourcesCompat.getColor(context.resources, R.color.index_near_by_fragment_item_tag_text_color_living, null))
            holder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_home_tc_zbz_jr, 0)
            holder.binding.sdvOnlineIcon.visibility = View.VISIBLE
            // Passing the old controller lets Fresco reuse the view's existing controller, and
            // autoplay starts the animated icon right away.
            val controller: DraweeController = Fresco.newDraweeControllerBuilder().setUri(livingAnimationUri)
                    .setAutoPlayAnimations(true)
                    .setOldController(holder.binding.sdvOnlineIcon.controller)
                    .build()
            holder.binding.sdvOnlineIcon.controller = controller
            // The label reads as living when is_in_live is "1", otherwise as the go-with-him text.
            holder.binding.online.text = context.getString(if (TextUtils.equals("1", bean.is_in_live)) R.string.chat_room_living else R.string.go_with_him)
        } else {
            // Background, text color, end drawable and icon are all reset here because a recycled
            // row may still carry the living style; clearing the controller drops the animation.
            if (TextUtils.equals("1", bean.is_online)) {
                holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_online)
                holder.binding.online.setTextColor(ResourcesCompat.getColor(context.resources, R.color.index_near_by_fragment_item_tag_text_color_online, null))
            } else {
                holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg)
                holder.binding.online.setTextColor(ResourcesCompat.getColor(context.resources, R.color.index_near_by_fragment_item_tag_text_color, null))
            }
            holder.binding.online.text = bean.last_online_at_text
            holder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            holder.binding.sdvOnlineIcon.visibility = View.GONE
            holder.binding.sdvOnlineIcon.controller = null
        }

        // The comparison uses equals, so the row for the logged-in user hides the favorite button.
        if (bean.uid == Login.uid) {
            holder.binding.llFav.visibility = View.GONE
        } else {
            holder.binding.llFav.visibility = View.VISIBLE
            holder.binding.fav.visibility = View.VISIBLE
            // Only "0" selects the first icon; any other value, including null, shows the
            // private-chat icon.
            if (TextUtils.equals(bean.is_accost_city, "0")) {
                holder.binding.fav.setImageResource(R.drawable.icon_home_ds)
            } else {
                holder.binding.fav.setImageResource(R.drawable.icon_home_tc_siliao)
            }
        }

        // Each of the three photo slots is hidden first and shown only when the list is long
        // enough; a list of two entries shows slots one and two and hides three, and entries past
        // the third are never shown.
        holder.binding.dynamicPic1.visibility = View.GONE
        if (bean.dynamic_photo_list != null && bean.dynamic_photo_list!!.size > 0) {
            holder.binding.dynamicPic1.visibility = View.VISIBLE
            holder.binding.dynamicPic1.setImageURI(OtherUtils.getFileUrl(bean.dynamic_photo_list?.get(0)?.filename))
        }
        holder.binding.dynamicPic2.visibility = View.GONE
        if (bean.dynamic_photo_list != null && bean.dynamic_photo_list!!.size > 1) {
            holder.binding.dynamicPic2.visibility = View.VISIBLE
            holder.binding.dynamicPic2.setImageURI(OtherUtils.getFileUrl(bean.dynamic_photo_list?.get(1)?.filename))
        }
        holder.binding.dynamicPic3.visibility = View.GONE
        if (bean.dynamic_photo_list != null && bean.dynamic_photo_list!!.size > 2) {
            holder.binding.dynamicPic3.visibility = View.VISIBLE
            holder.binding.dynamicPic3.setImageURI(OtherUtils.getFileUrl(bean.dynamic_photo_list?.get(2)?.filename))
        }
    }


    /**
     * Positions index straight into datas, so the count must match the list that onBindViewHolder
     * reads.
     */
    override fun getItemCount(): Int {
        return datas.size
    }

}
