/*
 * Linear layout manager that pages one item at a time through a PagerSnapHelper. It reports pages
 * attached to and detached from the window to onViewPagerListener. scrollVerticallyBy stores the
 * latest dy in mDrift. The child attach and detach callbacks use its sign as the direction flag:
 * positive dy gives true, and zero or negative gives false. The snap helper and the child listener
 * are only attached in onAttachedToWindow, so findSnapView has nothing to find before the
 * RecyclerView attaches.
 */
package com.pelvonor.chat.utils

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class VerticalPageLayoutManager : LinearLayoutManager,
    RecyclerView.OnChildAttachStateChangeListener {
    private val pagerSnapHelper: PagerSnapHelper
    fun findSnapView(): View? {
        return pagerSnapHelper.findSnapView(this)
    }

    /**
     * Starts at 0 and is only updated by vertical scrolls, so pages attached before any scroll
     * report false.
     */
    private var mDrift //位移，用来判断移动方向
            = 0
    var onViewPagerListener: OnViewPagerListener? = null

    /**
     * @param orientation              布局方向
     * @param reverseLayout            是否逆向布局
     */
    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout) {
        pagerSnapHelper = PagerSnapHelper()
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        view?.addOnChildAttachStateChangeListener(this)
        // Snapping is hooked up here and not in the constructor, because it needs the RecyclerView
        // instance.
        pagerSnapHelper.attachToRecyclerView(view)
        super.onAttachedToWindow(view)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // For example, dy 30 gives true and dy -30 gives false; a dy of 0 also falls to false.
        if (mDrift > 0) {
            /**
             * 判断ViewPager向上滑动的时候,下一个itemView被成功添加到屏幕上，并且该itemView可见是触发
             */
            if (onViewPagerListener != null) {
                onViewPagerListener!!.onPageSelected(getPosition(view), true, view)
            }
        } else {
            /**
             * 判断ViewPager向下滑动的时候,下一个itemView被成功添加到屏幕上，并且该itemView可见是触发
             */
            if (onViewPagerListener != null) {
                onViewPagerListener!!.onPageSelected(getPosition(view), false, view)
            }
        }
    }

    /**
     * Uses the same sign rule as attachment, so a page leaving during a forward scroll is released
     * with true.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        if (mDrift > 0) {
            /**
             * 判断ViewPager向上滑动的时候,当前itemView滑出屏幕，并且已经离开window时出发
             */
            if (onViewPagerListener != null) {
                onViewPagerListener!!.onPageRelease(getPosition(view), true, view)
            }
        } else {
            /**
             * 判断ViewPager向下滑动的时候,当前itemView滑出屏幕，并且已经离开window时出发
             */
            if (onViewPagerListener != null) {
                onViewPagerListener!!.onPageRelease(getPosition(view), false, view)
            }
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
    }

    /**
     * 滑动是调用，用来判断滑动方向
     */
    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        mDrift = dy
        // The requested dy is stored even when super consumes less at the list's ends.
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
