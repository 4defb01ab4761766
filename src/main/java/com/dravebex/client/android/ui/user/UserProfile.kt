package com.dravebex.client.android.ui.user

import kotlinx.serialization.SerialName

/**
 * 用户主页（UserProfile）数据模型。
 */
@kotlinx.serialization.Serializable
data class UserProfile(
    val id: String = "",
    @SerialName("nick_name") val nickName: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("background_url") val backgroundUrl: String? = null,
    val gender: Int? = null,
    val signature: String? = null,
    @SerialName("fishing_years") val fishingYears: Int? = null,
    @SerialName("province_name") val provinceName: String? = null,
    @SerialName("city_name") val cityName: String? = null,
    val level: Int? = null,
    val status: Int? = null,
    @SerialName("register_time") val registerTime: String? = null,
    @SerialName("like_total") val likeTotal: Int? = null,
    @SerialName("following_count") val followingCount: Int? = null,
    @SerialName("fans_count") val fansCount: Int? = null,
    @SerialName("self") val isSelf: Boolean? = null,
    val followed: Boolean? = null,
    val blocked: Boolean? = null,
    val mutual: Boolean? = null,
    @SerialName("mutual_count") val mutualCount: Int? = null
)
