/*
 * Dialog fragment base that inflates a ViewBinding from the subclass's type argument and uses its
 * root as the dialog content. The binding is inflated before super.onCreateDialog because that
 * call reads getRootView. Reading binding before then, or after onDestroyView, throws.
 */
package com.pelvonor.chat.refactor.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.refactor.util.ViewBindingUtil

abstract class BaseBindingDialogFragment<VB : ViewBinding> : BaseDialogFragment() {

    open var _binding: VB? = null
    val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }
}
