/*
 * Tag lists for each star rating, read by Gson from keys star_1 to star_5. The beans inside carry
 * their own selection state in check.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.google.gson.annotations.SerializedName

data class AVEvaluationComment(
    @SerializedName("star_1")
    val star1: MutableList<AVEvaluationBean>,
    @SerializedName("star_2")
    val star2: MutableList<AVEvaluationBean>,
    @SerializedName("star_3")
    val star3: MutableList<AVEvaluationBean>,
    @SerializedName("star_4")
    val star4: MutableList<AVEvaluationBean>,
    @SerializedName("star_5")
    val star5: MutableList<AVEvaluationBean>,
) {
}
