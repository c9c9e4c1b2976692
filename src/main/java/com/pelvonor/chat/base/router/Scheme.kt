/*
 * Lists the link schemes known to the app; only those in schemes are routed through the Path table
 * by NAURLRouter.
 */
package com.pelvonor.chat.base.router

object Scheme {

    const val SHENG_YUE = "shengyue"
    const val LIAO_KE = "liaoke"
    const val XIAO_XIN_DONG = "xiaoxindong"
    /**
     * Capitalized, and matched with exact case by the router.
     */
    const val POPPO = "Poppo"

    const val QING_SHU = "qingshu"

    const val TAO_BAO = "taobao"

    const val ITAO_BAO = "itaobao"

    const val Http = "http"
    const val Https = "https"

    /**
     * Only these five schemes are routed; http and https links are handled separately by the
     * router.
     */
    val schemes: List<String> = mutableListOf(POPPO, LIAO_KE, SHENG_YUE, XIAO_XIN_DONG, QING_SHU)


}
