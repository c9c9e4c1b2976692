/*
 * Shows a paged list of users and forwards the text strings passed in the launching intent to
 * them. The list comes from a Volley JSON request whose page counter is advanced by load-more and
 * reset to 1 by pull-to-refresh, and a failed page rolls the counter back. Tapping a row outside
 * multi-select sends each non-empty string to that user through LKMessageSend and closes the
 * screen on the first success. In multi-select mode rows toggle membership in selectedUserList,
 * and the confirm tap posts the strings to the group endpoint with the selected uids joined by
 * commas, behind Captcha.needCaptcha.
 */
package com.pelvonor.chat.modules.chat

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.captcha.Captcha
import com.pelvonor.chat.common.im.other.LKMessageSend
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.ActivityForwardBinding
import com.pelvonor.chat.databinding.UserListItemBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.ToastUtils
import org.json.JSONObject
import java.net.URLEncoder

class ForwardActivity : BaseActivity() {

    private lateinit var binding: ActivityForwardBinding

    /**
     * Strings to forward, read once in onCreate from the TEXT_CONTENT extra; when the extra is
     * absent the list is empty and forwarding sends nothing.
     */
    private lateinit var contentList: ArrayList<String>

    private var isMultiSelect = false

    /**
     * One-based page index sent to the server, shared by refresh, load-more and the rollback in
     * loadData.
     */
    private var page = 1
    private val dataList = mutableListOf<User>()
    /**
     * Users ticked in multi-select, matched by uid; cleared on every refresh.
     */
    private val selectedUserList = mutableListOf<User>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForwardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.leftTextBtn.setOnClickListener { finish() }
        // When multi-select is already on, the tap forwards to the selected users; either way the
        // flag ends up true, and the label and every row's checkbox visibility are then refreshed.
        binding.rightTextBtn.setOnClickListener {
            isMultiSelect = if (isMultiSelect) {
                forward();
                true
            } else {
                true
            }

            rightTextBtnText()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        contentList = intent.getStringArrayListExtra(TEXT_CONTENT) ?: arrayListOf()

        binding.refreshLayout.setColorSchemeColors(-0x2b3a4, -0x56c0, -0xff0001, -0xffff01)
        // Refresh leaves multi-select and drops the selection before reloading page 1, so no
        // selection carries over to the reloaded list.
        binding.refreshLayout.setOnRefreshListener {
            isMultiSelect = false
            rightTextBtnText()
            selectedUserList.clear()
            page = 1
            loadData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = ListAdapter()
        // The page is incremented before the request; loadData decrements it again on failure, so
        // the next load-more asks for the same page.
        binding.recyclerView.setOnLoaMoreListener {
            page++
            loadData()
        }

        // The popup is hidden in both the success and error callbacks of loadData.
        showPopLoading(getString(R.string.pop_loading))
        loadData()
    }

    private fun loadData() {
        val apiUrl = ApiUtils.getApiUserInfo("transfer_user_list&page=${page}")
        val request = JsonObjectRequest(
            apiUrl, null,
            { response ->
                hidePopLoading()
                if (MySingleton.showErrorCode(this@ForwardActivity, response)) {
                    if (page > 1) {
                        page--
                    }
                } else {
                    val dataJson = response.optString("transfer_user_list")
                    val list = JSONUtil.fromJson2List(dataJson, User::class.java)

                    // Page 1 replaces the list while later pages append to it.
                    if (page == 1) {
                        dataList.clear()
                    }

                    var status = LoadMoreRecyclerView.Status.STATUS_NORMAL
                    if (list.isNotEmpty()) {
                        dataList.addAll(list)
                    } else {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }
                    // The check uses the total row count, not the page size: a first page of 7
                    // users shows no-more-data even though it was not empty.
                    if (dataList.size < 10) {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                    }
                    binding.recyclerView.setStatus(status)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
                // Both callbacks stop the refresh spinner and the load-more indicator so neither
                // stays running after a response.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            }, { error ->
                hidePopLoading()
                MySingleton.showVolleyError(this@ForwardActivity, error)
                if (page > 1) {
                    page--
                }
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.loadingComplete()
            })
        // 5000 ms timeout with 3 retries; a backoff multiplier of 1.0 keeps each retry at 5000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun rightTextBtnText() {
        binding.rightTextBtn.text = getString(if (isMultiSelect) R.string.ok else R.string.multi_select)
    }

    /**
     * Sends one request per non-empty string, each with its own query string where the content is
     * URL-encoded as UTF-8, so "a b" becomes "a+b". The first onSuccess toasts and finishes the
     * activity; onFailure only hides the popup.
     */
    private fun forward(user: User) {
        contentList.forEach {
            if (it.isNotEmpty()) {
                val params = "&to_uid=${user.uid}&content=${URLEncoder.encode(it, "UTF-8")}&msg_type=" +
                        "${MessageSendType.TEXT.value}${"&created_in=${MessageSendCreateIn.TEXT_FORWARD.value}"}"
                LKMessageSend.getInstance().sendTextMessage(
                    this,
                    user.uid,
                    CreateInType.CHAT_SEND_MESSAGE.value,
                    it,
                    user.nickname,
                    user.avatar,
                    params,
                    object : LKMessageSend.SendMessageResult {
                        override fun onFailure(s: String) {
                            hidePopLoading()
                        }

                        override fun onSuccess(message: Message, item: GiftList.GiftItem?) {
                            ToastUtils.getInstance()
                                .showToast(this@ForwardActivity, getString(R.string.forward_success))
                            hidePopLoading()
                            finish()
                        }
                    },
                    false
                )
            }
        }
    }

    /**
     * to_uid is the comma-joined uid list; each non-empty string is a separate request to the
     * coin-group URL, and a non-null response without an error code goes to success.
     */
    private fun text(to_uid: String) {
        contentList.forEach {
            if (it.isNotEmpty()) {
                val params = "&to_uid=${to_uid}&content=${URLEncoder.encode(it, "UTF-8")}" +
                        "&created_in=${MessageSendCreateIn.TRANS_GROUP.value}"
                val apiUrl: String = ApiUtils.getApiCoinGroup(params)
                Captcha.needCaptcha(this@ForwardActivity, apiUrl, params) { response ->
                    if (response != null && !MySingleton.showErrorCode(this, response)) {
                        success(response)
                    }
                }
            }
        }
    }

    /**
     * Stores the returned message locally, toasts and finishes; with several strings, whichever
     * response arrives first closes the screen.
     */
    fun success(jsonObject: JSONObject) {
        addMessageToLocal(jsonObject)
        ToastUtils.getInstance().showToast(this, getString(R.string.forward_success));
        finish()
    }

    private fun addMessageToLocal(it: JSONObject) {
        kotlin.runCatching {
            // throws when the response carries no content, skipping the local insert
            it.getString("content")
            // msg_data is optional; the local group insert happens only when the array is present.
            if (it.has("msg_data")) {
                val jSONArray = it.getJSONArray("msg_data")
                LKMessageSend.getInstance().addGroupMessageInLocal(jSONArray)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun forward() {
        text(getSelectedUidString())
    }

    // comma-separated uids of the selected users
    private fun getSelectedUidString(): String {
        // A comma follows every uid but the last, so uids 12, 34, 56 give "12,34,56"; an empty
        // selection gives an empty string.
        return StringBuilder().run {
            selectedUserList.forEachIndexed { index, user ->
                append(user.uid.toLong())
                append(
                    if ((index + 1) == selectedUserList.size) "" else ","
                )
            }
            toString()
        }
    }


    private fun isSelected(uid: Int) = selectedUserList.any {
        it.uid == uid
    }

    /**
     * Removes only the first user with that uid; the return exits right after removeAt, so
     * iteration never continues over the changed list.
     */
    private fun removeSelected(uid: Int) {
        selectedUserList.forEachIndexed { index, user ->
            if (user.uid == uid) {
                selectedUserList.removeAt(index)
                return
            }
        }
    }

    private fun showPopLoading(text: String) {
        PopLoading.setText(text).show(this)
    }

    private fun hidePopLoading() {
        PopLoading.hide()
    }

    inner class ViewHolder(val binding: UserListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The click listener reads data back through the tag, so it always acts on whatever
            // user the recycled holder was last bound to.
            binding.root.tag = this
            binding.root.setOnClickListener { v ->
                val data = (v.tag as ViewHolder).data
                if (isMultiSelect) {
                    if (isSelected(data.uid)) {
                        binding.checkBox.isChecked = false
                        removeSelected(data.uid)
                    } else {
                        binding.checkBox.isChecked = true
                        selectedUserList.add(data)
                    }
                } else {
                    showPopLoading(getString(R.string.forwarding))
                    forward(data)
                }
            }
        }

        /**
         * Assigned in onBindViewHolder before the row can be clicked.
         */
        lateinit var data: User
    }

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = UserListItemBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val data = dataList[position]
            viewHolder.data = data

            ImageLoader.displayImage(viewHolder.binding.avatar.context, data.avatar, viewHolder.binding.avatar)
            viewHolder.binding.nickname.text = data.nickname
            viewHolder.binding.genderAgeView.setGenderAge(data.gender.toString(), data.age.toString(), 1)
            // Levels above the image table are clamped to its last index, e.g. with 50 images a
            // level of 70 shows image 49.
            viewHolder.binding.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[data.live_level.coerceAtMost(ImageRes.imageLiveLevelRes.size - 1)])
            viewHolder.binding.wealthLevel.setImageResource(ImageRes.imageWealthRes[data.wealth_level.coerceAtMost(ImageRes.imageWealthRes.size - 1)])
            viewHolder.binding.sign.text = data.sign
            // Checkbox state is recomputed from selectedUserList on every bind so recycled rows do
            // not keep another user's tick.
            viewHolder.binding.checkBox.isChecked = isSelected(data.uid)
            viewHolder.binding.checkBox.visibility = if (isMultiSelect) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Intent key for the string array list of texts to forward.
         */
        const val TEXT_CONTENT = "textContent"
    }
}
