/*
 * Two-page dialog for one fans group: the caller chains the listener setters, then calls show,
 * which stores the target uid, group, activity and source, returns to the first page and binds it.
 * The inner fans-group page reads those stored fields. It loads the ranked members from the rank
 * API and posts joins to the join API. A successful join broadcasts fans_club_join, runs the
 * joined callback and reloads the list. The ward page is only an inflated layout with no logic
 * here, and the dialog's dismiss hook hands every dismissal, the back button included, to the
 * caller's callback.
 */
package com.pelvonor.chat.modules.room.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.databinding.DialogFansGroupMemberListBinding
import com.pelvonor.chat.databinding.FansGroupMemberFansListItemBinding
import com.pelvonor.chat.databinding.FansGroupMemberListDialogFansGroupLayoutBinding
import com.pelvonor.chat.databinding.FansGroupMemberListDialogWardLayoutBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.FansGroup
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.ApiUtils

/**
 * The member list of a fans group, opened from FansGroupDialog: a fans-group page (the members
 * ranked by /fans-club/rank, the viewer's own rank and the join/renew button) and a ward page.
 * Written from its callers: FansGroupDialog and JoinButtonTextSpan.
 */
class FansGroupMemberListDialog(context: Context) : AppCompatDialog(context) {
    private val binding = DialogFansGroupMemberListBinding.inflate(LayoutInflater.from(context))
    /**
     * Built once with the dialog and reused across show calls; bind refreshes its contents each
     * time.
     */
    private val fansGroupPage = FansGroupMemberListView(context)
    private val wardPage = FrameLayout(context)
    private var onJoined: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var uid = ""
    private var createdIn = ""
    private var fansGroup: FansGroup? = null
    private var activity: Activity? = null

