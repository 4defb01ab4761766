/*
 * Callable that marks a comment node as the reply target. It converts the node to a
 * CommentResponse and stores it in the shared replyComment state, which any reader of that state
 * observes.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toCommentResponse

private class SetReplyComment(
    private val replyComment: MutableState<CommentResponse?>,
) : (CommentNode) -> Unit {
    override fun invoke(target: CommentNode) {
        replyComment.value = target.toCommentResponse()
    }
}
