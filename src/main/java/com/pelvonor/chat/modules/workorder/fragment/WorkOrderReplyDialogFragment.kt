/*
 * Shows a work-order reply screen as a dialog pinned to the bottom of the screen and hosts a
 * WorkOrderQAFragment child that does the reply work. onActivityCreated runs the setup in a fixed
 * order: it reads the id argument, sizes the window, wires the reply button, then attaches or
 * reuses the child. The button and activity results are both passed on to that child.
 */
package com.pelvonor.chat.modules.workorder.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentWorkOrderReplyBinding
import com.pelvonor.chat.utils.OtherUtils

class WorkOrderReplyDialogFragment : AppCompatDialogFragment() {

    private lateinit var binding: DialogFragmentWorkOrderReplyBinding
    private var id: String = ""
    private var workOrderQAFragment: WorkOrderQAFragment? = null

    companion object {
        /**
         * Stores the id under "id", the same key that the ID constant reads back in
         * onActivityCreated.
         */
        fun newInstance(id: String): WorkOrderReplyDialogFragment {
            val dialogFragment = WorkOrderReplyDialogFragment()
            val args = Bundle()
            args.putString("id", id)
            dialogFragment.arguments = args
            return dialogFragment
        }

        private const val ID: String = "id"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentWorkOrderReplyBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or the id are missing, the id falls back to an empty string.
        id = arguments?.getString(ID) ?: ""
        initWindowAttributes()
        initListener()
        initFragment()
    }

    private fun initWindowAttributes() {
        // The dialog spans the full width and is a fixed 420 dp tall.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, OtherUtils.dpToPx(420))
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_corners_radius_top_8_solid_white)
    }

    private fun initListener() {
        binding.btnReply.setOnClickListener {
            // Until initFragment has set the child, a tap does nothing.
            workOrderQAFragment?.send()
        }
    }

    private fun initFragment() {
        val fragmentManager = childFragmentManager
        // After recreation, the child manager has already restored the child, so reusing it avoids
        // adding a second copy.
        val restored = fragmentManager.findFragmentById(R.id.fragment_container) as? WorkOrderQAFragment
        if (restored != null) {
            workOrderQAFragment = restored
            return
        }
        val fragmentTransaction = fragmentManager.beginTransaction()
        workOrderQAFragment = WorkOrderQAFragment.getInstance(id)
        fragmentTransaction.add(R.id.fragment_container, workOrderQAFragment!!)
        // Allows the commit even after state is saved, but the addition can then be lost.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results delivered to this dialog are handed to the child so its own handler runs.
        workOrderQAFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
