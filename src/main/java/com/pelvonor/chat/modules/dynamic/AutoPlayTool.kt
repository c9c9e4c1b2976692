/*
 * Picks the video item nearest the vertical middle of a RecyclerView and keeps at most one of them
 * playing. findAutoPlayViewHolder scans only the visible DynamicViewHolders that have a video.
 * onActiveWhenNoScrolling compares that choice with the holder kept in autoPlayItem, stopping the
 * old one before muting and starting the new one. stopAutoPlayItem lets a caller halt playback and
 * clear that state.
 */
package com.pelvonor.chat.modules.dynamic

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.modules.dynamic.adapter.DynamicViewHolder

class AutoPlayTool {
    /**
     * The holder now playing, or null; only this class sets it, and each replacement stops the
     * previous holder first.
     */
    private var autoPlayItem: DynamicViewHolder? = null
    fun onActiveWhenNoScrolling(recyclerView: RecyclerView) {
        val viewHolder = findAutoPlayViewHolder(recyclerView)
        if (viewHolder != null) {
            // Finding the same holder again leaves it alone, so its playback is not restarted on
            // each idle call.
            if (autoPlayItem != viewHolder) {
                if (autoPlayItem != null) {
                    autoPlayItem!!.stopPlayVideo()
                }
                autoPlayItem = viewHolder
                autoPlayItem!!.mute(true)
                autoPlayItem!!.startPlayVideo()
            }
        } else {
            // No fully visible video item, so playback stops and the state is cleared so that a
            // later pick starts fresh.
            if (autoPlayItem != null) {
                autoPlayItem!!.stopPlayVideo()
                autoPlayItem = null
            }
        }
    }

    fun onScrolledAndDeactivate(recyclerView: RecyclerView) {}

    fun stopAutoPlayItem() {
        if (autoPlayItem != null) {
            autoPlayItem!!.stopPlayVideo()
            autoPlayItem = null
        }
    }

    companion object {
        fun findAutoPlayViewHolder(recyclerView: RecyclerView): DynamicViewHolder? {
            var res: DynamicViewHolder? = null
            // Other layout managers give no visible range, so null is returned.
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // A position of -1 (no visible items) skips the search and the result stays null.
                if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
                    //不遍历所有的item
                    val videoItems: MutableList<DynamicViewHolder> = ArrayList()
                    for (i in firstVisiblePosition..lastVisiblePosition) {
                        val baseViewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                        if (baseViewHolder is DynamicViewHolder) {
                            if (baseViewHolder.hasVideo()) {
                                videoItems.add(baseViewHolder)
                            }
                        }
                    }

                    //找出中线
                    val position = IntArray(2)
                    recyclerView.getLocationOnScreen(position)
                    // top and bottom are the RecyclerView's screen bounds, so items are compared
                    // in the same screen coordinates.
                    val top = position[1]
                    val bottom = top + recyclerView.height
                    val recyclerMiddleLine = recyclerView.height / 2 + top //中线
                    var min = -1
                    for (videoItem in videoItems) {
                        val videoLayout = videoItem.binding.videoLayout
                        videoLayout.getLocationOnScreen(position)
                        val videoTop = position[1]
                        val videoBottom = videoTop + videoLayout.layoutParams.height
                        // Only videos lying wholly inside the list bounds qualify; the bottom edge
                        // uses the declared layout height, not the measured one.
                        if (videoTop >= top && videoBottom <= bottom) {
                            val finalTop = videoTop + videoLayout.height / 2
                            // min holds the chosen center, not a distance. Example: top 100 and
                            // height 800 give a middle of 500; centers at 300 and 600 are 200 and
                            // 100 away, so the item centered at 600 wins.
                            if (res == null || Math.abs(recyclerMiddleLine - finalTop) < Math.abs(recyclerMiddleLine - min)) {
                                //找离画面中线距离最短的
                                res = videoItem
                                min = finalTop
                            }
                        }
                    }
                }
            }
            return res
        }
    }
}
