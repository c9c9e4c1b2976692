/*
 * Lists the users in mItems as rows and tracks the selection in chooseList, which callers can
 * preset or read. Tapping a row toggles that user in chooseList, updates the checkbox and reports
 * the user through callback, with true for added and false for removed. showChoose only shows or
 * hides the checkbox; rows stay tappable either way.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemChooseFriendBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.utils.OtherUtils

class ChooseFriendAdapter(showChoose: Boolean = false, var callback: (user: User, add: Boolean) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {

    var mItems = ArrayList<User>()
    var chooseList = ArrayList<User>()
    private val showChoose: Boolean

    init {
        this.showChoose = showChoose
    }

    /**
     * Taken from the parent in onCreateViewHolder, before any bind uses it.
     */
    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        mContext = parent.context
        return BaseViewHolder(ItemChooseFriendBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val user = mItems.get(position)
        holder.viewBinding.tvName.text = user.nickname
        // An age of 23 shows as "· 23岁".
        holder.viewBinding.tvAge.text = "· " + user.age + "岁"
        holder.viewBinding.tvSignature.text = user.sign
        holder.viewBinding.ivAvatar.setImageURI(OtherUtils.getFileUrl(user.avatar))
        // Only gender 1 gets the boy icon; every other value gets the girl icon.
        if (user.gender == 1) {
            holder.viewBinding.ivSex.setImageResource(R.drawable.icon_gender_boy)
        } else {
            holder.viewBinding.ivSex.setImageResource(R.drawable.icon_gender_girl)
        }

        // Set on every bind because recycled holders would otherwise keep a previous row's check;
        // contains relies on User equality.
        holder.viewBinding.cbSelect.isChecked = chooseList.contains(user)

        // Adds a user only when absent, so taps never put duplicates in chooseList.
        holder.viewBinding.llCheck.setOnClickListener {
            if (chooseList.contains(user)) {
                holder.viewBinding.cbSelect.isChecked = false
                chooseList.remove(user)
                callback.invoke(user, false)
            } else {
                holder.viewBinding.cbSelect.isChecked = true
                chooseList.add(user)
                callback.invoke(user, true)
            }
        }

        if (showChoose) {
            holder.viewBinding.cbSelect.visibility = View.VISIBLE
        } else {
            holder.viewBinding.cbSelect.visibility = View.GONE
        }
    }
}
