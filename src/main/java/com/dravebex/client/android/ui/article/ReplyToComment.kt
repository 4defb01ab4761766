/*
 * A callback that makes a comment node the reply target by storing its CommentResponse conversion
 * in shared state.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toCommentResponse

/** 将该评论设为回复目标。 */
private class ReplyToComment(private val replyComment: MutableState<CommentResponse?>) :
    (CommentNode) -> Unit {
    override fun invoke(target: CommentNode) {
        // Each call replaces any earlier target, and the node is converted because the state holds
        // a CommentResponse.
        replyComment.value = target.toCommentResponse()
    }
}
