/*
 * Adds an empty-state panel to activities built on BaseActivity. initEmpty looks up the panel and
 * its image, title, message and button views, fills them, and wires the button to a callback;
 * showEmpty and hiddenEmpty then toggle the panel. initEmpty must run after a layout containing
 * these ids is set and before either toggle, because vsEmpty is lateinit.
 */
package com.pelvonor.chat.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chatlibrary.util.ActivityFixO

open class BaseEmptyActivity : BaseActivity() {

    private lateinit var vsEmpty: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it happens ahead of BaseActivity's own setup.
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState)
    }

    fun initEmpty(imgRes: Int, title: String, message: String, btnText: String, callBack: () -> Unit) {
        // Assigning here makes initEmpty the only thing that initializes vsEmpty.
        vsEmpty = findViewById(R.id.vs_empty)
        val tvTitle = findViewById<TextView>(R.id.tv_empty_title)
        val tvMessage = findViewById<TextView>(R.id.tv_empty_message)
        val tvBtn = findViewById<TextView>(R.id.tv_btn_empty)
        val ivEmpty = findViewById<ImageView>(R.id.iv_empty)

        ivEmpty.setImageResource(imgRes)
        tvTitle.text = title
        tvMessage.text = message
        tvBtn.text = btnText
        // Taps that OtherUtils.isFastDoubleClick reports as fast repeats are dropped, so callBack
        // does not run for them.
        tvBtn.setOnClickListener {
            if (OtherUtils.isFastDoubleClick().not()) {
                callBack()
            }
        }
    }

    fun showEmpty() {
        vsEmpty.visibility = View.VISIBLE
    }

    fun hiddenEmpty() {
        // GONE also removes the panel from layout, not only from view.
        vsEmpty.visibility = View.GONE
    }

}
