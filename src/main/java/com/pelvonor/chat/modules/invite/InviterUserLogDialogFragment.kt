/*
 * Shows a user's invitation log as a paged list inside a bottom sheet. newInstance puts the uid
 * into the arguments, and onActivityCreated reads it back, sizes the sheet, wires the buttons and
 * loads page 1. loadData asks for the current page. It then replaces or extends dataList and sets
 * the recycler view's load-more status. The load-more listener raises page before each request,
 * and a failed request lowers it again. ListAdapter binds each Model from dataList into a row, and
 * ViewHolder gives the money field a custom typeface when the row is created.
 */
package com.pelvonor.chat.modules.invite

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.DialogFragmentInviterUserLogBinding
import com.pelvonor.chat.databinding.ItemInviterLogBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

class InviterUserLogDialogFragment : BottomSheetDialogFragment() {
    private var uid = ""

    private var dataList: MutableList<Model> = ArrayList()
    /**
     * Page numbers start at 1 and the current value is sent with every request; on failure it
     * drops back so the next load-more asks for the same page.
     */
    private var page = 1

    /**
     * Set in onActivityCreated before the adapter is attached, because ViewHolder's init reads it
     * and would throw if a row were created first.
     */
    private lateinit var typeface: Typeface

    private lateinit var binding: DialogFragmentInviterUserLogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentInviterUserLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no argument the uid is empty, and that empty value still goes into the request
        // query.
        uid = arguments?.getString(UID) ?: ""
        setBottomSheetHeight()

        typeface = Typeface.createFromAsset(context?.assets, "DINCondensedBold.woff.ttf")

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.invite.setOnClickListener {
            invite()
        }

        // The gesture is turned off, so the refresh listener below does not fire from a pull while
        // this stays false.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setColorSchemeColors(
            0xFFFD4C5C.toInt(),
            0xFFFFA940.toInt(),
            0xFF00FFFF.toInt(),
            0xFF0000FF.toInt()
        )
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ListAdapter()
        // page is raised before the call; loadData rolls it back if the request or the server
        // reports an error.
        binding.recyclerView.setOnLoaMoreListener {
            page++
            loadData()
        }
        loadData()
    }

    private fun setBottomSheetHeight(){
        val bottomSheet = dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The sheet is the screen height minus 179 dp in pixels; for example, a 2000 px screen
        // where dpToPx(179) gives 537 yields 1463 px.
        bottomSheet?.layoutParams?.height = OtherUtils.getScreenHeight(context) - OtherUtils.dpToPx(179)
        bottomSheet?.background = context?.resources?.let {
            ResourcesCompat.getDrawable(
                it, R.drawable.shape_corners_radius_top_8_solid_white, null
            )
        }
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        // The peek height matches the sheet height, so the collapsed state already shows the whole
        // sheet.
        behavior?.peekHeight = OtherUtils.getScreenHeight(context) - OtherUtils.dpToPx(179)
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    data class Model(
        var to_uid: String,
        var type: String,
        var coins: String,
        var money: String,
        var created_at: String,
        var created_at_text: String,
        var income_text: String,
        var type_text: String,
        var intro: String,
        var nickname: String,
        var avatar: String,
        var wealth_level: String,
        var live_level: String,
        var gender: String,
    )

    private fun loadData() {
        val url = ApiUtils.getApiUserInfo("inviter_user_log&uid=$uid&page=$page")
        val jsonObjectRequest = JsonObjectRequest(url, null, Response.Listener { response ->
            var status = LoadMoreRecyclerView.Status.STATUS_NORMAL
            if (!MySingleton.showErrorCode(activity, response)) {
                // Rows are parsed from the response's inviter_user_log field.
                val list = JSONUtil.fromJson2List(response.optString("inviter_user_log"),Model::class.java)
                if (list.isNotEmpty()) {
                    if (page == 1) {
                        // Only page 1 treats a short page as the end. For example, 12 rows on page
                        // 1 stop paging, but 12 rows on page 2 leave the status normal, and only
                        // an empty page 3 then stops it.
                        if (list.size < 20) {
                            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                        }

                        // Clearing on page 1 makes a reload replace the list instead of appending
                        // duplicates.
                        dataList.clear()
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                    dataList.addAll(list)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                }

                binding.recyclerView.setStatus(status)
            } else {
                // On a server-reported error the page is rolled back and the load-more status is
                // left as it was.
                if (page > 1) {
                    page--
                }
            }
            // Both the success and error paths end the refresh spinner and the load-more state, so
            // a further load can start.
            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.loadingComplete()
        }, Response.ErrorListener { error ->
            MySingleton.showVolleyError(activity, error)
            if (page > 1) {
                page--
            }
            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.loadingComplete()
        })
        /**
         * Allows 5000 ms per attempt and up to 3 retries with a backoff multiplier of 1.0, which
         * keeps the timeout the same on each retry.
         */
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun invite(){
        dismiss()
    }

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemInviterLogBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = dataList.get(position)
            holder.model = model
            holder.binding.avatar.setImageURI(OtherUtils.getFileUrl(model.avatar))
            holder.binding.nickname.text = model.nickname
            // The level is parsed as an Int and capped at the last index; with 10 images, level 15
            // shows index 9.
            holder.binding.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[model.live_level.toInt().coerceAtMost(ImageRes.imageLiveLevelRes.size - 1)])
            holder.binding.wealthLevel.setImageResource(ImageRes.imageWealthRes[model.wealth_level.toInt().coerceAtMost(ImageRes.imageWealthRes.size - 1)])
            holder.binding.income.setText(model.income_text)
            holder.binding.time.setText(model.created_at_text)
            holder.binding.intro.setText(model.intro)
            holder.binding.money.text = model.money
        }
    }

    /**
     * This is an inner class so that it can read the fragment's typeface.
     */
    inner class ViewHolder(val binding: ItemInviterLogBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var model: Model
        init {
            binding.money.typeface = typeface
            // The tag stores the holder so code that has only the row view can get its holder and
            // model back.
            itemView.tag = this
            // Items take clicks but do nothing with them
            itemView.setOnClickListener { }
        }
    }

    companion object {
        private const val UID = "uid"

        /**
         * The uid is passed in through the arguments Bundle, which onActivityCreated reads back
         * under the UID key.
         */
        fun newInstance(uid: String): InviterUserLogDialogFragment {
            val fragment = InviterUserLogDialogFragment()
            val args = Bundle()
            args.putString(UID, uid)
            fragment.arguments = args

            return fragment
        }
    }
}