    init {
        setContentView(binding.root)
        // The ward layout is inflated straight into its FrameLayout so the pager can treat both
        // pages as plain prebuilt views.
        FansGroupMemberListDialogWardLayoutBinding.inflate(LayoutInflater.from(context), wardPage)
        val pages = listOf<View>(fansGroupPage, wardPage)
        // Fixed two-view adapter: instantiateItem adds the prebuilt page itself and returns that
        // same view as the key, which is why isViewFromObject compares by identity.
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Only detaches the view; the page object lives on and is added again when the
                // pager needs it.
                container.removeView(`object` as View)
            }
        }
        binding.tabFansGroup.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tabWard.setOnClickListener { binding.viewPager.currentItem = 1 }
        binding.backButton.setOnClickListener { dismiss() }
        // The framework listener is set once here and delegates to onDismiss, so the chained
        // setOnDismissListener below only swaps the callback and never replaces this hook.
        super.setOnDismissListener { onDismiss?.invoke() }
    }

    fun setOnJoinedFansGroupListener(listener: () -> Unit): FansGroupMemberListDialog {
        onJoined = listener
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): FansGroupMemberListDialog {
        onDismiss = listener
        return this
    }

    /**
     * Use this instead of the plain show: bind reads fansGroup, uid and createdIn, so they are
     * stored before binding, and with no group stored bind would return early.
     */
    fun show(uid: String, fansGroup: FansGroup, activity: Activity, created_in: String) {
        this.uid = uid
        this.fansGroup = fansGroup
        this.activity = activity
        this.createdIn = created_in
        binding.viewPager.currentItem = 0
        fansGroupPage.bind()
        super.show()
    }

    /** The fans-group page: the ranked members and the viewer's own rank and join button. */
    inner class FansGroupMemberListView(context: Context) : FrameLayout(context) {
        private val page = FansGroupMemberListDialogFansGroupLayoutBinding.inflate(LayoutInflater.from(context), this)
        private val members = ArrayList<FansGroup.UserRank>()

        init {
            page.recyclerView.layoutManager = LinearLayoutManager(context)
            page.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val item = FansGroupMemberFansListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    // The item binding rides in the view's tag, so onBindViewHolder can reach its
                    // views without a custom holder class.
                    return object : RecyclerView.ViewHolder(item.root) {}.also { it.itemView.tag = item }
                }
                override fun getItemCount() = members.size
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = holder.itemView.tag as FansGroupMemberFansListItemBinding
                    val member = members[position]
                    ImageLoader.displayImage(context, member.avatar, item.avatar)
                    item.nickname.text = member.nickname
                    // The rank is the row position plus one, so the list is ranked in the order
                    // the server returned it; the first member shows 1.
                    item.rankText.text = (position + 1).toString()
                    item.hint.text = member.exp_text
                    // Every row shows the current group's name rather than a per-member value.
                    item.fansGroupName.text = fansGroup?.club?.name?.value
                }
            }
            page.refreshLayout.setOnRefreshListener { loadMembers() }
            page.joinButton.setOnClickListener { join() }
        }

        fun bind() {
            // Does nothing until show has supplied a group.
            val group = fansGroup ?: return
            val self = group.user_rank
            ImageLoader.displayImage(context, self.avatar, page.avatar)
            page.nickname.text = self.nickname
            page.rankText.text = self.sort
            page.hint.text = self.exp_text
            page.fansGroupName.text = group.club.name.value
            page.endAt.text = group.club.end_at
            // join_price is the whole button label; its bracketed price is drawn smaller, as in FansGroupDialog.
            val text = group.club.join_price
            val spannable = SpannableString(text)
            // The smaller span runs from the first '(' through the last ')'; for 'Join (10 coins)'
            // the part '(10 coins)' shrinks. Without both brackets the label stays plain.
            if (text.indexOf("(") != -1 && text.lastIndexOf(")") != -1)
                spannable.setSpan(JoinButtonTextSpan(this), text.indexOf("("), text.lastIndexOf(")") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            page.joinButton.text = spannable
            loadMembers()
        }

        private fun loadMembers() {
            // Asks for the ranking of this uid's group. Both callbacks stop the pull-to-refresh
            // spinner first, so a manual refresh always ends; on a server error code the shown
            // list is left as it was.
            val request = JsonObjectRequest(ApiUtils.getApiFansClubRank("&uid=$uid"), null, { response ->
                page.refreshLayout.isRefreshing = false
                if (MySingleton.showErrorCode(context, response)) return@JsonObjectRequest
                members.clear()
                // A missing or empty list leaves members empty, which shows the no-more-data hint
                // below.
                response.optJSONArray("list")?.let { JSONUtil.fromJSONArray(it, FansGroup.UserRank::class.java) }?.let { members.addAll(it) }
                page.noMoreData.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
                page.recyclerView.adapter?.notifyDataSetChanged()
            }, { error ->
                page.refreshLayout.isRefreshing = false
                MySingleton.showVolleyError(activity, error)
            })
            MySingleton.getInstance().requestQueue.add(request)
        }

        private fun join() {
            var api = "&to_uid=$uid"
            // created_in is sent only when the caller supplied one.
            if (!TextUtils.isEmpty(createdIn)) api += "&created_in=$createdIn"
            // Disabled while the request is in flight so repeated taps don't send more joins; both
            // callbacks enable it again.
            page.joinButton.isEnabled = false
            val request = JsonObjectRequest(ApiUtils.getApiFansClubJoin(api), null, { response ->
                page.joinButton.isEnabled = true
                if (!MySingleton.showErrorCode(activity, response, createdIn, true)) {
                    // Screens listening locally for fans_club_join hear of the join, then the
                    // caller's callback runs and the ranking is reloaded.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("fans_club_join"))
                    onJoined?.invoke()
                    loadMembers()
                }
            }, { error ->
                page.joinButton.isEnabled = true
                MySingleton.showVolleyError(activity, error)
            })
            // 5 second timeout with up to 3 retries and a backoff multiplier of 1, so the timeout
            // doesn't grow between attempts.
            request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
            MySingleton.getInstance().requestQueue.add(request)
        }
    }
}
