/*
 * Gson response model that reads the JSON "data" array into a list of User, extending
 * BaseResponseMode.
 */
package com.pelvonor.chat.modules.index.dating

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.model.BaseResponseMode

data class RecommendList(
    @SerializedName("data")
    val list: ArrayList<User>
) : BaseResponseMode()
