/*
 * Builds its whole layout in code: a white rounded card with a title, a name, a five-star
 * RatingBar, the chosen star's title, a three-column tag grid and a submit button. Each rating
 * change goes through selectStar, which swaps in that star's tags and enables submit. submit posts
 * the rating and closes the dialog only when the request succeeds. data enters only through open.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Requester

/**
 * Asks the user to rate the call that just ended (pushed over MQTT as the evaluation message):
 * one to five stars, each with its own title and tags to pick, then submit to coin/grade with the
 * call's coin_chat_id, the stars and the picked tag ids (grade_id, comma separated). Submit is
 * enabled once a star is given.
 */
class AVEvaluationDialog : AppCompatDialogFragment() {
    private var data: AVEvaluationData? = null
    /**
     * Holds the last star count picked, 0 until the bar is touched; submit sends it as the "star"
     * parameter.
     */
    private var star = 0
    private lateinit var starTitle: TextView
    private lateinit var submit: Button
    private val adapter = AVEvaluationAdapter { }

    companion object {
        private const val TAG = "AVEvaluationDialog"

        fun open(fragmentManager: FragmentManager, data: AVEvaluationData) {
            // If the manager already holds a fragment under TAG, that one stays and no second
            // dialog is shown.
            if (fragmentManager.isDestroyed || fragmentManager.findFragmentByTag(TAG) != null) return
            AVEvaluationDialog().apply { this.data = data }
                .show(fragmentManager, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // data lives only in a field set by open. An instance the system recreates from saved
        // state has none, so it closes without showing.
        if (data == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null when data is missing matches the early dismiss in onCreate.
        val data = this.data ?: return null
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        // This converts 16 dp to pixels: at density 3 it gives 48 px of padding on each side.
        val pad = (16 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
        }
        root.addView(TextView(context).apply {
            text = data.title
            textSize = 17f
            setTextColor(Color.parseColor("#333333"))
        })
        root.addView(TextView(context).apply {
            text = data.name
            textSize = 14f
            setTextColor(Color.parseColor("#999999"))
        })
        root.addView(RatingBar(context).apply {
            numStars = 5
            stepSize = 1f
            // The bar must accept touches, and stepSize 1 keeps ratings whole, so selectStar gets
            // 0 to 5.
            setIsIndicator(false)
            setOnRatingBarChangeListener { _, rating, _ -> selectStar(rating.toInt()) }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        starTitle = TextView(context).apply {
            textSize = 14f
            setTextColor(Color.parseColor("#FF4D81"))
        }
        root.addView(starTitle)
        root.addView(RecyclerView(context).apply {
            // Tags are laid out three to a row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@AVEvaluationDialog.adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        submit = Button(context).apply {
            text = data.button
            // The button stays disabled until selectStar gets a star count above zero.
            isEnabled = false
            setOnClickListener { submit() }
        }
        root.addView(submit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The card's width is 85% of the screen: on a 1080 px-wide screen it is 918 px. The
            // transparent window background lets the rounded corners show.
            setLayout((resources.displayMetrics.widthPixels * 0.85f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** Shows the title and tags of the given star count; earlier picks are dropped. */
    private fun selectStar(star: Int) {
        val list = data?.list ?: return
        this.star = star
        // Each star count picks its own title and tag list. Zero, or any other value, gives an
        // empty title and no tags.
        val (title, tags) = when (star) {
            1 -> list.starTitle.star1 to list.comment.star1
            2 -> list.starTitle.star2 to list.comment.star2
            3 -> list.starTitle.star3 to list.comment.star3
            4 -> list.starTitle.star4 to list.comment.star4
            5 -> list.starTitle.star5 to list.comment.star5
            else -> "" to mutableListOf()
        }
        starTitle.text = title
        // Picks are cleared when a star is chosen, so returning to an earlier star does not bring
        // back ticks made under it.
        tags.forEach { it.check = false }
        adapter.data.clear()
        adapter.data.addAll(tags)
        adapter.notifyDataSetChanged()
        // Going back to zero stars disables submit again.
        submit.isEnabled = star > 0
    }

    private fun submit() {
        val data = this.data ?: return
        // The button stays disabled while the request is pending, so a second tap cannot post
        // again.
        submit.isEnabled = false
        // The picked tag ids are joined with commas: tags 3 and 7 are sent as "3,7", and no picks
        // sends an empty string.
        Requester.post("coin/grade", "grade")
            .addParam("coin_chat_id", data.action.coinChatId)
            .addParam("star", star)
            .addParam("grade_id", adapter.data.filter { it.check }.joinToString(",") { it.id })
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    dismissAllowingStateLoss()
                } else if (isAdded) {
                    submit.isEnabled = true
                }
            }
    }
}
