/*
 * Base fragment that wraps the layout from getLayoutId in a shared container holding an ErrorView.
 * It then drives two once-per-view hooks: initView when the activity is created and onLazyLoad on
 * the first resume. Both flags reset in onCreateView, so a view recreated from the back stack runs
 * both hooks again. A layout id of 0 or less skips the wrapper and leaves errorView uninitialized.
 */
package com.pelvonor.chat.refactor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.widget.ErrorView

abstract class BaseFragment : Fragment() {
    lateinit var errorView: ErrorView
    private lateinit var baseContentLayout: FrameLayout
    var layout: View? = null
    private var viewInitialized = false
    var isLazyLoaded = false
        private set

    abstract fun getLayoutId(): Int

    /** Property form of getActivityOrNull(), for the callers that read it so. */
    val activityOrNull: FragmentActivity?
        @JvmName("activityOrNullOf") get() = getActivityOrNull()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        isLazyLoaded = false
        viewInitialized = false
        return getLayoutId().takeIf { it > 0 }?.let {
            layout = inflater.inflate(it, container, false)
            val resultView = inflater.inflate(R.layout.base_content_container, null)
            baseContentLayout = resultView.findViewById(R.id.baseContentContainer)
            errorView = resultView.findViewById(R.id.errorView)
            baseContentLayout.addView(layout)
            resultView
        } ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, not only when the fragment itself is destroyed.
        Requester.cancelAll(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!viewInitialized) {
            viewInitialized = true
            initView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, before the lazy-load check.
        setPageMapping() // 设置页面映射关系
        if (!isLazyLoaded) {
            // 首次 Resume 时执行懒加载
            isLazyLoaded = true
            onLazyLoad()
        }
    }

    open fun onLazyLoad() {

    }

    open fun initView() {

    }

    protected open fun setPageMapping() {

    }

    fun getActivityOrNull(): FragmentActivity? {
        // requireActivity throws when the fragment is detached; runCatching turns that into null.
        return runCatching { requireActivity() }.getOrNull()
    }

    open fun getTitle(): String {
        return ""
    }
}
