/*
 * Shows a non-cancelable dialog that lists greeting texts fetched from the server and passes the
 * chosen one to a callback. Calling show with a callback stores it, registers a local broadcast
 * receiver, starts the request and then displays the dialog. A refresh broadcast repeats the
 * request while the dialog is open. The list keeps only entries whose state is "2". The selected
 * row index is shared by the adapter and the buttons: it starts from preferences and is written
 * back only when the chat-up button is pressed.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.BroadCastAction
import com.pelvonor.chat.databinding.DialogCommonWordsBinding
import com.pelvonor.chat.databinding.ItemWordsBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.AccostMsgBean
import com.pelvonor.chat.modules.chat.ChatUpWordsActivity
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil

import org.json.JSONObject

/**
 * 常用文本弹窗
 */
class CommonWordsDialog(context: Context) : AppCompatDialog(context), DefaultLifecycleObserver {

    private val binding = DialogCommonWordsBinding.inflate(layoutInflater)
    /**
     * Holds only the filtered entries; the adapter's count and the chat-up button both index into
     * this list.
     */
    private val datas = arrayListOf<AccostMsgBean>()
    private lateinit var adapter: WordsAdapter
    /**
     * Index into datas, read from preferences when the dialog is built; it can exceed the list
     * size until a response clamps it.
     */
    private var selPosition = PreferenceManager.getInstance().chatUpWordsPosition
    private var callback: ((AccostMsgBean?) -> Unit)? = null
    /**
     * Stays null until show calls receiveRefresh, so dismiss skips unregistering if the dialog was
     * never shown through show(callback).
     */
    private var broadcastManager: LocalBroadcastManager? = null

    init {
        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        // Runs after setWindowAttributes, which set the dim to 0.4, so 0.3 is the value that
        // applies.
        window!!.setDimAmount(0.3f)
        setContentView(binding.root)
        setCancelable(false)
        binding.dialogCommonWordsClose.setOnClickListener {
            callback?.invoke(null)
            dismiss()
        }
        binding.dialogCommonWordsChatUp.setOnClickListener {
            // Passes null when no entries are loaded or the index is out of range, for example
            // selPosition 3 with 3 entries.
            callback?.invoke(
                if (datas.isEmpty() || selPosition >= datas.size) null else datas[selPosition]
            )
            // Saving the index here makes the next dialog open with this row selected, as long as
            // the list still has that many entries.
            PreferenceManager.getInstance().chatUpWordsPosition = selPosition
            dismiss()
        }
        // Runs on every dismissal, including those started by the buttons and by request errors,
        // and passes null.
        setOnDismissListener {
            callback?.invoke(null)
        }
        binding.dialogCommonWordsSet.setOnClickListener {
            if (PreferenceManager.getInstance().userGender == 2) {
                context.startActivity(Intent(context, ChatUpWordsHouseActivity::class.java))
            } else context.startActivity(Intent(context, ChatUpWordsActivity::class.java))
        }
        binding.dialogCommonWordsList.layoutManager = LinearLayoutManager(context)
        adapter = WordsAdapter()
        binding.dialogCommonWordsList.adapter = adapter
        PressEffectUtil.addPressEffect(
            binding.dialogCommonWordsClose, binding.dialogCommonWordsChatUp,
            binding.dialogCommonWordsSet
        )
    }

    /**
     * Undoes the press effects added in init and the receiver registration made in show before the
     * window closes.
     */
    override fun dismiss() {
        PressEffectUtil.removePressEffect(
            binding.dialogCommonWordsClose, binding.dialogCommonWordsChatUp,
            binding.dialogCommonWordsSet
        )
        broadcastManager?.let {
            it.unregisterReceiver(mAdDownLoadReceiver)
        }
        super.dismiss()
    }

    /**
     * Stores the callback first so the buttons and the dismiss listener can reach it, then shows
     * the dialog without waiting for the response.
     */
    fun show(callback: (AccostMsgBean?) -> Unit) {
        this.callback = callback
        receiveRefresh()
        getWordsFromServer()
        show()
    }

