/*
 * Shows one dynamic post with its comment list, loaded page by page from a JSON API through a
 * shared Volley request queue. Pull-to-refresh and load-more both set `page` and call loadData,
 * whose callbacks either replace or append the adapter's data and then reset the refresh and
 * loading indicators. If a post arrives in the intent, it is shown at once, and the first network
 * load waits until the shared-element enter transition ends. The post id is read from the intent,
 * and the screen finishes if no usable id is found.
 */
package com.pelvonor.chat.modules.dynamic

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.databinding.ActivityDynamicDetailBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.adapter.DynamicCommentAdapter
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

class DynamicDetailActivity2 : BaseActivity() {

    private lateinit var binding: ActivityDynamicDetailBinding
    private lateinit var dynamicCommentAdapter: DynamicCommentAdapter

    /**
     * Post id sent as the id query parameter; 0 means none was supplied.
     */
    private var id: Int = 0
    /**
     * 1-based comment page; page 1 replaces the adapter's data, later pages append to it.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        binding = ActivityDynamicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (MyApplication.getInstance().isXiaoXinDong) {
            setStatusBarStyle(R.color.xxd_dark, false, false)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            binding.recyclerView.setHintTextColor(-0x32000001)
            binding.back.setImageResource(R.drawable.icon_back_bai)
        } else {
            binding.back.setImageResource(R.drawable.icon_back_hei)
        }
        binding.back.setOnClickListener { onBackPressed() }
        binding.refreshLayout.setColorSchemeColors(-0x2b3a4, -0x56c0, -0xff0001, -0xffff01)
        binding.refreshLayout.setOnRefreshListener {
            // Going back to page 1 makes loadDataSuccess replace the post rather than append to
            // it.
            page = 1
            loadData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        dynamicCommentAdapter = DynamicCommentAdapter(this)
        binding.recyclerView.adapter = dynamicCommentAdapter
        binding.recyclerView.setOnLoaMoreListener {
            // The page is advanced before the request, and both failure paths step it back.
            page++
            loadData()
        }

        if (intent.hasExtra("id")) {
            val stringExtra: String?
            id = intent.getIntExtra("id", 0)
            // getIntExtra returns the default 0 when the extra was stored as a String, so the
            // string form is parsed instead; toInt throws on non-numeric text.
            if (id == 0) {
                stringExtra = intent.getStringExtra("id")
                if (stringExtra != null) {
                    id = stringExtra.toInt()
                }
            }
        }

        if (intent.hasExtra("transitionName")) {
            binding.recyclerView.setTransitionName(intent.getStringExtra("transitionName"))
        }

        // A passed-in post shows immediately, with its fresh load deferred to the shared-element
        // callback; otherwise the request starts now.
        if (intent.hasExtra("dynamic")) {
            val dynamic = JSONUtil.fromJSON(intent.getStringExtra("dynamic"), Dynamic::class.java)
            dynamicCommentAdapter.setDynamic(dynamic)
        } else {
            loadData()
        }

        if (id == 0) {
            finish()
            return
        }

        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onSharedElementEnd(
                sharedElementNames: List<String>,
                sharedElements: List<View>,
                sharedElementSnapshots: List<View>
            ) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots)
                loadData()
            }
        })

        // Opens the post's page with the creator uid and a one-item list holding the current post,
        // or an empty list if none is loaded yet.
        dynamicCommentAdapter.itemClickCallback = { position, url, index, _, bundle ->
            DynamicPageActivity.to(
                this@DynamicDetailActivity2, "homepage", dynamicCommentAdapter.getDynamic()?.created_by_user?.uid.toString(),
                position, url, index,
                if (dynamicCommentAdapter.getDynamic() == null) ArrayList() else arrayListOf(dynamicCommentAdapter.getDynamic()!!),
                1, bundle
            )
        }
    }

    override fun onBackPressed() {
        if (checkHasBigVideoView()) {
            return
        }
        // Scrolling to the top before the exit transition, and deferring the finish with post
        // until after that scroll, lets the shared element animate from the top of the list.
        binding.recyclerView.scrollToPosition(0)
        binding.recyclerView.post {
            if (!isFinishing) {
                finishAfterTransition()
            }
        }
    }

    private fun loadData() {
        val url = ApiUtils.getApiDynamicView("&id=$id&page=$page")
        val jsonRequest = JsonObjectRequest(url, null, {
            loadDataSuccess(it)
        }) {
            loadDataError(it)
        }
        // 5000 ms timeout with 3 retries; a backoff multiplier of 1 keeps every attempt at 5000
        // ms.
        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(jsonRequest)
    }

    private fun loadDataSuccess(jsonObject: JSONObject) {
        if (!MySingleton.showErrorCode(this, jsonObject)) {
            var status = LoadMoreRecyclerView.Status.STATUS_NORMAL
            val dynamic = JSONUtil.fromJSON(jsonObject, Dynamic::class.java)
            if (page == 1) {
                dynamicCommentAdapter.setDynamic(dynamic)
            } else {
                dynamicCommentAdapter.addAll(dynamic)
            }
            // For example, page 1 returning 12 comments is under 20 and ends paging. Page 2
            // returning 12 keeps the status normal, so only an empty later page stops paging.
            if (dynamic.comment_list.isNullOrEmpty()) {
                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
            } else if (page == 1 && dynamic.comment_list.size < 20) {
                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
            }
            binding.recyclerView.setStatus(status)
            binding.recyclerView.adapter?.notifyDataSetChanged()
        } else {
            // An error response on the first page closes the screen. On page 3 it resets page to
            // 2, so the next load-more asks for page 3 again.
            if (page == 1) {
                finish()
            }
            if (page > 1) page--
        }
        // Runs on every response so the spinner stops and load-more can fire again.
        binding.refreshLayout.isRefreshing = false
        binding.recyclerView.loadingComplete()
    }

    private fun loadDataError(volleyError: VolleyError) {
        MySingleton.showVolleyError(this, volleyError)
        // A failed later page is rolled back so the same page is retried; page 1 stays at 1.
        if (page > 1) page--
        binding.refreshLayout.isRefreshing = false
        binding.recyclerView.loadingComplete()
    }

    // Closes a fullscreen video overlay if it is the topmost child of the decor view.
    private fun checkHasBigVideoView(): Boolean {
        val decorView = window.decorView as? ViewGroup
        if (decorView != null) {
            val childAt = decorView.getChildAt(decorView.childCount - 1)
            if (childAt.tag != null && childAt.tag is CharSequence && TextUtils.equals(
                    "isBigVideoView",
                    childAt.tag as CharSequence
                )
            ) {
                // Returning true makes onBackPressed consume the press without scrolling or
                // finishing.
                childAt.performClick()
                return true
            }
        }
        return false
    }
}
