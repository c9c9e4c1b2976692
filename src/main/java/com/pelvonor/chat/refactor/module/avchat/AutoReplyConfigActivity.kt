/*
 * Lets the user switch three automatic-reply modes (offline, busy, refuse) on and off and manage
 * the reply texts for each mode. onCreate wires the listeners and layout managers, then fires
 * independent server requests for the toggle states, one reply list per type, and the tips and
 * rules text. Each list response builds a fresh adapter for its type and recounts the user-written
 * entries, and showAddDialog checks that count before it allows another entry. Every successful
 * create, edit or delete, and every failed set-default call, re-fetches the affected list, so the
 * screen is redrawn from the server's copy rather than patched locally.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.databinding.ActivityAutoReplyConfigBinding
import com.pelvonor.chat.refactor.databinding.ItemAvchatAutoReplyBinding
import com.pelvonor.chat.refactor.model.AutoReplyModel
import com.pelvonor.chat.refactor.model.RuleAndTipsModel
import com.pelvonor.chat.refactor.model.UserSettingModel
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.pub.PopMenuView
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.resToString

class AutoReplyConfigActivity : AppBarActivity(), View.OnClickListener {

    /**
     * Each constant is sent as the "key" of user-setting/create and as the "type" of every
     * user-msg request, so one string identifies a mode on both the toggle side and the list side.
     */
    companion object {
        const val TYPE_OFFLINE = "auto_reply_offline"
        const val TYPE_BUSY = "auto_reply_busy"
        const val TYPE_REFUSE = "auto_reply_refuse"
    }

    lateinit var binding: ActivityAutoReplyConfigBinding
    /**
     * Each adapter is replaced on every successful list fetch for its type, which also drops any
     * selection position it held.
     */
    private lateinit var adapterOffline: ReplyWordsAdapter
    private lateinit var adapterBusy: ReplyWordsAdapter
    private lateinit var adapterRefuse: ReplyWordsAdapter
    // Number of user-written (non-system) replies per type; adding is limited to 5
    var isNotSysCountOffLine = 0
    var isNotSysCountBusy = 0
    var isNotSysCountRefuse = 0
    /**
     * Listeners are attached before the requests start. When the toggle config arrives and sets
     * isChecked in code, the checked-change listeners still update the layouts, but the click
     * listeners that save do not fire, so loading the config never writes it back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoReplyConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(resToString(R.string.auto_reply))
        initListener()
        initLayoutManager()
        getDataFromServer()
    }

    private fun initLayoutManager() {
        // The layout managers are set here, before any adapter exists, because the adapters only
        // arrive in the list-request callbacks.
        binding.rvAutoReplyOffline.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvAutoReplyBusy.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvAutoReplyRefuse.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    private fun initListener() {
        // Each toggle gets both kinds of listener: a click persists the new state through save,
        // and a checked-change shows or hides that mode's reply section.
        binding.autoReplyOfflineBtn.setOnClickListener(this)
        binding.autoReplyBusyBtn.setOnClickListener(this)
        binding.autoReplyRefuseBtn.setOnClickListener(this)
        binding.tvAddOfflineAutoReply.setOnClickListener(this)
        binding.tvAddChattingAutoReply.setOnClickListener(this)
        binding.tvAddRefuseAutoReply.setOnClickListener(this)

        // This also runs when getToggleBtnConfigFromServer sets isChecked, so each section's
        // visibility follows the server value on load.
        binding.autoReplyOfflineBtn.setOnCheckedChangeListener { _, isChecked ->
            binding.offlineLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.autoReplyBusyBtn.setOnCheckedChangeListener { _, isChecked ->
            binding.busyLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.autoReplyRefuseBtn.setOnCheckedChangeListener { _, isChecked ->
            binding.refuseLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * The five requests start together without waiting on one another, so their callbacks can
     * return in any order. Only the toggle and tips requests show the loading popup; the list
     * requests do not.
     */
    private fun getDataFromServer() {
        getToggleBtnConfigFromServer()

        getReplyWordsFromServer(TYPE_OFFLINE)
        getReplyWordsFromServer(TYPE_BUSY)
        getReplyWordsFromServer(TYPE_REFUSE)
        getTipsAndRules()
    }

    /**
     * By the time a CompoundButton calls its click listener it has already flipped its checked
     * state, so save receives the new value.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.autoReplyOfflineBtn -> {
                save(binding.autoReplyOfflineBtn.isChecked, TYPE_OFFLINE)
            }

            R.id.autoReplyBusyBtn -> {
                save(binding.autoReplyBusyBtn.isChecked, TYPE_BUSY)
            }

            R.id.autoReplyRefuseBtn -> {
                save(binding.autoReplyRefuseBtn.isChecked, TYPE_REFUSE)
            }

            R.id.tvAddOfflineAutoReply -> {
                showAddDialog(TYPE_OFFLINE)
            }

            R.id.tvAddChattingAutoReply -> {
                showAddDialog(TYPE_BUSY)
            }

            R.id.tvAddRefuseAutoReply -> {
                showAddDialog(TYPE_REFUSE)
            }
        }
    }

    /**
     * If the tips or rules text is null or empty, that view is hidden. If the request fails, both
     * views are left as the layout defined them.
     */
    private fun getTipsAndRules() {
        showPopLoading()
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("auto_reply_setting_tips", "auto_reply_setting_rules"))
            .start(RuleAndTipsModel::class.java) {
                hidePopLoading()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val tips = it.parsedData.autoReplySettingTips
                    val rules = it.parsedData.autoReplySettingRules
                    if (!tips.isNullOrEmpty()) {
                        binding.autoReplyTips.text = tips
                    } else {
                        binding.autoReplyTips.visibility = View.GONE
                    }
                    if (!rules.isNullOrEmpty()) {
                        binding.autoReplyRules.text = rules
                    } else {
                        binding.autoReplyRules.visibility = View.GONE
                    }
                }
            }
    }

    /**
     * A mode's toggle is checked only when its setting equals 1; any other value leaves it
     * unchecked.
     */
    private fun getToggleBtnConfigFromServer() {
        showPopLoading()
        post(this, "user/info")
            .addParam("infos", "user_setting")
            .start(UserSettingModel::class.java) {
                hidePopLoading()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    binding.autoReplyOfflineBtn.isChecked = it.parsedData.userSetting.autoReplyOffline == 1
                    binding.autoReplyBusyBtn.isChecked = it.parsedData.userSetting.autoReplyBusy == 1
                    binding.autoReplyRefuseBtn.isChecked = it.parsedData.userSetting.autoReplyRefuse == 1
                }
            }
    }

    /**
     * The counter is reset before the request so that the increments in the callback start from
     * zero. If the list holds several rows with isDefault "1", each one triggers scrollToPosition,
     * and the last such row decides where the list ends up.
     */
    internal fun getReplyWordsFromServer(type: String) {
        when (type) {
            TYPE_OFFLINE -> isNotSysCountOffLine = 0
            TYPE_BUSY -> isNotSysCountBusy = 0
            TYPE_REFUSE -> isNotSysCountRefuse = 0
        }
        post(this, "user-msg/list")
            .addParam("type", type)
            .start(AutoReplyModel::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    if (type == TYPE_OFFLINE) {
                        // A new adapter starts with every clicked position at -1, so the
                        // checkmarks come back from the server's isDefault flags.
                        adapterOffline = ReplyWordsAdapter(it.parsedData.list, type)
                        binding.rvAutoReplyOffline.adapter = adapterOffline
                        adapterOffline.notifyDataSetChanged()
                        // For isSys values of "1", "0" and "0", two rows count as user-written, so
                        // isNotSysCountOffLine ends at 2.
                        it.parsedData.list.indices.forEach { i ->
                            if (it.parsedData.list[i].isDefault == "1") {
                                binding.rvAutoReplyOffline.scrollToPosition(i)
                            }
                            if (it.parsedData.list[i].isSys != "1") {
                                isNotSysCountOffLine += 1
                            }
                        }
                    } else if (type == TYPE_BUSY) {
                        adapterBusy = ReplyWordsAdapter(it.parsedData.list, type)
                        binding.rvAutoReplyBusy.adapter = adapterBusy
                        adapterBusy.notifyDataSetChanged()
                        it.parsedData.list.indices.forEach { i ->
                            if (it.parsedData.list[i].isDefault == "1") {
                                binding.rvAutoReplyBusy.scrollToPosition(i)
                            }
                            if (it.parsedData.list[i].isSys != "1") {
                                isNotSysCountBusy += 1
                            }
                        }
                    } else if (type == TYPE_REFUSE) {
                        adapterRefuse = ReplyWordsAdapter(it.parsedData.list, type)
                        binding.rvAutoReplyRefuse.adapter = adapterRefuse
                        adapterRefuse.notifyDataSetChanged()
                        it.parsedData.list.indices.forEach { i ->
                            if (it.parsedData.list[i].isDefault == "1") {
                                binding.rvAutoReplyRefuse.scrollToPosition(i)
                            }
                            if (it.parsedData.list[i].isSys != "1") {
                                isNotSysCountRefuse += 1
                            }
                        }
                    }
                }
            }
    }

    /**
     * One instance serves one type. It holds a clicked position for all three types, but
     * onBindViewHolder reads only the one that matches type. A position of -1 means the user has
     * made no choice in this adapter yet.
     */
    private inner class ReplyWordsAdapter(private val dataList: List<AutoReplyModel.AutoReplyListItem>, val type: String) : RecyclerView.Adapter<WordsViewHolder>() {
        var offlineClickedPosition = -1
        var busyClickedPosition = -1
        var refuseClickedPosition = -1
        /**
         * Every row is redrawn, so the row that was checked before loses its checkmark when the
         * new position is stored.
         */
        fun setOfflineSelect(position: Int) {
            offlineClickedPosition = position
            notifyDataSetChanged()
        }

        fun setBusySelect(position: Int) {
            busyClickedPosition = position
            notifyDataSetChanged()
        }

        fun setRefuseSelect(position: Int) {
            refuseClickedPosition = position
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordsViewHolder {
            val binding = ItemAvchatAutoReplyBinding.inflate(layoutInflater, parent, false)
            return WordsViewHolder(binding)
        }

        /**
         * A system row, or a row in state "2", shows a selectable checkbox. State "-1" shows the
         * rejected label and state "1" shows the auditing label. Any other state leaves both views
         * untouched.
         */
        override fun onBindViewHolder(holder: WordsViewHolder, position: Int) {
            holder.itemWordsText.text = dataList[position].content
            if (dataList[position].isSys == "1" || dataList[position].state == "2") {
                holder.binding.checkbox.visibility = View.VISIBLE
                holder.binding.auditState.visibility = View.GONE
            } else {
                if (dataList[position].state == "-1") {
                    holder.binding.checkbox.visibility = View.GONE
                    holder.binding.auditState.visibility = View.VISIBLE
                    holder.binding.auditState.text = resToString(R.string.audit_reject)
                } else if (dataList[position].state == "1") {
                    holder.binding.checkbox.visibility = View.GONE
                    holder.binding.auditState.visibility = View.VISIBLE
                    holder.binding.auditState.text = resToString(R.string.auditing)
                }
            }

            if (type == TYPE_OFFLINE) {
                // The checked state follows the server's isDefault flag until the user taps a row.
                // For example, after a tap on row 2, only row 2 is checked.
                holder.itemWordsCheckBox.isChecked = if (offlineClickedPosition == -1) {
                    dataList[position].isDefault == "1"
                } else {
                    offlineClickedPosition == position
                }
                // For offline rows the listener is attached whenever the checkbox is visible, even
                // on the checked row, and the inner test makes a tap on the already checked row do
                // nothing.
                holder.itemView.setOnClickListener(null)
                if (holder.itemWordsCheckBox.visibility == View.VISIBLE) {
                    holder.itemView.setOnClickListener {
                        if (!holder.itemWordsCheckBox.isChecked) {
                            setOfflineSelect(position)
                            // The checkmark moves before the server answers. If the request fails,
                            // syncAsDefaultToServer re-fetches the list and the server's default
                            // is shown again.
                            syncAsDefaultToServer(type, dataList[position].id)
                        }
                    }
                }
            } else if (type == TYPE_REFUSE) {
                holder.itemWordsCheckBox.isChecked = if (refuseClickedPosition == -1) {
                    dataList[position].isDefault == "1"
                } else {
                    refuseClickedPosition == position
                }
                // Refuse and busy rows only get a listener when the checkbox is visible and
                // unchecked. Any listener a recycled holder kept from an earlier position is
                // cleared first.
                holder.itemView.setOnClickListener(null)
                if (holder.binding.checkbox.visibility == View.VISIBLE && !holder.binding.checkbox.isChecked) {
                    holder.itemView.setOnClickListener {
                        if (!holder.itemWordsCheckBox.isChecked) {
                            setRefuseSelect(position)
                            syncAsDefaultToServer(type, dataList[position].id)
                        }
                    }
                }
            } else if (type == TYPE_BUSY) {
                // Busy rows follow the same rule as refuse rows: the server flag applies until a
                // local tap, then only the tapped position is checked.
                holder.itemWordsCheckBox.isChecked = if (busyClickedPosition == -1) {
                    dataList[position].isDefault == "1"
                } else {
                    busyClickedPosition == position
                }
                holder.itemView.setOnClickListener(null)
                if (holder.binding.checkbox.visibility == View.VISIBLE && !holder.binding.checkbox.isChecked) {
                    holder.itemView.setOnClickListener {
                        if (!holder.itemWordsCheckBox.isChecked) {
                            setBusySelect(position)
                            syncAsDefaultToServer(type, dataList[position].id)
                        }
                    }
                }
            }

            // The long press hands over the checked state the row had when its menu opened, and it
            // uses the item bound at this position.
            holder.itemView.setOnLongClickListener {
                showSelectDialog(type, dataList[position], holder.itemWordsCheckBox.isChecked)
                true
            }
        }
    }

    /**
     * itemWordsCheckBox is the same view as binding.checkbox, so the code reads the checkbox
     * through either name.
     */
    private inner class WordsViewHolder(val binding: ItemAvchatAutoReplyBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemWordsCheckBox: CheckBox = binding.checkbox
        val itemWordsText: TextView = binding.tvContent
    }

    /**
     * Edit is refused for a user-written row still in state "1". A checked row or a system row
     * opens the add dialog prefilled with its text, which creates a new entry and is subject to
     * the limit of five. Any other row is edited in place. Delete is refused for a checked row or
     * a system row.
     */
    private fun showSelectDialog(type: String, dataItem: AutoReplyModel.AutoReplyListItem, isChecked: Boolean) {
        PopMenuView.getInstance().addMenu(getString(R.string.edit)) {
            if (dataItem.isSys != "1" && dataItem.state == "1") {
                ToastUtils.showToast(getString(R.string.tip_edit_not_enable))
            } else {
                if (isChecked) {
                    showAddDialog(type, dataItem.content)
                } else {
                    if (dataItem.isSys == "1") {
                        showAddDialog(type, dataItem.content)
                    } else {
                        showEditDialog(type, dataItem)
                    }
                }
            }
        }.addMenu(getString(R.string.delete)) {
            if (isChecked) {
                ToastUtils.showToast(getString(R.string.pls_cancel_check_first))
            } else {
                if (dataItem.isSys == "1") {
                    ToastUtils.showToast(getString(R.string.can_not_delete_system_msg))
                } else {
                    deleteContent(type, dataItem.id)
                }
            }
        }.addMenu(getString(R.string.cancel)) {
            // Cancel only closes the menu and leaves the list unchanged.
            PopMenuView.getInstance().close(this)
        }.show(this)
    }

    /**
     * The request result is not checked, so the toggle keeps the state the user chose whatever the
     * server answers; only the popup is hidden.
     */
    private fun save(checked: Boolean, type: String) {
        showPopLoading()
        post(this, "user-setting/create")
            .addParam("key", type)
            .addParam("value", if (checked) "1" else "0")
            .start {
                hidePopLoading()
            }
    }

    /**
     * With the default empty sourceContent the dialog opens blank. The limit is inclusive: with 5
     * user-written rows, a sixth is refused. An unknown type is never limited.
     */
    private fun showAddDialog(type: String, sourceContent: String = "") {
        val isMuchThan5 = when (type) {
            TYPE_OFFLINE -> {
                isNotSysCountOffLine >= 5
            }

            TYPE_REFUSE -> {
                isNotSysCountRefuse >= 5
            }

            TYPE_BUSY -> {
                isNotSysCountBusy >= 5
            }

            else -> {
                false
            }
        }
        if (isMuchThan5) {
            ToastUtils.showToast(getString(R.string.can_not_much_than_5))
        } else {
            // A reply is created only when the dialog reports which == 0 and returns non-empty
            // text.
            AutoReplyEditDialog(this).show(sourceContent) { which, content ->
                if (which == 0 && content.isNotEmpty()) {
                    showPopLoading()
                    post(this, "user-msg/create")
                        .addParam("type", type)
                        .addParam("content", content)
                        .start {
                            hidePopLoading()
                            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                                ToastUtils.showToast(resources.getString(R.string.save_success))
                                // The re-fetch rebuilds the list and recounts the user-written
                                // rows, so the limit check stays current.
                                getReplyWordsFromServer(type)
                            }
                        }
                }
            }
        }
    }

    private fun showEditDialog(type: String, dataItem: AutoReplyModel.AutoReplyListItem) {
        AutoReplyEditDialog(this).show(dataItem.content) { which, content ->
            if (which == 0 && content.isNotEmpty() && content != dataItem.content) {
                showPopLoading()
                post(this, "user-msg/edit")
                    .addParam("type", type)
                    .addParam("content", content)
                    .addParam("id", dataItem.id)
                    .start {
                        hidePopLoading()
                        if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                            ToastUtils.showToast(resources.getString(R.string.save_success))
                            getReplyWordsFromServer(type)
                        }
                    }
            }
        }
    }

    /**
     * No loading popup is shown, because the checkmark has already moved. On success only a toast
     * appears; on failure the list is reloaded to undo the change made in the adapter.
     */
    private fun syncAsDefaultToServer(type: String, id: String) {
        post(this, "user-msg/set-default")
            .addParam("type", type)
            .addParam("id", id)
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(resources.getString(R.string.set_success))
                } else {
                    ToastUtils.showToast(resources.getString(R.string.setting_failed))
                    getReplyWordsFromServer(type)
                }
            }
    }

    /**
     * After a successful delete the list is re-fetched, which also lowers that type's user-written
     * count.
     */
    private fun deleteContent(type: String, id: String) {
        showPopLoading()
        post(this, "user-msg/del")
            .addParam("type", type)
            .addParam("id", id)
            .start {
                hidePopLoading()
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(getString(R.string.delete_success))
                    getReplyWordsFromServer(type)
                }
            }
    }

    internal fun hidePopLoading() {
        PopLoading.hide()
    }

    /**
     * The same saving message is shown for the initial data loads as for the saves.
     */
    internal fun showPopLoading() {
        PopLoading
            .setText(resToString(R.string.is_saving))
            .isColours(false)
            .show(this)
    }
}
