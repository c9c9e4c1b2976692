/*
 * Shows a paged list of notices for the notice type passed in the launching intent, and lets the
 * user clear them on the server. onCreate reads the type, then wires pull-to-refresh and load-more
 * to loadData, which fetches one page of notice_msg_list and either replaces or appends to
 * dataList. ListAdapter draws rows from dataList, and ViewHolder sends taps to a detail screen, a
 * chat or a user homepage. The page counter is shared state: refresh sets it to 1, load-more
 * raises it before the request, and failures lower it again.
 */
package com.pelvonor.chat.modules.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.ActivitySystemMessagesSubBinding
import com.pelvonor.chat.databinding.ItemNoticeListBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import org.json.JSONObject

class SystemMessagesSubActivity : BaseActivity() {
    private lateinit var binding: ActivitySystemMessagesSubBinding
    /**
     * ListAdapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private val dataList = mutableListOf<SystemMessagesSubModel>()
    /**
     * Empty when the intent has no "type" extra. It goes into both request URLs and selects the
     * like layout in onBindViewHolder.
     */
    private var type: String = ""
    /**
     * 1-based. It is raised before a load-more request and lowered on failure, so the next attempt
     * asks for the same page.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemMessagesSubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        type = intent.getStringExtra("type").orEmpty()
        binding.title.text = intent.getStringExtra("type_name").orEmpty()
        binding.rightBtn.setOnClickListener {
            clear()
        }
        binding.refreshLayout.setColorSchemeColors(-0x2b3a4, -0x56c0, -0xff0001, -0xffff01)
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this@SystemMessagesSubActivity)
        binding.recyclerView.adapter = ListAdapter()
        // The page is raised here rather than in loadData, so a refresh, which resets it to 1, and
        // a load-more share one request path.
        binding.recyclerView.setOnLoaMoreListener {
            ++page
            loadData()
        }
        loadData()
    }

    private fun loadData() {
        // The type and page are placed in the query string passed to getApiUserInfo.
        val requestURL = ApiUtils.getApiUserInfo("notice_msg_list&type=${type}&page=$page")
        val request: JsonObjectRequest = JsonObjectRequest(requestURL, null,
            Response.Listener { response: JSONObject ->
                if (!MySingleton.showErrorCode(this, response)) {
                    // Stays normal, which allows further load-more calls, unless a branch below
                    // finds the end of the data.
                    var status = LoadMoreRecyclerView.Status.STATUS_NORMAL
                    val list: List<SystemMessagesSubModel> = JSONUtil.fromJson2List(
                        response.optString("notice_msg_list"),
                        SystemMessagesSubModel::class.java
                    )
                    if (list.isNotEmpty()) {
                        if (page == 1) {
                            // The size 20 is only checked on the first page. For example, if page
                            // 1 returns 12 items the list ends at once. If page 3 returns 12, the
                            // status stays normal and the end is found when page 4 comes back
                            // empty.
                            if (list.size < 20) {
                                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                            }
                            // Old rows are dropped before appending, so a refresh replaces the
                            // list instead of duplicating it.
                            dataList.clear()
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                        dataList.addAll(list)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        // An empty page on any request marks the end of the data.
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }
                    binding.recyclerView.setStatus(status)
                } else {
                    // showErrorCode reported a server error. Page 1 is never lowered, so the
                    // counter cannot drop below 1.
                    if (page > 1) {
                        --page
                    }
                }
                // Both callbacks end by stopping the spinner and the load-more indicator, so
                // either gesture can fire again.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            },
            Response.ErrorListener { error: VolleyError ->
                MySingleton.showVolleyError(this, error)
                if (page > 1) {
                    --page
                }
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            }
        )
        // Volley makes up to four attempts, one plus three retries. It adds timeout × multiplier
        // after each attempt, so the timeouts are 5000, 10000, 20000 and 40000 ms.
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun clear() {
        val requestURL = ApiUtils.getApiNoticeClear("&type=$type") + "&type=$type"
        val request: JsonObjectRequest = JsonObjectRequest(requestURL, null,
            Response.Listener { response: JSONObject ->
                if (!MySingleton.showErrorCode(this, response)) {
                    // Only the local rows are emptied on success, and no reload follows.
                    dataList.clear()
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    ToastUtils.getInstance().showToast(getString(R.string.clean_finish))
                }
            },
            Response.ErrorListener { error: VolleyError ->
                MySingleton.showVolleyError(this, error)
            }
        )
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(request)
    }

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemNoticeListBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Rows are recycled, so each visibility below is set in both branches of its condition.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (dataList[position]).apply {
                // Stored so the click listeners set once in ViewHolder.init read the row's current
                // item.
                holder.data = this
                // The red dot appears only when recieve_at is exactly "0".
                holder.binding.sdvRedPoint.visibility = if (recieve_at == "0") View.VISIBLE else View.GONE
                holder.binding.sdvAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
                holder.binding.tvNickname.text = nickname
                // Inside apply, data is the item's nested DataModel, not holder.data.
                holder.binding.tvTitle.text = data.title
                holder.binding.tvTime.text = created_at_text
                val message = data.message
                // A null or empty message hides tvMessage.
                if (message != null) {
                    if (message.isEmpty()) {
                        holder.binding.tvMessage.visibility = View.GONE
                    } else {
                        // The message is rendered as HTML in compact mode.
                        holder.binding.tvMessage.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        holder.binding.tvMessage.visibility = View.VISIBLE
                    }
                } else {
                    holder.binding.tvMessage.visibility = View.GONE
                }
                // This check must come after the message block because for "like" it overrides it,
                // hiding even a non-empty message.
                if (type == "like") {
                    holder.binding.tvMessage.visibility = View.GONE
                    holder.binding.sdvLike.visibility = View.VISIBLE
                } else {
                    holder.binding.sdvLike.visibility = View.GONE
                }
                if (target_data.content.isEmpty()) {
                    holder.binding.tvContent.visibility = View.GONE
                } else {
                    holder.binding.flRightPictureContent.visibility = View.VISIBLE
                    holder.binding.tvContent.visibility = View.VISIBLE
                    holder.binding.tvContent.text = target_data.content
                }
                // The picture wins over the text. When both content and picture are non-empty,
                // this branch hides tvContent, which the block above had just shown.
                if (target_data.picture.isEmpty()) {
                    holder.binding.sdvPicture.visibility = View.GONE
                } else {
                    holder.binding.flRightPictureContent.visibility = View.VISIBLE
                    holder.binding.tvContent.visibility = View.GONE
                    holder.binding.sdvPicture.visibility = View.VISIBLE
                    holder.binding.sdvPicture.setImageURI(OtherUtils.getFileUrl(target_data.picture))
                }
            }
        }
    }

    /**
     * The holder stores itself in the view tags, so the listeners created once in init find
     * whichever item was bound last.
     */
    inner class ViewHolder(val binding: ItemNoticeListBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in onBindViewHolder. A click that arrives before any bind would throw
         * UninitializedPropertyAccessException.
         */
        lateinit var data: SystemMessagesSubModel

        init {
            itemView.tag = this
            itemView.setOnClickListener { view ->
                val holder = view.tag as ViewHolder
                val data = holder.data
                val action = data.data.action
                // Only two actions navigate, and any other action ignores the tap. "dynamic/view"
                // opens the detail screen in comment mode, and "coin/text" opens a chat keyed by
                // type_id.
                if (action == "dynamic/view") {
                    val intent = Intent(
                        this@SystemMessagesSubActivity,
                        DynamicDetailActivity2::class.java
                    )
                    // toInt throws NumberFormatException if type_id is not a decimal integer.
                    intent.putExtra("id", (data.data.type_id).toInt())
                    intent.putExtra("type", "comment")
                    startActivity(intent)
                } else if (action == "coin/text") {
                    ChatActivity.toChat(this@SystemMessagesSubActivity, data.data.type_id)
                }
            }
            binding.sdvAvatar.tag = this
            binding.sdvAvatar.setOnClickListener { view: View? ->
                val tag = view?.tag ?: return@setOnClickListener
                val holder = tag as ViewHolder
                val data = holder.data
                // An empty uid or "0" means there is no user to open, so the tap does nothing.
                if (data.uid.isNotEmpty() && data.uid != "0") {
                    startActivity(
                        Intent(
                            this@SystemMessagesSubActivity,
                            HomepageActivity::class.java
                        ).putExtra("uid", data.uid)
                    )
                }
            }
        }
    }

    /**
     * The model is parsed from each entry of notice_msg_list. The binding code treats only message
     * as possibly null and reads every other field directly.
     */
    data class SystemMessagesSubModel(
        var recieve_at: String,
        var created_at_text: String,
        var uid: String,
        var avatar: String,
        var nickname: String,
        var data: DataModel,
        var target_data: TargetDataModel
    ) {
        data class DataModel(
            var nickname: String,
            var title: String,
            var message: String?,
            var action: String,
            var type_id: String,
            var type: String
        )

        /**
         * An empty picture or content string means that part is absent, and the row hides the
         * matching view.
         */
        data class TargetDataModel(
            var picture: String,
            var content: String
        )
    }
}
