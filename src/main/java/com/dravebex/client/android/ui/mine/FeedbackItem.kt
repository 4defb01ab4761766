/*
 * Feedback entry; every field has a default, so it builds without arguments.
 */
package com.dravebex.client.android.ui.mine

data class FeedbackItem(
    val id: String = "",
    val type: String = "",
    val content: String = "",
    val images: List<String> = emptyList(),
    val contact: String = "",
    val reply: String? = null,
    val status: Int = 0,
    val createTime: String = "",
)
