/*
 * Shows a bottom sheet of mini games loaded from the server and opens either a single game or the
 * full list from it. onCreateView inflates the binding, then onActivityCreated sizes the sheet,
 * wires the buttons and starts the request, in that order. The Volley response fills miniGameLists
 * and calls setData, which shows at most four games in one grid row. miniGameLists is shared
 * state, read by setData and by the "more" button, which hands the whole list to
 * MiniGameListActivity.
 */
package com.pelvonor.chat.modules.main

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentMiniGameListBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import android.view.View

class MiniGameListDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogFragmentMiniGameListBinding

    /**
     * Set only from a parsed server response, so it has no value until getData's request has
     * succeeded.
     */
    private lateinit var miniGameLists: List<MiniGameList>

    companion object {
        fun newInstance(): MiniGameListDialogFragment {
            return MiniGameListDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentMiniGameListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after the dialog exists, so setBottomSheetHeight can find the sheet container inside
     * the dialog window.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBottomSheetHeight()
        initListener()
        getData()
    }

    private fun setBottomSheetHeight() {
        val bottomSheet =
            dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The sheet is fixed at 211 dp; the same value is used as the peek height below, so the
        // collapsed state already shows the whole sheet.
        bottomSheet?.layoutParams?.height = OtherUtils.dpToPx(211)

        val background = context?.let {
            ResourcesCompat.getDrawable(
                it.resources,
                R.drawable.shape_corners_radius_top_8_solid_white,
                null
            )
        }
        bottomSheet?.background = background

        val bottomSheetBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        // 初始状态为折叠模式
        bottomSheetBehavior?.peekHeight = OtherUtils.dpToPx(211)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun initListener() {
        // Dismisses this sheet first, then passes every game, not only the four shown, to
        // MiniGameListActivity under the "miniGameLists" key.
        binding.gameMore.setOnClickListener {
            dismiss()
            val intent = Intent(context, MiniGameListActivity::class.java)
            intent.putParcelableArrayListExtra(
                "miniGameLists",
                miniGameLists as java.util.ArrayList<out Parcelable>
            )
            startActivity(intent)
        }
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    private fun getData() {
        val url = ApiUtils.getApiUserInfo("mini_game_list")
        val request: JsonObjectRequest = JsonObjectRequest(
            url,
            null,
            { response ->
                try {
                    // When showErrorCode reports true for the response, nothing is parsed and the
                    // grid stays unfilled.
                    if (MySingleton.showErrorCode(activity, response)) {
                        return@JsonObjectRequest
                    }

                    // Parses the "mini_game_list" string field into MiniGameList objects; a parse
                    // failure is caught below and only printed.
                    miniGameLists = JSONUtil.fromJson2List(
                        response.optString("mini_game_list"),
                        MiniGameList::class.java
                    )
                    setData()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { }
        // 5000 ms initial timeout, up to 3 retries, backoff multiplier 1.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().requestQueue.add(request)
    }

    private fun setData() {
        // The "more" entry appears only when there are games beyond the four the grid shows; for
        // example, 5 games shows it and 4 hides it.
        binding.gameMore.visibility = if (miniGameLists.size > 4) View.VISIBLE else View.GONE
        binding.gameList.layoutManager = GridLayoutManager(context, 4)
        val adapter = MiniGameListAdapter()
        adapter.onClickListener = View.OnClickListener {
            dismiss()
            // Each item view's tag must hold the game's String key; it is passed to
            // QuickGameDialogFragment after this sheet is dismissed.
            val game = it.tag as String
            QuickGameDialogFragment.newInstance(game).show(
                requireFragmentManager(),
                "QuickGameDialogFragment"
            )
        }
        // Copies only indices 0 to 3, filling exactly one row of the 4-column grid.
        for (i in miniGameLists.indices) {
            if (i < 4) {
                adapter.miniGameLists.add(miniGameLists[i])
            }
        }
        binding.gameList.adapter = adapter
    }

}
