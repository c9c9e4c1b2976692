/*
 * Shows a non-cancellable bottom sheet with a list of new-user tasks and a horizontal strip of
 * reward milestones above a progress bar. Once the views exist, onActivityCreated attaches both
 * adapters and calls loadData, which sends two independent Volley requests: one for the milestone
 * timeline (giftProgressList) and one for the task list (dataList). Each response fills its list
 * and asks the matching adapter to refresh. Tapping a reached milestone or a finished task calls
 * getEncourage, which shows a reward dialog chosen by the reply and then calls loadData again.
 * Tapping an unfinished task opens the screen named by its action and closes the sheet.
 */
package com.pelvonor.chat.modules.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.DialogFragmentNewUserTaskListBinding
import com.pelvonor.chat.databinding.ItemNewUserTaskListBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.GiftProgressBean
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.model.RedPacketMsgData
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.me.BindPhoneActivity
import com.pelvonor.chat.modules.me.PhotoListActivity
import com.pelvonor.chat.modules.me.VideoAuthActivity
import com.pelvonor.chat.modules.me.VideoListActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketIncomeDialogFragment
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONObject

class NewUserTaskListDialogFragment : BottomSheetDialogFragment() {
    /**
     * Inflated in onCreateView; every later use, including the network callbacks, assumes that
     * call has already run.
     */
    private lateinit var binding: DialogFragmentNewUserTaskListBinding
    /**
     * Fixed sheet height in pixels: screen height minus 179 dp.
     */
    private var dialogHeight = 0
    /**
     * Replaced as a whole by each task-list response; ListAdapter reads it at bind time.
     */
    private var dataList: List<NewUserTask> = arrayListOf()
    /**
     * Cleared and refilled in place rather than reassigned, so the object given to
     * NewUserGiftProgressAdapter's constructor stays the same list.
     */
    private var giftProgressList: MutableList<GiftProgressBean> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentNewUserTaskListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's FrameLayout can only be looked up once the dialog is shown, so all sizing
        // happens in this listener. isCancelable = false blocks back-press and outside-tap
        // dismissal. The sheet opens expanded, skips the collapsed state, and gets a fixed height.
        // For example, with a 2000 px screen and dpToPx(179) returning 537, the height is 1463 px.
        dialog.setOnShowListener {
            isCancelable = false
            val bottomSheet = dialog.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.background = context?.resources?.let { res -> ResourcesCompat.getDrawable(res, R.drawable.shape_corners_radius_top_8_solid_white, null) }
            val bottomSheetBehavior = bottomSheet?.let { view -> BottomSheetBehavior.from(view) }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.skipCollapsed = true
            bottomSheetBehavior?.isHideable = true
            dialogHeight = OtherUtils.getScreenHeight(context) - OtherUtils.dpToPx(179)
            bottomSheet?.layoutParams?.also {
                it.height = dialogHeight
            }
            bottomSheetBehavior?.peekHeight = dialogHeight
        }
        return dialog
    }

    /**
     * The gift strip's adapter is created inside post so that taskProgress has been measured and
     * its width is real. If the timeline reply arrives first, the null-safe notify in
     * getGiftProgress does nothing, and the adapter built later reads the already-filled list. A
     * milestone tap passes that milestone's get_url to getEncourage.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ListAdapter()
        binding.rvGiftProgress.apply {
            clipChildren = false
            isEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            post {
                val width = binding.taskProgress.measuredWidth
                adapter = NewUserGiftProgressAdapter(giftProgressList, width) {
                    getEncourage(it.get_url)
                }
            }
        }
        loadData()
    }

    /**
     * The task progress bar covers 0–100 in three segments: item 0 fills 0–25, item 1 fills 25–50,
     * item 2 fills 50–100. rmb is the user's running amount. An item with status 0 whose threshold
     * is above rmb gets a proportional share of its segment; otherwise its segment is full. Items
     * 1 and 2 only move the bar when the previous item's status is above 0.
     */
    private fun getGiftProgress() {
        val request = JsonObjectRequest(
            ApiUtils.getApiUserInfo("new_female_user_task_time_line"),
            null,
            {
                if (!MySingleton.showErrorCode(activity, it)) {
                    if (it.has("new_female_user_task_time_line")) {
                        try {
                            val timeLine = it.getJSONObject("new_female_user_task_time_line")
                            val rmb = timeLine.getInt("rmb")
                            if (timeLine.has("list")) {
                                // The list is cleared only when "list" is present; a reply without
                                // it leaves the old milestones showing.
                                giftProgressList.clear()
                                val list: JSONArray = timeLine.getJSONArray("list")

                                for (i in 0 until list.length()) {
                                    // A non-object entry makes this cast throw. Any exception in
                                    // the loop lands in the catch below, leaving the list partly
                                    // rebuilt and skipping the notify.
                                    val bean = list.get(i) as JSONObject
                                    val id = bean.optString("id");
                                    val title = bean.optString("title");
                                    val intro = bean.optString("intro");
                                    val status = bean.optInt("status");
                                    val buttonText = bean.optString("button_text");
                                    val style = bean.optInt("style");
                                    val getUrl = bean.optString("get_url");
                                    val range = bean.optString("rmb");
                                    // A missing or non-numeric "rmb" makes toInt throw; the catch
                                    // absorbs it, as with the cast above.
                                    val rangeInt = range.toInt();
                                    // progress starts at 0 and is set in the when below. It holds
                                    // each item's width weight in the strip: 0.25 for the first
                                    // two items, 0.5 for every later one.
                                    giftProgressList.add(GiftProgressBean(0f, id, title, intro, status, buttonText, style, getUrl, rangeInt))
                                    when (i) {
                                        0 -> {
                                            giftProgressList[i].progress = 0.25f
                                            if (giftProgressList[i].status == 0 && rmb < giftProgressList[i].rmb) {
                                                // The float division avoids integer truncation. For
                                                // example, with rmb 10 and a threshold of 40, the
                                                // bar shows 25 × 0.25 = 6.
                                                binding.taskProgress.progress = (25 * (rmb / giftProgressList.get(i).rmb.toFloat())).toInt()
                                            } else {
                                                binding.taskProgress.progress = 25
                                            }
                                        }
                                        1 -> {
                                            giftProgressList[i].progress = 0.25f
                                            if (giftProgressList[0].status > 0) {
                                                if (giftProgressList[i].status == 0 && rmb < giftProgressList[i].rmb) {
                                                    if (giftProgressList[i].status == 0) {
                                                        // For example, with rmb 30 and a threshold of 60: 25
                                                        // + 25 × 0.5 = 37.5, which toInt truncates to 37.
                                                        binding.taskProgress.progress = (25 + 25 * (rmb / giftProgressList.get(i).rmb.toFloat())).toInt()
                                                    }
                                                } else {
                                                    binding.taskProgress.progress = 50
                                                }
                                            }
                                        }
                                        2 -> {
                                            giftProgressList[i].progress = 0.5f
                                            if (giftProgressList[1].status > 0) {
                                                if (giftProgressList[i].status == 0 && rmb < giftProgressList[i].rmb) {
                                                    // For example, with rmb 150 and a threshold of 200:
                                                    // 50 + 50 × 0.75 = 87.
                                                    binding.taskProgress.progress = (50 + 50 * (rmb / giftProgressList.get(i).rmb.toFloat())).toInt()
                                                } else {
                                                    binding.taskProgress.progress = 100
                                                }
                                            }
                                        }
                                        else -> {
                                            // Items past the third get a strip weight but never
                                            // move the progress bar.
                                            giftProgressList[i].progress = 0.5f
                                        }
                                    }
                                }
                                binding.rvGiftProgress.adapter?.notifyDataSetChanged()
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            },
            {
                MySingleton.showVolleyError(activity, it)
            })
        // Volley policy: a 5000 ms initial timeout, up to 3 retries, and a backoff multiplier of
        // 1.0, so every attempt keeps the same timeout.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun setBottomSheetHeight() {
        //计算对话框高度
        dialogHeight = (OtherUtils.getScreenHeight(context) - OtherUtils.dpToPx(179))
        val bottomSheetDialog = dialog
        val bottomSheet = bottomSheetDialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.also {
            it.height = dialogHeight
        }
        bottomSheet?.background = context?.resources?.let { res -> ResourcesCompat.getDrawable(res, R.drawable.shape_corners_radius_top_8_solid_white, null) }
        val bottomSheetBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        bottomSheetBehavior?.peekHeight = dialogHeight
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * The two requests run in parallel, with no set order between their replies. Both are also
     * re-sent after every reward claim.
     */
    fun loadData() {
        getGiftProgress()
        val request = JsonObjectRequest(
            ApiUtils.getApiUserInfo("new_user_task_list&task_v=1"),
            null,
            {
                if (!MySingleton.showErrorCode(activity, it)) {
                    if (it.has("new_user_task_list")) {
                        // The string is parsed into NewUserTask objects. The whole list is
                        // replaced, then the task adapter is refreshed.
                        dataList = JSONUtil.fromJson2List(it.optString("new_user_task_list"), NewUserTask::class.java)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            },
            {
                MySingleton.showVolleyError(activity, it)
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * An empty url sends nothing. A reply carrying "red_packet" opens RedPacketDialog. Otherwise
     * the whole reply is read as a RedPacketModel, and its type picks either the income dialog or
     * the asset-backed AgainGiving20Dialog; any other type shows nothing.
     */
    fun getEncourage(url: String) {
        if (url.isNotEmpty()) {
            val request = JsonObjectRequest(
                ApiUtils.getApiMiddle(url, ""),
                null,
                {
                    if (!MySingleton.showErrorCode(activity, it)) {
                        if (it.has("red_packet")) {
                            val msgData = JSONUtil.fromJSON(it.optString("red_packet"), RedPacketMsgData::class.java) as RedPacketMsgData
                            val dialog = RedPacketDialog()
                            dialog.setDataSet(msgData)
                            dialog.show(requireActivity().supportFragmentManager, "RedPacketDialog")
                        } else {
                            val dataModel = JSONUtil.fromJSON(it, RedPacketModel::class.java) as RedPacketModel
                            if (TextUtils.equals(dataModel.type, "red_packet_income")) {
                                // This cast requires the host activity to be MainActivity; any
                                // other host throws here.
                                val activity = this.activity as MainActivity
                                val dialog = RedPacketIncomeDialogFragment.newInstance(dataModel.data)
                                // Collecting the income reloads both lists again, on top of the
                                // reload that already followed the claim.
                                dialog.setOnGainListener {
                                    loadData()
                                }
                                dialog.show(activity.supportFragmentManager, "RedPacketIncomeDialogFragment")
                            } else if (TextUtils.equals(dataModel.type, "first_withdraw_prize_v2")) {
                                // The dialog is shown only after the asset callback delivers its
                                // result. It is attached to this fragment's child manager, unlike
                                // the other two dialogs, which use the activity's manager.
                                AssetsPreLoader.loadAssetFile("again_red_20", AgainGiving20Dialog.effectDir) {
                                    val dialog = AgainGiving20Dialog(dataModel.data, it)
                                    dialog.show(childFragmentManager, "AgainGiving20Dialog")
                                }
                            }
                        }
                    }
                    // Runs after every successful HTTP reply, even when showErrorCode reported an
                    // error, so the milestones and task states refresh after each claim attempt.
                    loadData()
                },
                {
                    MySingleton.showVolleyError(activity, it)
                })
            request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
            MySingleton.getInstance().addToRequestQueue(request)
        }
    }

    /**
     * Binds rows from dataList. Each row shows title and intro as HTML, plus a button image chosen
     * by button_type.
     */
    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemNewUserTaskListBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = dataList[position]
            holder.model = model
            holder.binding.title.text = HtmlCompat.fromHtml(model.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
            holder.binding.intro.text = HtmlCompat.fromHtml(model.intro, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Only values "1" to "6" set an image. Any other value leaves whatever image the
            // recycled row last showed.
            when (model.button_type) {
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
     * The listener is attached once per holder. The holder is stored in the button's tag so that a
     * click reads the model from the latest bind, not the one present when the listener was
     * created.
     */
    inner class ViewHolder(val binding: ItemNewUserTaskListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.doTask.tag = this
            binding.doTask.setOnClickListener {
                val model = (it.tag as ViewHolder).model
                // A value of "1" claims the reward and keeps the sheet open. A value of "0" starts
                // the task named by action and then dismisses the sheet. Any other value does
                // nothing.
                if (model.is_finish == "1") {
                    getEncourage(model.get_url)
                } else if (model.is_finish == "0") {
                    when (model.action) {
                        "edit_info" -> startActivity(Intent(activity, EditProfileActivity::class.java))
                        "video_list" -> startActivity(Intent(activity, VideoListActivity::class.java).putExtra("uid", PreferenceManager.getInstance().userId))
                        "msg_list" -> startActivity(Intent(activity, MainActivity::class.java).putExtra("tab", "msg_list"))
                        "to_live" -> RoomController.getInstance().startLiveRoom(activity)
                        "withdraw" -> H5.withDraw()
                        "photo_list" -> startActivity(Intent(activity, PhotoListActivity::class.java).putExtra("uid", PreferenceManager.getInstance().userId))
                        "live" -> {
                            // The activity is captured before the asynchronous permission check.
                            // The live room starts only if that check reports success.
                            val hostActivity = activity
                            RoomController.checkPushPermissions(hostActivity) { result: Boolean ->
                                if (result) {
                                    RoomController.getInstance().startLiveRoom(hostActivity)
                                }
                            }
                        }

                        "video" -> {
                            activity?.let { AVChatNewActivity.start(it) }
                        }

                        "public_dynamic" -> startActivity(Intent(activity, DynamicAddActivity::class.java))
                        "index_city" -> startActivity(Intent(activity, MainActivity::class.java).putExtra("tab", "index_city"))
                        "bind_phone" -> startActivity(Intent(activity, BindPhoneActivity::class.java))
                        "video_verification" -> {
                            // Video verification is refused while a room is open or floating. The
                            // early return also skips dismiss, so the sheet stays visible.
                            if (RoomController.getInstance().isNeedFloat || RoomController.getInstance().isExistRoom) {
                                ToastUtils.getInstance().showToast(getString(R.string.out_room_ann))
                                return@setOnClickListener
                            }
                            startActivity(Intent(activity, VideoAuthActivity::class.java))
                        }

                        "inviter" -> H5.inviteFriend()
                    }
                    // Reached for every action under is_finish "0", including unknown ones, so the
                    // sheet closes even when no screen was opened.
                    dismiss()
                }
            }
        }

        /**
         * Assigned in onBindViewHolder, which runs before the row is shown and can be clicked.
         */
        lateinit var model: NewUserTask
    }
}
