package com.dravebex.client.android.ui.user

import kotlinx.serialization.Serializable

/** 关注结果 {@code {followed: bool}} */
@Serializable
data class FollowResult(val followed: Boolean? = null)
