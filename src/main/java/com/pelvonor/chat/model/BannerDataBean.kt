/*
 * Extends BaseResponseMode, carrying a BannerListBean as its data field.
 */
package com.pelvonor.chat.model

import com.pelvonor.chat.refactor.model.BaseResponseMode

data class BannerDataBean(
    val data: BannerListBean
) : BaseResponseMode()
