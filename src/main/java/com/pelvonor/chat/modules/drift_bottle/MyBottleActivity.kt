/*
 * Shows the user's own drift bottles, styled for day or night, by fetching the first page of
 * bottles from the server and placing a non-empty list in a fragment in the fragment container.
 * Three calls set the visibility of the empty-state panel, the clear-all button and the container
 * as a group: the list load, the clear-all request and the fragment's empty callback. Throwing a
 * bottle opens an edit dialog, and closing that dialog reloads the list.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityMyBottleBinding
import com.pelvonor.chat.model.MyBottle
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.BSheetDialog
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.PressEffectUtil
import java.io.File

class MyBottleActivity : RootActivity() {

    private lateinit var binding: ActivityMyBottleBinding

    /**
     * Set once in initView and passed to EditBottleDialog so the dialog uses the same day or night
     * styling as the screen.
     */
    private var isDayTime = false

    private val effectDir: File = FileDirs.bottleResPath
    /**
     * This class never changes page, so every load asks for page 1.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBottleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initView() {
        // Sets the status bar height as the top margin so the top bar sits below the status bar.
        val params = binding.topLine.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ScreenUtil.getStatusBarHeight()
        binding.topLine.layoutParams = params

        // A true result picks the day background, empty-state art and text colour; false picks the
        // night set.
        if (OtherUtils.getTimeState()) {
            isDayTime = true

            binding.bg.setImageResource(R.drawable.bottle_bg_day)
            binding.emptyBottle.setBackgroundResource(R.drawable.universal_dialog_bg)
            binding.ivEmptyBottle.setImageResource(R.drawable.icon_empty_bottle)
            binding.tvEmptyBottle.setTextColor(Color.parseColor("#C2C2C2"))
        } else {
            isDayTime = false

            binding.bg.setImageResource(R.drawable.bottle_bg_night)
            binding.emptyBottle.setBackgroundResource(R.drawable.shape_bottle_dialog_bg_night)
            binding.ivEmptyBottle.setImageResource(R.drawable.icon_empty_bottle_night)
            binding.tvEmptyBottle.setTextColor(Color.parseColor("#A091C5"))
        }

        binding.ivBack.onClick { onBackPressed() }
        binding.tvClearAll.onClick { showDialog() }
        binding.tvSend.onClick { throwBottle() }

        PressEffectUtil.addPressEffect(binding.ivBack, binding.tvClearAll, binding.tvSend)
    }

    private fun initData() {
        post("bottle/list")
            .addParam("page", page)
            .start {
                // A failed request or a null parse leaves every view as it was. An empty list only
                // shows the empty panel and changes no other view.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val bottle = JSONUtil.fromJSON(it.responseData, MyBottle::class.java)
                    if (bottle != null) {
                        if (bottle.data.isEmpty()) {
                            binding.emptyBottle.visibility = View.VISIBLE
                        } else {
                            showList(bottle.data as ArrayList<MyBottle.DataBean>)
                            binding.tvClearAll.visibility = View.VISIBLE
                            binding.emptyBottle.visibility = View.INVISIBLE
                            binding.fragmentContainer.visibility = View.VISIBLE
                        }
                    }
                }
            }
    }

    private fun showList(data: ArrayList<MyBottle.DataBean>) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = MyBottleFragment()
        // When the fragment reports it has no bottles left, the screen switches to the empty
        // state.
        fragment.setEmptyCallBack {
            hintList()
        }
        fragment.setData(data)

        transaction.replace(R.id.fragment_container, fragment)
        // Allowing state loss lets the replace go through even if the response arrives after the
        // activity saved its state. Each reload swaps out the previous fragment.
        transaction.commitAllowingStateLoss()
    }

    private fun showDialog() {
        BSheetDialog.Builder(this)
            .addItem(
                0,
                R.string.drift_bottle_delete_all,
                0xFFFF3D4D.toInt()
            )
            .setOnItemClickListener { tag ->
                if (tag == 0) {
                    // The only item added has tag 0, so choosing it is what clears the bottles.
                    clearAll()
                }
            }.build().show()
    }

    private fun clearAll() {
        post("bottle/clear")
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // The views switch to the empty state only after the server confirms the
                    // clear.
                    hintList()
                }
            }
    }

    private fun hintList() {
        binding.emptyBottle.visibility = View.VISIBLE
        binding.tvClearAll.visibility = View.GONE
        binding.fragmentContainer.visibility = View.GONE
    }

    private fun throwBottle() {
        // Hides the empty panel while the dialog is open. If the list is still empty, the reload
        // on dismiss shows it again.
        binding.emptyBottle.visibility = View.INVISIBLE
        UploadActionUtils.addAction(
            "message:bottle_send",
            "消息-漂流瓶-扔",
            "click"
        )
        val dialog = EditBottleDialog()
        dialog.isDayTime = isDayTime
        dialog.throwOutCallBack = {
        }
        // Reloads on every dismiss, whether or not a bottle was thrown.
        dialog.setOnDismissListener { initData() }
        dialog.show(supportFragmentManager, "EditBottleDialog")
    }
}
