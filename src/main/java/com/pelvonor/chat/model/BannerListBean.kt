/*
 * Groups banner lists by screen position with two integer settings.
 */
package com.pelvonor.chat.model

import java.io.Serializable

/**
 * Position lists are nullable but default to empty ArrayLists when constructor arguments are
 * omitted; ad_nums and live_banner_index must always be given.
 */
data class BannerListBean(
    //全屏
    val full: List<BannerBean>? = ArrayList(),
    //左全屏
    val left_full: List<BannerBean>? = ArrayList(),
    //右全屏
    val right_full: List<BannerBean>? = ArrayList(),
    //右上
    val right_top: List<BannerBean>? = ArrayList(),
    //右下
    val right_bottom: List<BannerBean>? = ArrayList(),
    //左上
    val left_top: List<BannerBean>? = ArrayList(),
    //左下
    val left_bottom: List<BannerBean>? = ArrayList(),

    val ad_nums: Int,
    val live_banner_index: Int?
) : Serializable
