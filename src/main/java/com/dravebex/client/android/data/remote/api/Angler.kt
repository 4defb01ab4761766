/*
 * Holds one angler's profile decoded from snake_case JSON. Every property has a default, so an
 * absent key gives an empty string, zero or false instead of a decoding error.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Angler(
    val id: String = "",
    @SerialName("nick_name") val nickName: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
    val gender: Int = 0,
    val signature: String = "",
    @SerialName("fishing_years") val fishingYears: Int = 0,
    val level: Int = 0,
    val experience: Int = 0,
    val status: Int = 0,
    @SerialName("followed") val isFollowed: Boolean = false,
)
