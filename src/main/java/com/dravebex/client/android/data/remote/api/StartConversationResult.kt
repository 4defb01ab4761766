package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 创建或复用会话响应 */
@Serializable
data class StartConversationResult(
    val conversation_id: String? = null,
    val is_new: Boolean? = null
)
