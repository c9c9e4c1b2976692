/*
 * Displays a sign-in result as a dialog: the caller builds a Data, passes it to the constructor,
 * then calls show with an optional callback. The constructor stores Data in the fragment
 * arguments, and the data property reads it back on every access, so initView can fill the title
 * and prize grid again after the fragment is re-created. The dismiss callback lives only in a
 * field, so it fires only for the instance that show was called on. Adapter and ViewHolder bind
 * each Prize into one grid cell.
 */
package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogSignInResultBinding
import com.pelvonor.chat.databinding.ItemSignInResultBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.util.ImageLoader
import java.io.Serializable

/**
 * Shows the result of one sign-in, with its day count and the prizes it awarded; the constructor
 * puts the data in the arguments, so a re-created dialog shows it again.
 */
class SignInResultDialog() : BaseDialogFragment() {
    constructor(data: Data) : this() {
        arguments = Bundle().apply { putSerializable(DATA, data) }
    }

    /**
     * Reads and casts the arguments on each access; requireArguments throws if the dialog was made
     * with the empty constructor and no arguments were set.
     */
    private val data: Data get() = requireArguments().getSerializable(DATA) as Data
    private lateinit var binding: DialogSignInResultBinding
    private var dismissCallback: (() -> Unit)? = null

    override fun getRootView(): View {
        binding = DialogSignInResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.btn.onClick { dismiss() }
        binding.ivClose.onClick { dismiss() }
        binding.title.text = getString(R.string.sign_in_result_title, data.check_in_day)
        // A single prize gets one full-width column, while zero, two or more prizes get two
        // columns, so three prizes fill two rows.
        binding.recyclerView.layoutManager =
            GridLayoutManager(context, if (data.prize.size == 1) 1 else 2)
        binding.recyclerView.adapter = Adapter(layoutInflater, data.prize)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling; it is set only through show, so it stays null
        // when the dialog is shown any other way.
        dismissCallback?.invoke()
    }

    fun show(manager: FragmentManager, tag: String?, dismissCallback: (() -> Unit)? = null) {
        this.dismissCallback = dismissCallback
        super.show(manager, tag)
    }

    data class CheckInResultInfoModel(
        val data: Data
    ) : BaseResponseMode()

    data class Data(
        val check_in_day: String,
        val prize: List<Prize>
    ) : Serializable

    data class Prize(
        val prize_icon: String,
        val prize_title: String,
        val prize_intro: String
    ) : Serializable

    override fun touchOutCancel(): Boolean = true

    class Adapter(val layoutInflater: LayoutInflater, val list: List<Prize>) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemSignInResultBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = list[position]
            ImageLoader.displayImage(holder.binding.icon, data.prize_icon, holder.binding.icon)
            holder.binding.title.text = data.prize_title
            holder.binding.intro.text = data.prize_intro
        }
    }

    class ViewHolder(val binding: ItemSignInResultBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val DATA = "data"
    }
}
