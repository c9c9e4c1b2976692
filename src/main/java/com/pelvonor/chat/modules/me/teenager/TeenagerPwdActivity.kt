/*
 * Shows a four-digit code entry screen and hands the confirm button's behaviour to one of several
 * State objects, picked from the "type" extra. onCreate inflates the layout, builds every state
 * object, selects the starting state and then wires the listeners. Each assignment to state hides
 * the modify-password link, stores the new state and calls its initInfo. The confirm button is
 * enabled only while exactly four characters are entered, and each click goes to the current
 * state.
 */
package com.pelvonor.chat.modules.me.teenager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.ActivityTeenagerPwdBinding
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.setTouchDelegate

/**
 * 青少年模式输入密码页面
 *
 * 青少年模式进入退出都需要输入密码
 */
class TeenagerPwdActivity : BaseActivity() {

    companion object {
        const val TYPE = "type" // 跳转类型

        // 跳转类型
        const val SET_PWD = "set_pwd" // 设置密码
        const val OPEN_TEENAGER_MODEL = "open_teenager_model" // 进入青少年模式
        const val EXIT_TEENAGER_MODEL = "exit_teenager_model" // 退出青少年模式

        /**
         * Bit flag: tapping modify ORs it into status, so any bits already set there are kept.
         */
        const val MODIFY = 1

    }

    lateinit var binding: ActivityTeenagerPwdBinding

    /**
     * Starts at 0, and the code shown here only ever adds the MODIFY bit to it.
     */
    var status = 0
    lateinit var setPwdState: SetPwdState
    lateinit var modifyPwdState: ModifyPwdState
    lateinit var confirmSetPwdState: ConfirmSetPwdState
    lateinit var openTeenagerState: OpenTeenagerState
    lateinit var exitTeenagerState: ExitTeenagerState
    /**
     * Stays null until a matching type or the modify link sets a state.
     */
    private var currentState: State? = null
    var lastPwd: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeenagerPwdBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The state objects must be created here, before initView() picks one by type; assigning state
        // on an uninitialized lateinit state would throw.
        initState()
        initView()
        initListener()
    }

    private fun initView() {
        // A missing or unknown type matches no branch, so state stays null and confirm clicks do
        // nothing.
        initState(intent.getStringExtra(TYPE) ?: "")
        // 扩大点击区域
        binding.back.setTouchDelegate(30)
    }

    private fun initState() {
        setPwdState = SetPwdState(this)
        modifyPwdState = ModifyPwdState(this)
        confirmSetPwdState = ConfirmSetPwdState(this)
        openTeenagerState = OpenTeenagerState(this)
        exitTeenagerState = ExitTeenagerState(this)
    }

    private fun initListener() {
        binding.back.setOnClickListener { finish() } // 返回
        binding.customerService.setOnClickListener { H5.customer(this) } // 联系客服
        binding.codeEditText.setOnCodeChangedListener(object : OnCodeChangedListener {
            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null s gives null == 4, which is false, so the button is disabled; e.g. "123"
                // disables it and "1234" enables it.
                binding.btnConfirm.isEnabled = s?.length == 4
            }

            override fun onInputCompleted(s: CharSequence?) {

            }

        })

        binding.modifyPwd.setOnClickListener {
            status = status or MODIFY
            // This goes through the state setter, so the link is hidden before the modify state's
            // initInfo runs.
            state = modifyPwdState
        } // 修改密码
        binding.btnConfirm.setOnClickListener { onButtonClick() } // 确定按钮
    }

    /**
     * 根据不同的类型，来初始化状态
     */
    private fun initState(type: String) {
        when (type) {
            SET_PWD -> state = setPwdState
            OPEN_TEENAGER_MODEL -> state = openTeenagerState
            EXIT_TEENAGER_MODEL -> state = exitTeenagerState
        }
    }

    /**
     * 设置状态
     */
    var state: State?
        get() = currentState
        set(state) {
            // Hiding comes before initInfo, so any visibility that initInfo sets for the link is
            // the one that remains.
            isShowModifyPwd(false)
            currentState = state
            currentState?.initInfo()
        }

    /**
     * 获取输入框的密码
     */
    val inputCode: String
        get() = binding.codeEditText.text.toString()

    /**
     * 修改密码按钮是否显示
     */
    fun isShowModifyPwd(isShow: Boolean) {
        binding.modifyPwd.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 按钮点击时
     */
    private fun onButtonClick() {
        // With no state chosen, the click is ignored.
        currentState?.onButtonClick()
    }

    override fun onPause() {
        super.onPause()
        OtherUtils.hideSoftInputFromWindow(binding.codeEditText)
    }
}
