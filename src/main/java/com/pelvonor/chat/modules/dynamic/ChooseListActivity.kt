/*
 * Hosts a single ChooseFragment under a title bar that shows text buttons, passing on the "title"
 * and "type" intent extras. Both buttons leave through onBackPressed, but only the right one sets
 * result 101 with "checkList" first.
 */
package com.pelvonor.chat.modules.dynamic

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.base.RootActivity
import com.pelvonor.chat.databinding.ActivityChooseFriendBinding
import com.pelvonor.chat.model.User

class ChooseListActivity : BaseActivity() {

    private lateinit var binding: ActivityChooseFriendBinding
    private var chooseResult = arrayListOf<User>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseFriendBinding.inflate(layoutInflater)
        // The light status-bar style is used only when isXiaoXinDong is set, while hideStatusBar
        // runs in every case.
        if (MyApplication.getInstance().isXiaoXinDong)
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT)
        hideStatusBar()
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        binding.titleBarSubpage.apply {
            title.text = intent.getStringExtra("title")
            // The icon buttons are hidden and replaced by their text versions, which are styled
            // and labelled below.
            topLeftBackImg.visibility = View.GONE
            topBarRightBtnImg.visibility = View.GONE
            topLeftBackTxt.visibility = View.VISIBLE
            topBarRightBtnTxt.visibility = View.VISIBLE
            floatTop.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.compatibility_xxd_page_bg, null))
            title.setTextColor(ResourcesCompat.getColor(resources, R.color.compatibility_xxd_text_color, null))
            topLeftBackTxt.setTextColor(ResourcesCompat.getColor(resources, R.color.compatibility_xxd_title_left_color, null))
            topBarRightBtnTxt.setTextColor(Color.parseColor("#FF4D81"))
            topBarRightBtnTxt.paint.isFakeBoldText = true
            topLeftBackTxt.text = getString(R.string.cancel)
            topBarRightBtnTxt.text = getString(R.string.text_finish)

            topLeftBackTxt.setOnClickListener {
                onBackPressed()
            }
            topBarRightBtn.setOnClickListener {
                // Returns chooseResult with result code 101; it is never filled here.
                setResult(101, Intent().putExtra("checkList", chooseResult))
                onBackPressed()
            }
        }
        // Only "type" is passed on, so the fragment's showChoose is false. A missing "type" extra
        // makes the fragment's initView throw.
        addFragment(ChooseFragment().apply {
            arguments = Bundle().apply {
                putString("type", intent.getStringExtra("type"))
            }
        })
    }

    private fun addFragment(fragment: Fragment) {
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // though the add may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }
}
