/*
 * Wraps a shared reply-target state in a no-argument callback that empties it on each call.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CommentResponse

/**
 * 发送评论后清除回复对象。
 */
internal class ClearReplyAction(
    private val replyComment: MutableState<CommentResponse?>
) : () -> Unit {
    override fun invoke() {
                // Writing null notifies Compose readers of this state, so they recompose.
                replyComment.value = null
    }
}
