/*
 * Shows the user's quick phrases from the server in a dialog, where the user can add a phrase
 * through a text field that a button toggles, delete one, or pick one to pass back to the caller.
 * A successful add or delete calls getData, which fetches the whole list again and replaces the
 * adapter's data. The caller sets height and selectedListener before the dialog starts, because
 * onStart reads height to place the window. The inner Adapter raises delete and select callbacks,
 * and the fragment routes them to deleteShortcut, or to dismiss followed by selectedListener.
 */
package com.pelvonor.chat.modules.massmessaging

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMassMessagingShortcutBinding
import com.pelvonor.chat.databinding.MassMessagingShortcutPopBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

class MassMessagingShortcutPopupWindow : AppCompatDialogFragment() {
    /**
     * Read in setWindowAttributes for the vertical offset: with height 1600, a root 400 tall and
     * dpToPx(15) giving 45, y = (1600 - 400) / 2 + 45 = 645.
     */
    var height = 0
    var selectedListener: ((String) -> Unit)? = null
    private lateinit var binding: MassMessagingShortcutPopBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and without attaching, since the dialog's window hosts the view.
        this.binding = MassMessagingShortcutPopBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setWindowAttributes()
    }

    private fun setWindowAttributes() {
        // Both non-null assertions throw if the fragment starts without a dialog or window, so it
        // must be shown as a dialog.
        val dialog = dialog!!
        val window = dialog.window!!
        window.setDimAmount(0.4f) // 背景变暗
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        // Leaves 120dp in total, which is 60dp on each side of the dialog.
        attributes.width = OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(120)
        attributes.y = ((height - binding.root.height) / 2) + OtherUtils.dpToPx(15)
        window.setAttributes(attributes)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.add.setOnClickListener {
            // Each tap flips the field: the first tap enables typing, and the next tap disables it
            // and submits the text.
            binding.editText.isEnabled = !binding.editText.isEnabled
            if (binding.editText.isEnabled) {
                binding.add.setImageResource(R.drawable.qunfa_over)
                binding.editText.hint = getString(R.string.input_fast_words)
                binding.editText.requestFocus()
            } else {
                binding.add.setImageResource(R.drawable.qunfa_add)
                binding.editText.hint = getString(R.string.text_fast_word)

                // Only empty text is skipped, so a phrase made only of spaces is still sent.
                binding.editText.text?.let {
                    if (it.isNotEmpty()) {
                        addNewShortcut(it.toString())
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = Adapter()
        (binding.recyclerView.adapter as Adapter).deleteListener = {
            deleteShortcut(it)
        }
        (binding.recyclerView.adapter as Adapter).selectedListener = {
            dismiss()
            selectedListener?.invoke(it)
        }
        // Initial load; the adapter and its listeners are already in place when the response
        // arrives.
        getData()
    }

    private fun addNewShortcut(newShortcut: String) {
        // The content is percent-encoded before it goes into the query string.
        var url = ApiUtils.getApiUserMsgCreate("&content=${Uri.encode(newShortcut)}")
        // The success branch runs only when showErrorCode returns false; it then clears the field
        // and reloads the list.
        val request = JsonObjectRequest(url, null, { response ->
            if (!MySingleton.showErrorCode(context, response)) {
                // 清空输入框
                binding.editText.setText("")
                // 获取最新数据
                getData()
            }
        }, { error ->
            MySingleton.showVolleyError(context, error)
        })
        // Volley starts with a 5000 ms timeout and allows 3 retries, and a multiplier of 1 doubles
        // the timeout on each retry: 5000, 10000, 20000, 40000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun deleteShortcut(shortcutModel: ShortcutModel) {
        // The server identifies the phrase by this id, which is sent as a query parameter.
        val url = ApiUtils.getApiUserMsgDel("&id=${shortcutModel.id}")
        val request = JsonObjectRequest(url, null, { response ->
            if (!MySingleton.showErrorCode(context, response)) {
                // 获取最新数据
                getData()
            }
        }, { error ->
            MySingleton.showVolleyError(context, error)
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun getData() {
        // The same key names the requested field and the response field that is parsed below.
        val url = ApiUtils.getApiUserInfo("short_msg_list")
        val request = JsonObjectRequest(url, null, { response ->
            if (!MySingleton.showErrorCode(context, response)) {
                val adapter = binding.recyclerView.adapter as Adapter
                val list = JSONUtil.fromJson2List(response.optString("short_msg_list"), ShortcutModel::class.java)
                // The fetched list replaces the old one as a whole, and notifyDataSetChanged
                // rebinds every row.
                adapter.data = list
                adapter.notifyDataSetChanged()
            }
        }, { error ->
            MySingleton.showVolleyError(context, error)
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    class Adapter : RecyclerView.Adapter<ViewHolder>() {
        var data: List<ShortcutModel> = ArrayList()
        var deleteListener: ((ShortcutModel) -> Unit)? = null
        var selectedListener: ((String) -> Unit)? = null
        /**
         * Rows are matched by content, not id, so rows with equal content all highlight; it starts
         * empty, so no row is highlighted at first.
         */
        private var selectedText: String = ""
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemMassMessagingShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Set once per holder; the model comes from the tag that onBindViewHolder refreshes,
            // so a recycled row reports its current item.
            binding.root.setOnClickListener {
                val model = it.tag as ShortcutModel
                // No notify call follows, so the new highlight appears only when rows are next
                // bound.
                if (selectedText != model.content) {
                    selectedText = model.content
                }
                selectedListener?.invoke(selectedText)
            }
            binding.delete.setOnClickListener {
                deleteListener?.invoke(it.tag as ShortcutModel)
            }
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = data[position]
            holder.binding.textView.text = model.content
            // Both branches set color and boldness, so a recycled view never keeps the previous
            // row's style.
            if (model.content == selectedText) {
                holder.binding.textView.setTextColor(ResourcesCompat.getColor(holder.binding.textView.resources, R.color.gray_3, null))
                holder.binding.textView.paint.isFakeBoldText = true
            } else {
                holder.binding.textView.setTextColor(ResourcesCompat.getColor(holder.binding.textView.resources, R.color.gray_6, null))
                holder.binding.textView.paint.isFakeBoldText = false
            }
            // Rows with id "0" get no delete button.
            holder.binding.delete.visibility = if (model.id == "0") View.GONE else View.VISIBLE
            holder.binding.delete.tag = model
            holder.binding.root.tag = model
        }
    }

    class ViewHolder(var binding: ItemMassMessagingShortcutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Filled by JSONUtil from each entry of the short_msg_list response field.
     */
    data class ShortcutModel(
        var id: String,
        var uid: String,
        var content: String,
    )
}
