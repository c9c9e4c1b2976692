/*
 * A bottom-sheet dialog that shows a list of new-user tasks and a horizontal gift-milestone
 * timeline, both loaded from the server. initView sets up the two RecyclerViews and, 600 ms later,
 * calls loadData. loadData first starts getGiftProgress and then requests the task list. The two
 * responses fill the shared fields giftProgressList and dataList and refresh their adapters.
 * Tapping a milestone or a finished task passes that item's get_url to getEncourage, whose
 * response picks a reward dialog, and gains reported by those dialogs call loadData again. Tapping
 * an unfinished task opens the screen for its action string and then dismisses the dialog.
 */
package com.pelvonor.chat.modules.main

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.DialogFragmentNewUserTaskListBinding
import com.pelvonor.chat.databinding.ItemNewUserTaskListBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.GiftProgressBean
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.me.BindPhoneActivity
import com.pelvonor.chat.modules.me.PhotoListActivity
import com.pelvonor.chat.modules.me.VideoAuthActivity
import com.pelvonor.chat.modules.me.VideoListActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketIncomeDialogFragment
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.AutoIncrementUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.ToastUtils
import org.json.JSONObject

class NewUserTaskListDialogFragment2 : BaseDialogFragment() {

    private lateinit var binding: DialogFragmentNewUserTaskListBinding

    /**
     * Replaced as a whole on each task-list response; ListAdapter reads it by position, so
     * notifyDataSetChanged must follow each replacement.
     */
    private var dataList: List<NewUserTask> = arrayListOf()

    /**
     * The same instance is handed to NewUserGiftProgressAdapter, so it is cleared and refilled in
     * place rather than reassigned, letting the adapter see new items without a new reference.
     */
    private val giftProgressList = mutableListOf<GiftProgressBean>()

    override fun getRootView(): View {
        // Inflated with no parent; the base class takes the returned root as the dialog content.
        binding = DialogFragmentNewUserTaskListBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun isBottomShow() = true

    override fun getAnimationStyle() = R.style.BSheetDialogLong

    override fun touchOutCancel() = true

    override fun initView() {
        // Forces the content to the full display width.
        binding.clContent.layoutParams.width = ScreenUtil.getDisplayWidth()

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@NewUserTaskListDialogFragment2.context)
            adapter = ListAdapter()
        }

        binding.rvGiftProgress.run {
            isEnabled = false
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            // Posted so that taskProgress has been laid out; before layout its measuredWidth would
            // still be 0 when passed to the adapter.
            post {
                // A milestone click sends its get_url to getEncourage, which does nothing for an
                // empty URL.
                adapter = NewUserGiftProgressAdapter(giftProgressList, binding.taskProgress.measuredWidth) {
                    getEncourage(it.get_url)
                }
            }
        }

        // The first load is delayed by 600 ms after the views are set up.
        binding.clContent.postDelayed({ loadData(true) }, 600)

