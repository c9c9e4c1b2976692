/*
 * Shows the tags of one category, taken from the "tag_type" argument, and lets the user pick one,
 * sending each pick to the server. Each time the fragment resumes, loadDataFromServer fetches the
 * whole list and passes it to setListData. Tapping a normal item changes the checks on screen
 * first and then calls checkTag. curCheck holds the last tag the server accepted, and a failed
 * request resets the checks to match it. An item of type "add" opens MyTagActivity in ADD mode
 * instead.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMyTagBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.resToColor

class EditTagFragment :RecyclerViewFragment<TagBean>() {
    private var curCheck: String? = null//如果取接口失败则（去掉对勾）

    override fun initView() {
        super.initView()
        // The whole list arrives in one request, so paging and pull-to-refresh are turned off and
        // the page argument is never used.
        setEnableLoadMore(false)
        setEnablePullToRefresh(false)
        setViewHolder(object : OnCreateViewHolder<TagBean> {
            override fun createViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseRecyclerViewHolder<TagBean> {
               val binding= ItemMyTagBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return MyTagViewHolder(binding)
            }

        })
    }
    override fun onResume() {
        super.onResume()
        // Reloading on every resume means a tag created in the ADD page shows up when the user
        // comes back here.
        loadDataFromServer(0)
    }

    /**
     * Returns null when there is no adapter or no data, and MyTagActivity counts anything but true
     * as nothing selected.
     */
    fun hasCheck():Boolean?{
       return this.adapter?.getData()?.any {
            it.check
        }
    }
    override fun loadDataFromServer(page: Int) {
        val result= RetrofitManager.getService(TorvaliaApiService::class.java)!!
            .getTagList(mutableMapOf("category" to (arguments?.getString("tag_type") ?: "")))
        RetrofitManager.performRequest(result, object :NetSubscriber<BaseResponse<TagListBean>>(){
            override fun onNextEvent(t: BaseResponse<TagListBean>) {
                t.data?.let {
                    // When data is null the current list is kept unchanged.
                    setListData(it.getTagList())
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }, true, this, Lifecycle.Event.ON_DESTROY)
    }
    /**
     * A missing or unknown value falls back to TAG_OUTLINE; for example, a null argument gives
     * TAG_OUTLINE.
     */
    internal fun  getTagType():TagType {
        val tp=arguments?.getString("tag_type")
        return if (tp== TagType.TAG_CHARACTER.value){
            TagType.TAG_CHARACTER
        }else if (tp==TagType.TAG_SKILL.value){
            TagType.TAG_SKILL
        }else{
            TagType.TAG_OUTLINE
        }
    }
    internal fun  checkTag(tag:String){
        val result= RetrofitManager.getService(TorvaliaApiService::class.java)!!
            .setUserTag(mutableMapOf("category" to (arguments?.getString("tag_type") ?: ""),"tag" to tag))
        RetrofitManager.performRequest(result, object :NetSubscriber<BaseResponse<String>>(){
            override fun onNextEvent(t: BaseResponse<String>) {
                // curCheck changes only here, on success, so it always holds the last choice the
                // server accepted.
                curCheck = tag
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // This rolls back the optimistic check; for example, if "B" was tapped but
                // curCheck is "A", then A is checked again and B is cleared, and if curCheck is
                // still null no item stays checked.
                adapter?.getData()?.forEach {
                    it.check = curCheck == it.name
                }
                adapter?.notifyDataSetChanged()
            }
        }, true, null, Lifecycle.Event.ON_DESTROY)
    }
    inner class MyTagViewHolder(val binding: ItemMyTagBinding):BaseRecyclerViewHolder<TagBean>(binding.root){
        override fun setData(itemData: TagBean, position: Int) {
            binding.tvTag.text=itemData.name
            // The "add" item is the entry for creating a tag and never shows a check.
            if (itemData.type=="add"){
                binding.tvTag.setBackgroundResource(R.drawable.selector_btn_border_gap_dd_r100)
                binding.ivRight.setImageResource(R.drawable.icon_click_arrow_black)
                binding.tvTag.setTextColor(R.color.gray_1.resToColor())
                // Opens the creation page for the same category as this list.
                binding.root.onClick {
                       MyTagActivity.open(it.context,getTagType(),PageType.ADD)
                }
            }else{
                setCheck(itemData)
                binding.root.onClick {
                    // All checks are cleared before one is set, so at most one item is checked,
                    // and this happens before the server replies.
                    adapter?.getData()?.forEach {
                           it.check=false
                    }
                    itemData.check = true
                    adapter?.notifyDataSetChanged()
                    checkTag(itemData.name)
                }
            }
        }
        /**
         * Views are recycled, so each branch sets the background, icon visibility and text colour,
         * which keeps state from a previous item out of this one.
         */
        private fun setCheck(itemData: TagBean) {
            if (itemData.check){
                binding.tvTag.setBackgroundResource(R.drawable.selector_btn_red_ff4d81_r100)
                binding.ivRight.visibility=View.VISIBLE
                binding.ivRight.setImageResource(R.drawable.icon_check_white)
                binding.tvTag.setTextColor(R.color.white.resToColor())
            }else{
                binding.tvTag.setBackgroundResource(R.drawable.shape_bg_gray_f7_r100)
                binding.ivRight.visibility=View.GONE
                binding.tvTag.setTextColor(R.color.gray_1.resToColor())
            }
        }
    }
}
