package com.dravebex.client.android.ui.pkg

/**
 * 被 @ 提及的一个用户：id、名称和头像。
 */
data class MentionUser(
    val id: String,
    val name: String,
    val avatar: String = "",
)
