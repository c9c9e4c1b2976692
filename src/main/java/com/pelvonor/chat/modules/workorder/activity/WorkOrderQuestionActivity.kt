/*
 * Hosts the question form as a WorkOrderQAFragment and routes the top-bar back button, the system
 * back key, the submit button and activity results to it. The fragment decides when to leave by
 * calling close. Passing true gives an ordinary back, and passing false finishes with RESULT_OK,
 * which makes WorkOrderListActivity reload its list.
 */
package com.pelvonor.chat.modules.workorder.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import cn.jzvd.Jzvd

import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityWorkOrderQuestionBinding
import com.pelvonor.chat.modules.workorder.fragment.WorkOrderQAFragment

class WorkOrderQuestionActivity : BaseActivity() {

    private lateinit var binding: ActivityWorkOrderQuestionBinding
    /**
     * Set by initFragment during onCreate, and every !! use below relies on that having run first.
     */
    private var workOrderQAFragment: WorkOrderQAFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkOrderQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // WorkOrderListActivity sets this extra when it redirects here after an empty first load,
        // so the switch plays no entry animation.
        if (intent.getBooleanExtra("noEnterAnim", false)) {
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no)
        }
        initView()
        initFragment()
    }

    private fun initView() {
        binding.root.findViewById<LinearLayout>(R.id.backBtn).setOnClickListener { workOrderQAFragment!!.back(true) }
        binding.root.findViewById<LinearLayout>(R.id.topBarRightBtn).visibility = View.GONE
        binding.root.findViewById<TextView>(R.id.title).text = "意见建议"
        binding.btnSubmit.setOnClickListener { workOrderQAFragment!!.send() }
    }

    private fun initFragment() {
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than adding a second one to the container.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? WorkOrderQAFragment
        if (restored != null) {
            workOrderQAFragment = restored
            return
        }
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment is created with an empty string argument.
        workOrderQAFragment = WorkOrderQAFragment.getInstance("")
        fragmentTransaction.add(R.id.fragment_container, workOrderQAFragment!!)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Back is left to the fragment, which ends the screen through close(true).
     */
    override fun onBackPressed() {
        workOrderQAFragment!!.back(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand so the fragment receives them.
        workOrderQAFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * With true this runs the default back handling; with false it finishes with RESULT_OK for the
     * opener.
     */
    fun close(isOnBackPressed: Boolean) {
        if (isOnBackPressed) {
            super.onBackPressed()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases any Jzvd video players still active when the screen is destroyed.
        Jzvd.releaseAllVideos()
    }
}