        binding.tvWithdrawal.setOnClickListener {
            H5.withDraw()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Runs only when scrolling stops: vBottom is hidden once the last item is visible, and
            // shown otherwise.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val adapter = (binding.recyclerView.adapter as ListAdapter)
                    // Example: with 5 items, a last visible position of 4 is at least 4, so
                    // vBottom is hidden; a last visible position of 3 shows it.
                    if (lastVisibleItemPosition >= adapter.itemCount - 1) {
                        binding.vBottom.visibility = View.GONE
                    } else {
                        binding.vBottom.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun getGiftProgress() {
        val url = ApiUtils.getApiUserInfo("new_female_user_task_time_line")
        val jsonObjectRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
            if (MySingleton.showErrorCode(activity, response)) {
                return@JsonObjectRequest
            }
            // Without this key nothing on screen is updated.
            if (response!!.has("new_female_user_task_time_line")) {
                try {
                    val arr = response.getJSONObject("new_female_user_task_time_line")

                    val rmbStr = arr.getString("rmb")   // 累计收益

                    // A non-numeric value throws here, and the catch below then skips every later
                    // step, including the adapter refresh.
                    val rmb = rmbStr.toFloat()

                    val money = arr.getInt("money") //钻石

                    // Animates tvRMB toward rmb over 500 ms. The fourth argument is the money unit
                    // string followed by " =".
                    AutoIncrementUtil.startAnimation("FloatType", binding.tvRMB,
                        rmb,
                        false,
                        resources.getString(R.string.unit_money) + " =", 500)

                    AutoIncrementUtil.startAnimation("IntType", binding.tvIntegral,
                        money,
                        false,
                        resources.getString(R.string.text_money), 500)

                    if (arr.has("list")) {
                        // Cleared only when a "list" is present; otherwise the previous milestones
                        // stay.
                        giftProgressList.clear()
                        val array = arr.getJSONArray("list")
                        val len = array.length()
                        if (len > 0) {
                            for (i in 0 until len) {
                                val item = array[i] as JSONObject
                                val id = item.optString("id")
                                val title = item.optString("title")
                                val intro = item.optString("intro")
                                val status = item.optInt("status")
                                val buttonText = item.optString("button_text")
                                val style = item.optInt("style")
                                val getUrl = item.optString("get_url")
                                val giftRmbStr = item.optString("rmb")
                                // An empty or non-integer rmb throws here. Items already added are
                                // kept, the remaining items are skipped, and notifyDataSetChanged
                                // is not reached.
                                val giftRmb = giftRmbStr.toInt()

                                giftProgressList.add(
                                    GiftProgressBean(
                                        0f,
                                        id,
                                        title,
                                        intro,
                                        status,
                                        buttonText,
                                        style,
                                        getUrl,
                                        giftRmb

                                    )
                                )

                                // The first two milestones each get a 0.25 fraction and the rest
                                // 0.5. taskProgress runs from 0 to 100, split 25/25/50 over the
                                // first three milestones; later milestones never move it.
                                when (i) {
                                    0 -> {
                                        giftProgressList[i].progress = 0.25f

                                        // Partial fill happens only while the milestone is
                                        // unclaimed (status 0) and not yet reached. Example:
                                        // earned 3.0 of 10 gives 3/10*25 = 7.5, which becomes 7. A
                                        // milestone rmb of 0 is always reached, so no division by
                                        // zero occurs.
                                        if (giftProgressList[i].status == 0 && !(rmbStr.toDouble() >= giftProgressList[i].rmb)) {
                                            binding.taskProgress.progress =
                                                (rmbStr.toDouble() / giftProgressList[i].rmb.toFloat() * 25).toInt()
                                        } else {
                                            binding.taskProgress.progress = 25
                                        }
                                    }

                                    1 -> {
                                        giftProgressList[i].progress = 0.25f

                                        // The bar moves past 25 only if milestone 0 has status
                                        // above 0; otherwise the value set for index 0 stays.
                                        // Example: earned 15 of 20 gives 25 + 18.75, which becomes
                                        // 43.
                                        if (giftProgressList[0].status > 0) {
                                            if (giftProgressList[i].status == 0 && !(rmbStr.toDouble() >= giftProgressList[i].rmb)) {
                                                binding.taskProgress.progress =
                                                    (25 + (rmbStr.toDouble() / giftProgressList[i].rmb.toFloat() * 25)).toInt()
                                            } else {
                                                binding.taskProgress.progress = 50
                                            }
                                        }
                                    }

                                    2 -> {
                                        giftProgressList[i].progress = 0.5f

                                        // This also depends on milestone 1's status. Example:
                                        // earned 30 of 60 gives 50 + 25 = 75.
                                        if (giftProgressList[1].status > 0) {
                                            if (giftProgressList[i].status == 0 && !(rmbStr.toDouble() >= giftProgressList[i].rmb)) {
                                                binding.taskProgress.progress =
                                                    (50 + (rmbStr.toDouble() / giftProgressList[i].rmb.toFloat() * 50)).toInt()
                                            } else {
                                                binding.taskProgress.progress = 100
                                            }
                                        }
                                    }

                                    else -> giftProgressList[i].progress = 0.5f
                                }
                            }
                        }
                        // The adapter is null until the post in initView runs. In that case the
                        // call is skipped, and the adapter later built on the same list shows the
                        // items.
                        binding.rvGiftProgress.adapter?.notifyDataSetChanged()
                    }
                } catch (e: Throwable) {
                    // Parse failures are only logged, so the counters and bar may be left partly
                    // updated.
                    e.printStackTrace()
                }
            }
        }
        ) { Error: VolleyError? -> MySingleton.showVolleyError(activity, Error) }
        val TIMEOUT_MS = 5000
        // Volley's DefaultRetryPolicy with 3 retries and multiplier 1 allows up to 4 attempts, and
        // each retry doubles the timeout: 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(TIMEOUT_MS, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun loadData(first: Boolean = false) {
        // Gift progress is refreshed on every load, including each reload triggered by a reward
        // dialog.
        getGiftProgress()

        // The "&task_v=1" suffix is passed inside the action string, so it becomes part of the
        // query that getApiUserInfo builds.
        val url = ApiUtils.getApiUserInfo("new_user_task_list&task_v=1")
        val jsonObjectRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
            if (MySingleton.showErrorCode(activity, response)) {
                // An error response closes the whole dialog, and so does a response without the
                // list key.
                dismiss()
                return@JsonObjectRequest
            }

            if (!response!!.has("new_user_task_list")) {
                dismiss()
                return@JsonObjectRequest
            }

            val jsonArray = response.optString("new_user_task_list")
            // The list arrives as a JSON string and is parsed into NewUserTask objects.
            dataList = JSONUtil.fromJson2List(jsonArray, NewUserTask::class.java)
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // An empty list shows the noTask view over the empty RecyclerView.
            if (dataList.size == 0) {
                binding.noTask.visibility = View.VISIBLE
            } else {
                binding.noTask.visibility = View.GONE
            }
        }) { Error: VolleyError? -> MySingleton.showVolleyError(activity, Error) }
        val TIMEOUT_MS = 5000
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(TIMEOUT_MS, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    @Suppress("DEPRECATION")
    internal fun getEncourage(middle: String) {
        // An empty get_url sends no request and gives no feedback.
        if (middle.isNotEmpty()) {
            val url = ApiUtils.getApiMiddle(middle, "")
            val jsonObjectRequest = JsonObjectRequest(url, null, { response: JSONObject? ->
                if (MySingleton.showErrorCode(activity, response)) {
                    return@JsonObjectRequest
                }

                val entity = JSONUtil.fromJSON(response, RedPacketModel::class.java)
                // The response type picks one of three reward flows; any other type is ignored.
                if (TextUtils.equals(entity.type, "red_packet_income")) {
                    // This branch requires the host to be MainActivity; the cast throws otherwise.
                    val activity = activity as MainActivity
                    val fragment = RedPacketIncomeDialogFragment.newInstance(entity.data)
                    // Gaining the red packet reloads both the task list and the gift progress.
                    fragment.setOnGainListener { loadData(false) }
                    fragment.show(activity.supportFragmentManager, "RedPacketIncomeDialogFragment")
                }
                else if (TextUtils.equals(entity.type, "first_withdraw_prize_v2")) {
                    // The dialog is shown once the asset load finishes, with result telling it
                    // whether the asset loaded. This flow registers no gain listener, so nothing
                    // is reloaded afterwards.
                    AssetsPreLoader.loadAssetFile("again_red_20", AgainGiving20Dialog.effectDir) { result: Boolean ->
                        val dialog = AgainGiving20Dialog(entity.data, result)
                        dialog.show(childFragmentManager, "AgainGiving20Dialog")
                    }
                }
                //提现红包
                else if (TextUtils.equals(entity.type, "withdraw_prize_v3")) {
                    AssetsPreLoader.loadAssetFile(
                        "again_red_20",
                        AgainGiving20Dialog.effectDir
                    ) { result: Boolean ->
                        val dialog = AgainGiving20Dialog(entity.data, result)
                        // Only a successful gain reloads the data.
                        dialog.onGainListener = { success ->
                            if (success) {
                                loadData(false)
                            }
                        }
                        dialog.show(childFragmentManager, "withdraw_prize_v3")
                    }
                }
            }) { error: VolleyError? -> MySingleton.showVolleyError(activity, error) }
            val timeoutMS = 5000
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(timeoutMS, 3, 1.0f)
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
        }
    }

    /**
     * An inner class, so it reads the fragment's current dataList and layoutInflater directly.
     */
    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemNewUserTaskListBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val task = dataList[position]
            holder.model = task
            // The title and intro are rendered as HTML.
            holder.binding.title.text = HtmlCompat.fromHtml(task.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
            holder.binding.intro.text = HtmlCompat.fromHtml(task.intro, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The button image comes from button_type. Any other value leaves the image the
            // recycled view last had.
            when (task.button_type) {
                "1" -> holder.binding.doTask.setImageResource(R.drawable.quzhibo)
                "2" -> holder.binding.doTask.setImageResource(R.drawable.btn_go_speed_dating)
                "3" -> holder.binding.doTask.setImageResource(R.drawable.quwancheng)
                "4" -> holder.binding.doTask.setImageResource(R.drawable.lingqu)
                "5" -> holder.binding.doTask.setImageResource(R.drawable.lingjinbi)
                "6" -> holder.binding.doTask.setImageResource(R.drawable.yilingqu)
            }
        }
    }

    /**
     * The click listener is attached once per holder. The holder stores itself in the view tag, so
     * each click reads whichever model was bound last.
     */
    inner class ViewHolder(val binding: ItemNewUserTaskListBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set in onBindViewHolder, which always runs before the view can be clicked.
         */
        lateinit var model: NewUserTask

        init {
            binding.doTask.tag = this

            binding.doTask.setOnClickListener {
                val tvAction = it.tag as ViewHolder
                val task = tvAction.model
                // "1" claims the reward and leaves the dialog open; "0" performs the task action;
                // any other value does nothing.
                if (task.is_finish == "1") {
                    getEncourage(task.get_url)
                } else if (task.is_finish == "0") {
                    when (task.action) {
                        "edit_info" -> startActivity(Intent(activity, EditProfileActivity::class.java))
                        "video_list" -> startActivity(Intent(activity, VideoListActivity::class.java).putExtra("uid", PreferenceManager.getInstance().userId))
                        "msg_list" -> startActivity(Intent(activity, MainActivity::class.java).putExtra("tab", "msg_list"))
                        "to_live" -> RoomController.getInstance().startLiveRoom(activity)
                        "withdraw" -> H5.withDraw()
                        "photo_list" -> startActivity(Intent(activity, PhotoListActivity::class.java).putExtra("uid", PreferenceManager.getInstance().userId))
                        "live" -> {
                            // The activity is captured before the asynchronous permission check,
                            // and the room starts only if the callback reports true.
                            val hostActivity = activity
                            RoomController.checkPushPermissions(hostActivity) { startLive ->
                                if (startLive) {
                                    RoomController.getInstance().startLiveRoom(hostActivity)
                                }
                            }
                        }

                        "video" -> {
                            activity?.let {
                                AVChatNewActivity.start(it)
                            }
                        }

                        "public_dynamic" -> startActivity(Intent(activity, DynamicAddActivity::class.java))
                        "index_city" -> startActivity(Intent(activity, MainActivity::class.java).putExtra("tab", "index_city"))
                        "bind_phone" -> startActivity(Intent(activity, BindPhoneActivity::class.java))
                        "video_verification" -> {
                            // While a room exists or a floating room window is needed, only a
                            // toast is shown. The early return skips the dismiss below, so the
                            // dialog stays open.
                            if (RoomController.getInstance().isNeedFloat || RoomController.getInstance().isExistRoom) {
                                ToastUtils.getInstance().showToast(getString(R.string.out_room_ann))
                                return@setOnClickListener
                            }
                            startActivity(Intent(activity, VideoAuthActivity::class.java))
                        }

                        "inviter" -> H5.inviteFriend()
                    }
                    // Reached after every action string except the blocked verification case,
                    // including strings no branch matched, so an unknown action just closes the
                    // dialog.
                    dismiss()
                }
            }
        }
    }
}
