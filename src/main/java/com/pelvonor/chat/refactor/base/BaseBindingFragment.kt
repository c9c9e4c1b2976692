package com.pelvonor.chat.refactor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelvonor.chat.refactor.util.ViewBindingUtil

/**
 * 使用 ViewBinding 的基类 Fragment
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    private var _binding: VB? = null

    val bindingValue: VB? get() = _binding

    /**
     * 提供安全访问 ViewBinding 的属性
     */
    val binding: VB? get() = _binding

    /**
     * BaseFragment 的 onCreateView 只用来为新视图重置 initView 和 onLazyLoad 的标志；getLayoutId 为 0，
     * 因此它的错误容器和 errorView 都不会被创建。
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // 根据泛型类型创建 ViewBinding
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        // _binding 为空时返回 null，Fragment 将没有视图。
        return binding?.root // binding.root 是最外层的 View
    }

    /**
     * Returning 0 also makes BaseFragment's own layout branch inapplicable.
     */
    override fun getLayoutId(): Int = 0 // ViewBinding 不需要布局 ID

    override fun onDestroyView() {
        super.onDestroyView()
        // binding and bindingValue read null from here until the next onCreateView.
        _binding = null
    }

}