    private fun getWordsFromServer() {
        // If getService returns null, the safe call skips the request and the list stays as it
        // was.
        RetrofitManager.getService(TorvaliaApiService::class.java)
            ?.getGreeting("accost", MessageSendCreateIn.ACCOST.value)?.let { greeting ->
                RetrofitManager.performRequest(greeting, object : NetSubscriber<BaseResponse<String>>() {
                    override fun onNextEvent(t: BaseResponse<String>) {
                        binding.root.visibility = View.VISIBLE
                        // The response data is parsed as a JSON object, and its "list" field is
                        // parsed again into AccostMsgBean entries.
                        val jsonObject = JSONObject("${t.data}")
                        val wordsList = JSONUtil.fromJson2List(
                            jsonObject.optString("list"),
                            AccostMsgBean::class.java
                        )
                        datas.clear()
                        // Only entries with state "2" are shown
                        wordsList.forEach {
                            if (it.state == "2") datas.add(it)
                        }
                        // Clamps a stale stored index: a saved 5 with 3 filtered entries becomes
                        // 0.
                        if (selPosition >= datas.size) selPosition = 0
                        // Shows the empty view instead of the list when no entry passed the state
                        // filter.
                        if (datas.isEmpty()) {
                            binding.dialogCommonWordsEmpty.visibility = View.VISIBLE
                            binding.dialogCommonWordsList.visibility = View.GONE
                        } else {
                            binding.dialogCommonWordsEmpty.visibility = View.GONE
                            binding.dialogCommonWordsList.visibility = View.VISIBLE
                        }
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed request closes the dialog, and the dismiss listener then passes
                        // null to the callback.
                        this@CommonWordsDialog.dismiss()
                    }
                }, true, null, Lifecycle.Event.ON_DESTROY)
            }
    }

    private fun receiveRefresh() {
        // Each call registers mAdDownLoadReceiver for ACTION_REFRESH_COMMENT_WORDS, and dismiss
        // unregisters it.
        broadcastManager = LocalBroadcastManager.getInstance(context!!)
        val intent = IntentFilter()
        intent.addAction(BroadCastAction.ACTION_REFRESH_COMMENT_WORDS)
        broadcastManager!!.registerReceiver(mAdDownLoadReceiver, intent)
    }

    /**
     * Reloads the words list when a refresh broadcast arrives
     */
    private val mAdDownLoadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getWordsFromServer()
        }
    }

    /**
     * Makes the window transparent, unpadded and sized to its content, then chooses gravity and
     * animation by style; other styles keep only those shared settings and the 0.4 dim.
     */
    fun Dialog.setWindowAttributes(style: DialogStyle) {
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            val params = attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
            when (style) {
                DialogStyle.STYLE_NORMAL_DIALOG -> {
                    setGravity(Gravity.CENTER)
                    setWindowAnimations(R.style.UniversalDialogAnimationStyle)
                }
                DialogStyle.STYLE_BOTTOM_DIALOG -> {
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    setWindowAnimations(R.style.BSheetDialog)
                }
                else -> {}
            }
            setDimAmount(0.4f)
        }
    }

    private inner class WordsViewHolder(binding: ItemWordsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemWordsSel = binding.itemWordsSel
        val itemWordsText = binding.itemWordsText
    }

    private inner class WordsAdapter : RecyclerView.Adapter<WordsViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WordsViewHolder {
            return WordsViewHolder(ItemWordsBinding.inflate(inflater, parent, false))
        }

        override fun getItemCount(): Int = datas.size

        override fun onBindViewHolder(holder: WordsViewHolder, position: Int) {
            // The check mark and the text's selected state both follow selPosition, so one row
            // looks chosen when the index is in range.
            holder.itemWordsSel.isChecked = position == selPosition
            holder.itemWordsText.isSelected = position == selPosition
            holder.itemWordsText.text = datas[position].content
            holder.itemView.setOnClickListener {
                // Rebinding every row moves the highlight; the index reaches preferences only when
                // chat-up is pressed.
                selPosition = position
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Dismissing here also unregisters the broadcast receiver when an observed lifecycle is
     * destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
        super.onDestroy(owner)
    }
}
