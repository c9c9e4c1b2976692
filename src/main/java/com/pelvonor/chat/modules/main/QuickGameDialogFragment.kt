/*
 * Shows a bottom sheet that asks the server to quick-match the user into a voice room of a given
 * type. newInstance stores the type in the fragment arguments. onActivityCreated then reads it,
 * fixes the sheet height, fills the avatar and hint, wires the buttons and sends one request. A
 * matched room id dismisses the sheet and opens that room. A room id of "0" keeps the sheet open,
 * shows the server's intro text and reveals a button for creating a room instead.
 */
package com.pelvonor.chat.modules.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentQuickGameBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils

class QuickGameDialogFragment : BottomSheetDialogFragment() {
    /**
     * Stays empty until onActivityCreated reads it from the arguments, and it is still empty there
     * if no type was passed.
     */
    private var type: String = ""
    companion object {
        private const val TYPE = "type"

        /**
         * Stores the type in the arguments Bundle so the value survives when the system recreates
         * the fragment.
         */
        fun newInstance(type: String): QuickGameDialogFragment {
            val fragment = QuickGameDialogFragment()
            val args = Bundle()
            args.putString(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }


    private lateinit var binding: DialogFragmentQuickGameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFragmentQuickGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The steps run in this order so that the type is set before loadData builds the request URL.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        type = arguments?.getString(TYPE) ?: ""

        setBottomSheetHeight()

        initView()
        initListener()
        loadData()
    }

    /**
     * Finds the Material bottom sheet container inside the dialog window and gives it a fixed
     * 272dp height and a rounded-top background. Each step is skipped through the null-safe calls
     * if the dialog or the container is missing.
     */
    private fun setBottomSheetHeight() {
        val bottomSheetInternal = dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val layoutParams = bottomSheetInternal?.layoutParams
        layoutParams?.height = OtherUtils.dpToPx(272)

        bottomSheetInternal?.background = context?.resources?.let {
            ResourcesCompat.getDrawable(it, R.drawable.shape_corners_radius_top_8_solid_white, null)
        }

        val bottomSheetBehavior = bottomSheetInternal?.let { BottomSheetBehavior.from(it) }
        // Making the peek height equal to the sheet height and collapsing the sheet makes it open
        // fully at 272dp, with no half-expanded state.
        bottomSheetBehavior?.peekHeight = OtherUtils.dpToPx(272)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun initView() {
        binding.avatar.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().userAvatar))
        binding.text.text = getString(R.string.matchingHint)
    }

    private fun initListener() {
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.createRoom.setOnClickListener {
            // Creating a room calls startVoiceRoom without a room id, unlike the matched case in
            // loadData.
            dismiss()
            RoomController.getInstance().startVoiceRoom(context)
        }
    }

    private fun loadData() {
        // The type is appended as a query parameter, so an empty type sends "&type=".
        var url = ApiUtils.getApiGameQuickGame("&type=$type")

        val jsonObjectRequest = JsonObjectRequest(
            url,
            null,
            { response ->
                if (!MySingleton.showErrorCode(context, response)) {
                    val roomId = response?.optString("room_id")
                    // An empty room id changes nothing, so the sheet keeps showing the matching
                    // hint.
                    if (roomId!!.isNotEmpty()) {
                        // "0" means no room was matched; offer to create one instead
                        if (roomId == "0") {
                            binding.text.text = response.optString("intro")
                            binding.createRoom.visibility = View.VISIBLE
                        } else {
                            dismiss()
                            RoomController.getInstance().startVoiceRoom(context, roomId)
                        }
                    }
                }
            }
        ) { error -> MySingleton.showVolleyError(context, error) }
        // Each attempt waits 5 seconds at first, with up to 3 retries. A backoff multiplier of 1
        // makes Volley double the timeout on each retry, giving 5, 10, 20 and 40 seconds.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().requestQueue.add(jsonObjectRequest)
    }


}
