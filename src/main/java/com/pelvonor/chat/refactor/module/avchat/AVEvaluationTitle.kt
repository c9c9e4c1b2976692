/*
 * One title string per star rating, read by Gson from keys star_1 to star_5, matching the tag
 * lists.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.google.gson.annotations.SerializedName

data class AVEvaluationTitle(
    @SerializedName("star_1")
    val star1: String,
    @SerializedName("star_2")
    val star2: String,
    @SerializedName("star_3")
    val star3: String,
    @SerializedName("star_4")
    val star4: String,
    @SerializedName("star_5")
    val star5: String,
) {
}
