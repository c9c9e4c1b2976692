package com.pelvonor.chat.refactor.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.refactor.util.ViewBindingUtil

/**
 * An activity whose content is the ViewBinding named by its type argument: the binding is
 * inflated and set as content in onCreate, then initView and initData run.
 */
abstract class BaseBindingActivity<VB : ViewBinding> : RootActivity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
            ?: throw IllegalStateException("${javaClass.simpleName} names no ViewBinding type")
        setContentView(binding.root)
        initView()
        initData()
    }

    open fun initView() {
    }

    open fun initData() {
    }

    /** The binding's layout draws its own header, so the window's title bar is hidden. */
    open fun hideTitle() {
        supportActionBar?.hide()
    }
}
