package com.dravebex.client.android.ui.pkg

/**
 * Child comments nest in replies, which defaults to empty.
 */
data class CommentNode(
    val id: String,
    val parentId: String?,
    val avatar: String?,
    val nickName: String,
    val time: String?,
    val content: String?,
    val images: String?,
    val voiceUrl: String?,
    val voiceDuration: Int?,
    val mentionedNames: String?,
    val customerId: String?,
    val surface: Boolean = true,
    val replyToName: String? = null,
    val replyToAvatar: String? = null,
    val province: String? = null,
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val dislikeCount: Int = 0,
    val isDisliked: Boolean = false,
    val replyCount: Int = 0,
    val isFirst: Boolean = false,
    val replies: List<CommentNode> = emptyList()
) {
    fun getReplyDisplayName(): String {
        // A null or blank replyToName shows the nickname alone; otherwise nickName "A" and
        // replyToName "B" give "A > B".
        return if (replyToName.isNullOrBlank()) nickName else "$nickName > $replyToName"
    }
}
