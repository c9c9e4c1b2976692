package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 *
 * @property uid           用户uid
 * @property nickname      昵称
 * @property gender        性别1=男 2=女
 * @property age           年龄
 * @property sign          个人签名
 * @property role          角色
 * @property avatar        用户头像 url 地址
 * @property id            用户 ID
 * @property liveLevel     主播等级
 * @property clubLevel     voice party等级
 * @property isFav         是否为该 uid 的收藏用户
 * @property distanceText  距离
 * @property city          城市
 * @property vipData       贵族信息, 可能为空
 * @property wardData      守护信息
 * @property wealthLevel   贵族
 *
 */
data class UserInfo(
    @SerializedName("age"             ) val age            : Int,
    @SerializedName("avatar"          ) val avatar         : String,
    @SerializedName("club_level"      ) val clubLevel      : String,
    @SerializedName("gender"          ) val gender         : String,
    @SerializedName("id"              ) val id             : String,
    @SerializedName("introduction"    ) val introduction   : String,
    @SerializedName("live_level"      ) val liveLevel      : String,
    @SerializedName("nickname"        ) val nickname       : String,
    @SerializedName("role"            ) val role           : String,
    @SerializedName("sign"            ) val sign           : String,
    @SerializedName("uid"             ) val uid            : String,
    @SerializedName("is_fav"          ) val isFav          : String,
    @SerializedName("distance_text"   ) val distanceText   : String,

    @SerializedName("city"            ) val city           : String,
    @SerializedName("vip_data"        ) val vipData        : VipData?,
    @SerializedName("ward_data"       ) val wardData       : WardData,
    @SerializedName("wealth_level"    ) val wealthLevel    : String

) : BaseResponseMode()
