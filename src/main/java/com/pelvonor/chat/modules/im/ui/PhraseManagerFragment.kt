/*
 * Shows the user's phrase entries of type "pm_text" and lets them delete or edit each entry that
 * is not a system entry. initView installs the row factory, and loadDataFromServer fills the list
 * from "user-msg/list" while a loading popup is shown. delete posts to "user-msg/del" and, on
 * success, calls loadDataFromServer again so the list matches the server. Each row's delete button
 * passes through a confirmation popup before it reaches delete, and its edit button opens
 * PhraseActivity with that row's id and text.
 */
package com.pelvonor.chat.modules.im.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.ItemPhraseManagerBinding
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.model.AutoReplyModel
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class PhraseManagerFragment : RecyclerViewFragment<AutoReplyModel.AutoReplyListItem>() {

    /**
     * Runs the base setup first, then registers the factory that inflates a fresh item binding for
     * each row the list creates.
     */
    override fun initView() {
        super.initView()
        setViewHolder(object : OnCreateViewHolder<AutoReplyModel.AutoReplyListItem> {
            override fun createViewHolder(
                parent: ViewGroup, viewType: Int
            ): BaseRecyclerViewHolder<AutoReplyModel.AutoReplyListItem> {
                val binding = ItemPhraseManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PhraseManagerViewHolder(binding)
            }
        })
    }



    /**
     * The page argument is never sent, so every call asks for the same full list. After a
     * successful result the status becomes no-more-data, so one successful load ends paging.
     */
    override fun loadDataFromServer(page: Int) {
        val type="pm_text";
        PopLoading.setText(resToString(R.string.pop_loading)).isColours(true).show(context)
        post(this, "user-msg/list")
            .addParam("type", type)
            .start(AutoReplyModel::class.java) {
                // The popup is hidden before the error check, so it also closes when the request
                // fails; in that case no load status is set at all.
                PopLoading.hide()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    var loadStatus = LoadStatus.STATUS_NORMAL
                    if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                        setListData(it.parsedData.list as ArrayList<AutoReplyModel.AutoReplyListItem>)
                        loadStatus = LoadStatus.STATUS_NO_MORE_DATA
                    } else {
                        loadStatus = LoadStatus.STATUS_LOAD_FAILED
                    }
                    setLoadStatus(loadStatus)
                }
            }
    }

    /**
     * The id comes from the bound row's item. On success a toast is shown and page 1 is loaded
     * again, so the removed entry drops out. On failure the popup only closes.
     */
    fun delete(id : String ){
        val type="pm_text";
        PopLoading.setText(resToString(R.string.pop_loading)).isColours(true).show(context)
        post(this, "user-msg/del")
            .addParam("id", id)
            .addParam("type",type)
            .start{
                PopLoading.hide()
                if(it.requestErrorCode == ErrorCode.NO_ERROR){
                    ToastUtils.showToast(getString(R.string.delete_success))
                    loadDataFromServer(1)
                }
            }
    }


    inner class PhraseManagerViewHolder(val binding: ItemPhraseManagerBinding) :
        BaseRecyclerViewHolder<AutoReplyModel.AutoReplyListItem>(binding.root) {
        /**
         * Runs on every bind. The click listeners are set again each time so they capture this
         * row's item and not one that a recycled holder showed earlier.
         */
        override fun setData(itemData: AutoReplyModel.AutoReplyListItem, position: Int) {
            binding.tvText.text = itemData.content
            binding.tvDelete.onClick {
                // The delete call runs only from the popup's yes button, so a single tap never
                // removes an entry.
                PopConfirmView.getInstance()
                    .setText(resToString(R.string.click_delete_tip))
                    .setYesClickListener {
                        delete( itemData.id)
                    }.show(activity)
            }
            // Rows whose isSys is "1" get neither delete nor edit; both buttons are set in
            // each branch because recycled holders keep the visibility of the row they showed
            // last.
            if(itemData.isSys == "1"){
                binding.tvDelete.visibility = View.GONE
                binding.tvEdit.visibility = View.GONE
            }else{
                binding.tvDelete.visibility = View.VISIBLE
                binding.tvEdit.visibility = View.VISIBLE
            }
            binding.tvEdit.onClick {
                // If the fragment has no activity, the tap does nothing. Otherwise it passes true
                // with this row's id and content, so the editor opens on the existing entry.
                activity?.let {
                    PhraseActivity.toPhraseManager(it, true,  itemData.id,itemData.content)
                }
            }
        }

    }

}
