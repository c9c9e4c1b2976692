package com.pelvonor.chat.refactor.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.refactor.util.ViewBindingUtil

/**
 * 使用 ViewBinding 的基类 Activity：绑定类由泛型 VB 决定，内容视图为 binding.root，
 * 随后依次调用 initView、initData。
 */
abstract class BaseBindingActivity<VB : ViewBinding> : RootActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}
